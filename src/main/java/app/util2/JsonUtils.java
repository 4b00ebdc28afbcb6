/*
 * JSON helpers built on Gson and org.json. fromJson and fromJsonWithLog build a Gson whose
 * Map<String, Object> type goes through ObjectTypeAdapter, which reads nested JSON into ArrayList,
 * TreeMap, String, Boolean, null, and Long or Double numbers. The logging variant catches parse
 * errors, records them through CacheUtil with the caller's mark, and returns null. The remaining
 * methods test strings for JSON shape or serialize with a default Gson.
 */
package app.util2;

import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.enums.ErrTypeEnum;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.db.CacheUtil;
import app.text.DigitSplitter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {
    /**
     * Null or empty content gives null. Malformed JSON makes Gson throw, and unlike
     * fromJsonWithLog this method lets the exception reach the caller.
     */
    public static <T> T fromJson(String content, Type type) {
        if (TextUtils.isEmpty(content)) return null;
        // The adapter is bound only to exactly Map<String, Object>. Other target types get Gson's
        // normal handling.
        final Type typeOfHashMap = new TypeToken<Map<String, Object>>() {
        }.getType();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(typeOfHashMap, new ObjectTypeAdapter()).create();
        return gson.fromJson(content, type);
    }

    public static <T> T fromJsonWithLog(String content, Type type, String mark) {
        if (TextUtils.isEmpty(content)) return null;
        final Type typeOfHashMap = new TypeToken<Map<String, Object>>() {
        }.getType();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(typeOfHashMap, new ObjectTypeAdapter()).create();
        T t = null;
        try {
            t = gson.fromJson(content, type);
        } catch (Exception e) {
            String msg = "JsonSyntaxException\n" + e.toString();
            // Stores the mark, raw content and target type with the message so the failing input
            // can be traced, tagged with ErrTypeEnum.INFORMATION's code.
            CacheUtil.logCacheError(msg, mark, content, type, ErrTypeEnum.INFORMATION.getCodeStr());
            LogUtils.logException(e);
        }
        return t;
    }

    /**
     * Reads any JSON value into plain Java values by recursing on each array element and object
     * member.
     */
    public static class ObjectTypeAdapter extends TypeAdapter<Object> {
        @Override
        public Object read(JsonReader in) throws IOException {
            JsonToken token = in.peek();

            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<Object>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;

                case BEGIN_OBJECT:
                    // TreeMap returns keys in sorted order, so members "b", "a" come back as a, b.
                    // A repeated key keeps its last value.
                    Map<String, Object> map = new TreeMap();
                    in.beginObject();
                    while (in.hasNext()) {
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;

                case STRING:
                    return in.nextString();

                case NUMBER:
                    // Every number is read as a double first. 3 and 3.0 become Long 3, 3.5 stays
                    // Double 3.5, and 1e20 exceeds Long.MAX_VALUE so it is returned as a Double.
                    // Integers beyond double's 53-bit precision lose their low digits at this
                    // step.
                    double dbNum = in.nextDouble();

                    // 数字超过long的最大值，返回浮点类型
                    if (dbNum > Long.MAX_VALUE) return dbNum;
                    long lnNum = (long) dbNum;
                    // 判断数字是否为整数值
                    if (DigitSplitter.equalsDouble(dbNum, lnNum)) return lnNum;
                    else return dbNum;

                case BOOLEAN:
                    return in.nextBoolean();

                case NULL:
                    in.nextNull();
                    return null;

                default:
                    throw new IllegalStateException();
            }
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
        }
    }

    // 判断字符串是否是JSONObject
    public static JSONObject toJsonObject(String json) {
        // Returns the parsed value only when the top-level value is a JSON object. Arrays,
        // strings, numbers and malformed text all yield null.
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Checks only the first and last characters, so "{x}" and "[1,2]" pass without parsing, while
     * text with surrounding whitespace fails.
     */
    public static boolean isJsonLike(String str) {
        boolean result = false;
        if (TextUtils.isEmpty(str)) return result;

        if (str.startsWith("{") && str.endsWith("}")) {
            result = true;
        } else if (str.startsWith("[") && str.endsWith("]")) {
            result = true;
        }
        return result;
    }

    // 判断字符串是否是JSONObject
    public static boolean isJsonObject(String content) {
        if (TextUtils.isEmpty(content)) return false;

        // Applies the same end-character check as isJsonLike, limited to braces.
        return content.startsWith("{") && content.endsWith("}");
    }

    // Java 对象转成JSON字符串
    public static String toJson(Object obj) {
        // Uses a plain Gson, so ObjectTypeAdapter plays no part in serialization.
        return new Gson().toJson(obj);
    }

    //json序列化
    public static String toJson(Object obj, Type type) {
        // The explicit type lets Gson serialize a generic value, such as a List<Foo>, by its
        // declared type rather than its runtime class.
        return new Gson().toJson(obj, type);
    }
}
