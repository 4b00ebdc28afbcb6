/*
 * Null-tolerant list helpers: a null collection counts as empty, and bad indexes give null or
 * false instead of throwing.
 */
package f.n.a.util;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static <T> T getOrNull(List<T> list, int i) {
        // For a list of size 3, index 3 or -1 gives null, as does any index on a null or empty
        // list.
        return !CollectionUtils.isValidIndex(list, i) ? null : list.get(i);
    }

    public static int sizeOf(Collection<?> list) {
        return isEmpty(list) ? 0 : list.size();
    }

    public static boolean isEmpty(Collection<?> list) {
        return (list == null) || list.isEmpty();
    }

    public static boolean isValidIndex(Collection<?> c, int index) {
        if (isEmpty(c)) {
            return false;
        }
        return isInRange(c.size(), index);
    }

    public static boolean isInRange(int length, int index) {
        return (index >= 0) && (index < length);
    }

}
