/*
 * Reads the same response shape as HighEfficiencyAnalysisTypeAdapter, but splits each row into up
 * to size consecutive groups of fields. Each group becomes one bean, and bean g goes into the g-th
 * inner list of results. Header handling, null handling and key skipping match the single-list
 * adapter. Rows go through a private readRow that also applies the shared interceptor.
 */
package com.jalvirex.android.aqf.utils.reflect;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisListObjectBean;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 与 HighEfficiencyAnalysisTypeAdapter 相同的应答, 但每行并排放着 size 组字段(如期权 T 型报价的
 * 认购、认沽两边): 第 g 组的 fieldMap.size() 个值建成一个 Bean, 放入 results 的第 g 个列表。
 * 拦截器的 key 为组号。
 */
public class HighEfficiencyAnalysisTypeListAdapter<T extends BasicStockBean> extends TypeAdapter<HighEfficiencyAnalysisListObjectBean<T>> {

    private final Class<T> clazz;
    private final LinkedHashMap<Integer, String> fieldMap;
    /**
     * Number of groups per row and of inner lists. With 0 or less, no lists are created and every
     * row is drained without producing beans.
     */
    private final int size;
    private HighEfficiencyAnalysisTypeAdapter.DataInterceptor<T> interceptor;

    public HighEfficiencyAnalysisTypeListAdapter(Class<T> clazz, Map<Integer, String> fieldMap, int size) {
        this.clazz = clazz;
        // Copied so that later changes to the caller's map do not alter parsing, keeping the given
        // iteration order.
        this.fieldMap = new LinkedHashMap<>(fieldMap);
        this.size = size;
    }

    public HighEfficiencyAnalysisTypeListAdapter<T> addInterceptor(HighEfficiencyAnalysisTypeAdapter.DataInterceptor<T> interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    @Override
    public void write(JsonWriter out, HighEfficiencyAnalysisListObjectBean<T> value) throws IOException {
        throw new UnsupportedOperationException("只用于解析应答");
    }

    @Override
    public HighEfficiencyAnalysisListObjectBean<T> read(JsonReader in) throws IOException {
        HighEfficiencyAnalysisListObjectBean<T> bean = new HighEfficiencyAnalysisListObjectBean<>(size);
        // Tops the outer list up to size inner lists before reading, so results.get(group) in
        // readRow is in range even for a null or empty response.
        while (bean.getResults().size() < size) {
            bean.getResults().add(new ArrayList<T>());
        }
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
                while (in.hasNext()) {
                    readRow(in, bean);
                }
                in.endArray();
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return bean;
    }

    @SuppressWarnings("unchecked")
    private void readRow(JsonReader in, HighEfficiencyAnalysisListObjectBean<T> bean) throws IOException {
        if (in.peek() != JsonToken.BEGIN_ARRAY) {
            // A non-array row is consumed and adds nothing to any group.
            in.skipValue();
            return;
        }
        in.beginArray();
        // Each setDataToField call takes one group's worth of values, and the loop stops early
        // when the row runs out. With size 2, five fields and a five-value row, only a group-0
        // bean is made.
        for (int group = 0; group < size && in.hasNext(); group++) {
            T item = (T) ObjectUtil.setDataToField(fieldMap, in, clazz);
            if (item != null && interceptor != null) {
                // The interceptor sees the group index, not the row index, so the same key repeats
                // on every row.
                item = interceptor.interceptor(group, item);
            }
            if (item != null) {
                bean.getResults().get(group).add(item);
            }
        }
        // Values beyond the size groups are drained, so endArray closes this row.
        while (in.hasNext()) {
            in.skipValue();
        }
        in.endArray();
    }
}
