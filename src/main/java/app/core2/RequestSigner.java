/*
 * Builds request signatures: signParams puts a timestamp, a fixed client type and a device hash
 * into a map, logs it as JSON and passes it to signMap. signMap sorts the entries by key, joins
 * them as key=value pairs separated by '&', and hashes that string with MD5 into uppercase hex.
 * toHex and toHexString turn digest bytes into lowercase hex before md5Upper raises the case.
 */
package app.core2;

import android.content.Context;

import app.device.DeviceInfo;
import app.util2.JsonUtils;
import app.util2.LogUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求签名
 */
public class RequestSigner {

    /**
     * 将字节转换为十六进制表示
     */
    public static String toHex(byte b) {
        // Java bytes are signed, so negatives are shifted into 0..255; e.g. -1 becomes 255, giving
        // d1 = 15 and d2 = 15, so "ff". Only the first sixteen HEX_CHARS entries are ever indexed.
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_CHARS[d1] + HEX_CHARS[d2];
    }

    public static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(toHex(b[i]));
        }
        return sb.toString();
    }

    public static String md5(String input) {
        String md5Result = null;
        try {
            // The result starts as a copy of input, so if the digest or the UTF-8 encoding throws,
            // the unhashed text is returned.
            md5Result = new String(input);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5Result = toHexString(md5.digest(input
                    .getBytes("UTF-8")));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return md5Result;
    }

    public static String md5Upper(String input) {
        String result = md5(input);
        return result.toUpperCase();
    }


    /**
     * 签名
     */
    public static String signParams(Context context, long timestamp) {
        Map<String, String> keyAndValue = new HashMap<>();
        keyAndValue.put("ts", String.valueOf(timestamp));
        keyAndValue.put("clientType", "2");
        keyAndValue.put("deviceId", DeviceInfo.getDeviceInfoHash(context));
        LogUtils.logTest(JsonUtils.toJson(keyAndValue));
        String sing = signMap(keyAndValue);
        return sing;
    }

    public static String signMap(Map<String, String> keyAndValue) {
        try {
            // Sorting by key with case-sensitive String.compareTo makes the signed string the same
            // whatever order the HashMap iterates in.
            List<Map.Entry<String, String>> listCompare = new ArrayList<>(keyAndValue.entrySet());
            Collections.sort(listCompare, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return o1.getKey().toString().compareTo(o2.getKey());
                }
            });

            StringBuilder strBuilder = new StringBuilder();
            for (Map.Entry<String, String> m : listCompare) {
                if (m.getKey() == null && m.getKey() == "") {
                    continue;
                }
                String key = m.getKey();
                String val = m.getValue();
                // Entries with a null value are left out of the signed string.
                if (val == "" || val == null) {
                    continue;
                }
                strBuilder.append(key + "=" + val + "&");
            }
            // This drops the trailing '&'; e.g. ts=1000, clientType=2, deviceId=abc gives
            // "clientType=2&deviceId=abc&ts=1000". If nothing was appended, substring gets an end
            // index of -1 and throws, and the catch returns null.
            String sourceUrl = strBuilder.substring(0, strBuilder.length() - 1);
            return md5Upper(sourceUrl);
        } catch (Exception e) {
            return null;
        }
    }

    // hex格式的16进制字符串
    public static final String[] HEX_CHARS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f", "g", "h", "j",
            "?", "~"};
}
