/*
 * Turns a field-number answer into a HighEfficiencyAnalysisObjectBean. read first resolves each
 * requested field number to a FieldBean once per call, then walks the JSON object: errorNo and
 * errorInfo are read as strings, and each array inside results becomes one row. readRow builds one
 * T per row by reflection and passes each kept position to ObjectUtil.setDataToField, so one
 * FieldBean array is shared by all rows of a call. The adapter only reads, and write always
 * throws.
 */
package com.jalvirex.android.aqf.utils.reflect;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.FieldBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;

import java.io.IOException;

/**
 * 按行情配置的字段表解析字段号应答 {"errorNo", "errorInfo", "results": [[值, ...], ...]}:
 * 每行的第 i 个值属于字段号 fields[i], 字段名和类型从框架配置中 socketType 的字段表(FieldBean)取得:
 * 先查名为 selectLevel 的字段组(fields name="5" 等), 再查主字段表; 配置里没有的字段跳过。每个 Bean 建好后交给拦截器, 拦截器的 key 为 selectLevel(请求的类别,
 * 如 2 板块、4 债券、5 期权)。
 */
public class HighEfficiencyCustomizeTypeAdapter<T> extends TypeAdapter<HighEfficiencyAnalysisObjectBean<T>> {

    /**
     * 解析出的每个 Bean 在加入结果前经过拦截器, 可修改或替换它; 返回 null 时丢弃该行
     */
    public interface DataInterceptor<T> {
        T interceptor(int selectLevel, T bean);
    }

    private final Class<T> clazz;
    private final int[] fields;
    private final SocketType socketType;
    private final int selectLevel;
    private DataInterceptor<T> interceptor;

    public HighEfficiencyCustomizeTypeAdapter(Class<T> clazz, int[] fields, SocketType socketType) {
        // selectLevel 0 is what the interceptor receives, and it is also the group name used in
        // the field lookup.
        this(clazz, fields, socketType, 0);
    }

    public HighEfficiencyCustomizeTypeAdapter(Class<T> clazz, int[] fields, SocketType socketType, int selectLevel) {
        this.clazz = clazz;
        // A null field list becomes empty, so each row then yields a T with no fields set and all
        // of its values skipped.
        this.fields = fields == null ? new int[0] : fields;
        this.socketType = socketType;
        this.selectLevel = selectLevel;
    }

    /**
     * Only one interceptor is kept, so a later call replaces the earlier one. It returns this so
     * it can be chained after the constructor.
     */
    public HighEfficiencyCustomizeTypeAdapter<T> addInterceptor(DataInterceptor<T> interceptor) {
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
        // A JSON null answer gives an empty bean instead of an error.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return bean;
        }
        // Index i matches the i-th value of every row, and a null entry marks a position whose
        // value is skipped.
        FieldBean[] fieldBeans = new FieldBean[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // 先取请求类别的字段组(如 5 期权的编号), 组里没有再取主字段表
            FieldBean fieldBean = ConfigManager.getInstance().getFieldsBean(socketType, String.valueOf(selectLevel), String.valueOf(fields[i]));
            if (fieldBean == null) {
                fieldBean = ConfigManager.getInstance().getFieldBean(String.valueOf(fields[i]), socketType);
            }
            // T 没有的字段也跳过, 否则它的值不被读走, 后面的值会错位
            fieldBeans[i] = fieldBean != null && hasField(fieldBean.getName()) ? fieldBean : null;
        }
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // Keys are matched through AnalysisReaders. Any other key, or a results value that is
            // not an array, is skipped whole so the reader stays in step.
            if (AnalysisReaders.isErrorNo(name)) {
                bean.setErrorNo(AnalysisReaders.readString(in));
            } else if (AnalysisReaders.isErrorInfo(name)) {
                bean.setErrorInfo(AnalysisReaders.readString(in));
            } else if (AnalysisReaders.isResults(name) && in.peek() == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    T item = readRow(in, fieldBeans);
                    // A null from readRow bypasses the interceptor as well as the list.
                    if (item != null && interceptor != null) {
                        item = interceptor.interceptor(selectLevel, item);
                    }
                    if (item != null) {
                        bean.getResults().add(item);
                    }
                }
                in.endArray();
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return bean;
    }

    private boolean hasField(String name) {
        // Walks clazz and its superclasses up to, but not including, Object, so a field declared
        // on a base class counts too.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredField(name);
                return true;
            } catch (NoSuchFieldException ignored) {
                // 再找父类
            } catch (RuntimeException e) {
                // A runtime failure of the lookup, such as a SecurityException, is treated as the
                // field being absent.
                return false;
            }
        }
        return false;
    }

    private T readRow(JsonReader in, FieldBean[] fieldBeans) throws IOException {
        // A row that is not an array is consumed and gives null, which read then drops.
        if (in.peek() != JsonToken.BEGIN_ARRAY) {
            in.skipValue();
            return null;
        }
        T item;
        try {
            // A creation failure is wrapped in an IOException, which ends the whole read and not
            // just this row.
            item = ObjectUtil.newTclass(clazz);
        } catch (Exception e) {
            throw new IOException("cannot create " + clazz.getName(), e);
        }
        in.beginArray();
        // Example: with fields {1, 2} and row [a, b, c], a and b fill positions 0 and 1 and c is
        // left for the loop below. A shorter row [a] leaves position 1 unset.
        for (int i = 0; i < fieldBeans.length && in.hasNext(); i++) {
            if (fieldBeans[i] == null) {
                in.skipValue();
            } else {
                ObjectUtil.setDataToField(fieldBeans[i], item, in, clazz);
            }
        }
        // Surplus trailing values are skipped so that endArray meets the row's closing bracket.
        while (in.hasNext()) {
            in.skipValue();
        }
        in.endArray();
        return item;
    }
}
