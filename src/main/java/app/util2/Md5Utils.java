/*
 * Computes the MD5 digest of a string's bytes and returns it as lowercase hexadecimal.
 */
package app.util2;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Utils {
    /**
     * Returns null for null or empty input or on failure, and otherwise a 32-character string. The
     * bytes come from the platform default charset.
     */
    public static final String md5(String str) {
        if (TextUtils.isEmpty(str)) return null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] btInput = str.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str_[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Writes two digits per byte, high nibble first: 0xA3 gives 'a', then '3'.
                str_[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str_[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str_);
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }
}
