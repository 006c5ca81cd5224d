/*
 * Streams a field-number response straight into HighEfficiencyAnalysisObjectBean without building
 * a JSON tree. read walks the top-level object and stores the error code and text through
 * AnalysisReaders. It turns each results row into a bean with AnalysisReaders.readRow and the
 * copied fieldMap, and each bean passes the optional interceptor before it is appended. Keys may
 * come in any order, and unknown keys are skipped. The adapter only reads; write throws.
 */
package com.jalvirex.android.aqf.utils.reflect;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 把按字段号取数的应答 {"errorNo", "errorInfo", "results": [[值, 值, ...], ...]} 直接读成
 * HighEfficiencyAnalysisObjectBean: fieldMap 的键为字段号, 值为 T 的字段名, 每行的值与 fieldMap
 * 的顺序(即请求参数 field 的顺序)一一对应。每个 Bean 建好后交给拦截器, 拦截器的 key 为行号。
 */
public class HighEfficiencyAnalysisTypeAdapter<T extends BasicStockBean> extends TypeAdapter<HighEfficiencyAnalysisObjectBean<T>> {

    /**
     * 解析出的每个 Bean 在加入结果前经过拦截器, 可修改或替换它; 返回 null 时丢弃该行
     */
    public interface DataInterceptor<T extends BasicStockBean> {
        T interceptor(int position, T bean);
    }

    private final Class<T> clazz;
    private final LinkedHashMap<Integer, String> fieldMap;
    private DataInterceptor<T> interceptor;

    public HighEfficiencyAnalysisTypeAdapter(Class<T> clazz, Map<Integer, String> fieldMap) {
        this.clazz = clazz;
        // Copied into a LinkedHashMap, so later changes to the caller's map do not reach this
        // adapter, and the iteration order of the given map is kept as the value order.
        this.fieldMap = new LinkedHashMap<>(fieldMap);
    }

    /**
     * Replaces any earlier interceptor rather than chaining onto it. It returns this, so it can
     * follow the constructor directly.
     */
    public HighEfficiencyAnalysisTypeAdapter<T> addInterceptor(DataInterceptor<T> interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    @Override
    public void write(JsonWriter out, HighEfficiencyAnalysisObjectBean<T> value) throws IOException {
        throw new UnsupportedOperationException("只用于解析应答");
    }

    @Override
    public HighEfficiencyAnalysisObjectBean<T> read(JsonReader in) throws IOException {
        HighEfficiencyAnalysisObjectBean<T> bean = new HighEfficiencyAnalysisObjectBean<>();
        // A JSON null response yields an empty bean instead of an error.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return bean;
        }
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (AnalysisReaders.isErrorNo(name)) {
                bean.setErrorNo(AnalysisReaders.readString(in));
            } else if (AnalysisReaders.isErrorInfo(name)) {
                bean.setErrorInfo(AnalysisReaders.readString(in));
            } else if (AnalysisReaders.isResults(name) && in.peek() == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                // position counts every row, including non-array rows that are skipped and rows
                // the interceptor drops, so it stays the row's index in the response. If row 0 is
                // not an array, the next row reaches the interceptor as 1.
                int position = 0;
                while (in.hasNext()) {
                    T item = AnalysisReaders.readRow(in, fieldMap, clazz);
                    if (item != null && interceptor != null) {
                        item = interceptor.interceptor(position, item);
                    }
                    if (item != null) {
                        bean.getResults().add(item);
                    }
                    position++;
                }
                in.endArray();
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return bean;
    }
}
