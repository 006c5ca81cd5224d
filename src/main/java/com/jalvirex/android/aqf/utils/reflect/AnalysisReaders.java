/*
 * Shared helpers for the two field-number adapters. They recognise both camel-case and underscore
 * spellings of the header keys, and "results" or "dataList" for the rows. They read header values
 * as strings and turn one JSON array row into a bean, leaving the reader at the next row.
 */
package com.jalvirex.android.aqf.utils.reflect;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;

import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * 字段号应答解析的共用部分: 应答头的键名和按 fieldMap 读一行。
 */
final class AnalysisReaders {

    private AnalysisReaders() {
    }

    static boolean isErrorNo(String name) {
        return "errorNo".equals(name) || "error_no".equals(name);
    }

    static boolean isErrorInfo(String name) {
        return "errorInfo".equals(name) || "error_info".equals(name);
    }

    static boolean isResults(String name) {
        return "results".equals(name) || "dataList".equals(name);
    }

    static String readString(JsonReader in) throws IOException {
        // An explicit null is consumed, so the reader moves past it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // An object or array in a header slot is skipped whole and treated as absent, so an
        // unexpected shape cannot stop the parse. Numbers come back as their text.
        if (in.peek() == JsonToken.BEGIN_ARRAY || in.peek() == JsonToken.BEGIN_OBJECT) {
            in.skipValue();
            return null;
        }
        return in.nextString();
    }

    /**
     * 读一行(一个 JSON 数组)建一个 clazz 对象; 不是数组的行跳过并返回 null。
     * 行比 fieldMap 长时多出的值跳过, 短时缺的字段保持默认值。
     */
    @SuppressWarnings("unchecked")
    static <T> T readRow(JsonReader in, LinkedHashMap<Integer, String> fieldMap, Class<T> clazz) throws IOException {
        // A non-array row is consumed here, so the caller's loop moves on to the next row.
        if (in.peek() != JsonToken.BEGIN_ARRAY) {
            in.skipValue();
            return null;
        }
        in.beginArray();
        T item = (T) ObjectUtil.setDataToField(fieldMap, in, clazz);
        // Whatever setDataToField left unread is drained, so endArray closes this row and the next
        // row starts cleanly.
        while (in.hasNext()) {
            in.skipValue();
        }
        in.endArray();
        return item;
    }
}
