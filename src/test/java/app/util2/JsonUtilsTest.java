/*
 * Checks JsonUtils parsing. Whole numbers inside a Map stay Long and fractions stay Double,
 * including those nested inside lists. fromJsonWithLog swallows a bad parse as null, fromJson
 * gives null for an empty string but throws on malformed text, and toJsonObject gives null for
 * anything but a top-level object.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.mirelin.boxfun.data.model.AppResponseDto;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void envelopeDataKeepsWholeNumbersWhole() {
        AppResponseDto<Map<String, Object>> answer = JsonUtils.fromJson(
                "{\"code\":0,\"msg\":\"\",\"data\":{\"gold\":3,\"rate\":2.5,\"list\":[{\"id\":7}]}}",
                new TypeToken<AppResponseDto<Map<String, Object>>>() {
                }.getType());
        assertEquals(0, answer.code);
        // Plain Gson would turn 3 into Double 3.0 in an Object map; here it must come back as Long
        // 3.
        assertEquals(3L, answer.data.get("gold"));
        assertEquals(2.5, answer.data.get("rate"));
        assertEquals(7L, ((Map<?, ?>) ((List<?>) answer.data.get("list")).get(0)).get("id"));
    }

    @Test
    public void badInputIsNullWithLogAndAnErrorWithout() {
        // The text is truncated inside an open array, so it cannot parse.
        String bad = "{\"code\":0,\"data\":[";
        assertNull(JsonUtils.fromJsonWithLog(bad, AppResponseDto.class, "test"));
        assertNull(JsonUtils.fromJson("", AppResponseDto.class));
        try {
            JsonUtils.fromJson(bad, AppResponseDto.class);
            fail("a parse error reaches the caller");
        } catch (JsonSyntaxException expected) {
        }
        // A top-level array is not an object, so the result is null rather than an exception.
        assertNull(JsonUtils.toJsonObject("[1,2]"));
        assertTrue(JsonUtils.toJsonObject("{\"code\":1011}").has("code"));
    }
}
