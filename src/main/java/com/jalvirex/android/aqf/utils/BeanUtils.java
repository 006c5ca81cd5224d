/*
 * Fills beans by reflection from one row of socket, HTTP or database data, driven by a map from
 * property name to position. createBean builds the object with its no-argument constructor. For
 * each map entry it looks for a public setter, falling back to a declared field, reads the raw
 * value with readValue and converts it with convert. A missing value, a failed conversion or an
 * exception skips only that one property. A bean is therefore returned even when every property
 * fails.
 */
package com.jalvirex.android.aqf.utils;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按映射表把应答行填入 Bean。映射表的键为 Bean 的属性名: 有对应的 set 方法时经 set 方法设置,
 * 否则直接设字段(可在父类中)。值为数据的位置:
 * <ul>
 * <li>行是 JSONArray(套接字应答)时, 值为下标 Integer, 或逗号分隔的下标 "6,7,8"(填入 List 字段);</li>
 * <li>行是 JSONObject(HTTP 应答)时, 值为 JSON 的键名;</li>
 * <li>行是数据库游标(当前行)时, 值为列名或列下标。</li>
 * </ul>
 * 值按字段类型转换; 取不到或转换失败的字段保持默认值。
 */
public class BeanUtils {

    private BeanUtils() {
    }

    /**
     * 用一行数据创建一个 clazz 对象; clazz 没有可用的无参构造方法时返回 null
     */
    public static <T> T createBean(Map<?, ?> map, Class<T> clazz, Object row) {
        // A null map or row still returns the newly built bean, with every property at its
        // default. Only a class that cannot be instantiated gives null.
        T bean = newInstance(clazz);
        if (bean == null || map == null || row == null) {
            return bean;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String name = String.valueOf(entry.getKey());
            Method setter = findSetter(clazz, name);
            // A setter wins over a field of the same name, so the field is searched only when no
            // setter exists.
            Field field = setter == null ? findField(clazz, name) : null;
            if (setter == null && field == null) {
                continue;
            }
            // Whether the target is a List decides how a string position is read. For a List, even
            // a single index such as "5" yields a one-element array.
            boolean multi = setter != null ? isMulti(setter.getParameterTypes()[0]) : isMulti(field.getType());
            Object value = readValue(row, entry.getValue(), multi);
            // JSONObject.NULL is how org.json reports an explicit JSON null. It is skipped like a
            // missing key, so the property keeps its default.
            if (value == null || value == JSONObject.NULL) {
                continue;
            }
            try {
                if (setter != null) {
                    Object converted = convert(value, setter.getParameterTypes()[0], setter.getGenericParameterTypes()[0]);
                    // convert returns null for types it cannot handle, which leaves the property
                    // untouched instead of setting it to null.
                    if (converted != null) {
                        setter.invoke(bean, converted);
                    }
                } else {
                    field.setAccessible(true);
                    Object converted = convert(value, field.getType(), field.getGenericType());
                    if (converted != null) {
                        field.set(bean, converted);
                    }
                }
            } catch (Exception e) {
                // The failure is logged with the property name, and the loop goes on to the next
                // entry.
                DLOG.e("BeanUtils", name + ": " + e);
            }
        }
        return bean;
    }

    /**
     * array 的每个元素(JSONArray 或 JSONObject)创建一个对象; 创建不了的元素跳过
     */
    public static <T> ArrayList<T> createBeanList(Map<?, ?> map, Class<T> clazz, JSONArray array) {
        ArrayList<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // A null or non-JSON element still yields a bean with all defaults, because createBean
            // returns null only when the class cannot be instantiated. So either every element
            // produces a bean or none does.
            T bean = createBean(map, clazz, array.opt(i));
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    private static <T> T newInstance(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            // setAccessible lets a private no-argument constructor work. A class without one, such
            // as a non-static inner class, ends in the catch and yields null.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            DLOG.e("BeanUtils", "cannot create " + clazz.getName() + ": " + e);
            return null;
        }
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // The nearest class declaring the name decides. If its field is static or final,
                // null is returned without looking further up, and a subclass field hides a parent
                // field of the same name.
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    return field;
                }
                return null;
            } catch (NoSuchFieldException ignored) {
                // 再找父类
            }
        }
        return null;
    }

    /**
     * 公有的 set 方法(可在父类中), 只有一个参数
     */
    private static Method findSetter(Class<?> clazz, String name) {
        if (name.isEmpty()) {
            return null;
        }
        // Example: the key "price" gives "setPrice". An empty key has no first character, hence
        // the check above.
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        // getMethods lists public methods, inherited ones included. If several one-argument
        // overloads share the name, whichever comes first in that array is used.
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    private static boolean isMulti(Class<?> type) {
        return List.class.isAssignableFrom(type);
    }

    private static Object readValue(Object row, Object position, boolean multi) {
        if (row instanceof Cursor) {
            Cursor cursor = (Cursor) row;
            // A number is taken as a column index, anything else as a column name. getColumnIndex
            // gives -1 for an unknown name, and the range check turns that into null.
            int column = position instanceof Number ? ((Number) position).intValue()
                    : cursor.getColumnIndex(String.valueOf(position));
            if (column < 0 || column >= cursor.getColumnCount() || cursor.isNull(column)) {
                return null;
            }
            // Cursor values arrive as strings, so numeric fields are filled by parsing text in
            // convert.
            return cursor.getString(column);
        }
        if (row instanceof JSONObject) {
            return ((JSONObject) row).opt(String.valueOf(position));
        }
        if (!(row instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) row;
        if (position instanceof Number) {
            return array.opt(((Number) position).intValue());
        }
        String[] indexes = String.valueOf(position).split(",");
        // "6" for a String field reads element 6 directly. "6,7,8", or "6" for a List field,
        // builds an array of the picked elements. Several indexes aimed at a non-List field also
        // build an array, which convert then renders as JSON text.
        if (!multi && indexes.length == 1) {
            return array.opt(NumberUtils.parseInt(indexes[0].trim()));
        }
        JSONArray values = new JSONArray();
        for (String index : indexes) {
            values.put(array.opt(NumberUtils.parseInt(index.trim())));
        }
        return values;
    }

    private static Object convert(Object value, Class<?> type, Type genericType) {
        if (List.class.isAssignableFrom(type)) {
            // The element type comes from the declared generic argument when it is a plain class,
            // such as List<Integer>. A raw List or a wildcard falls back to String.
            Class<?> elementType = String.class;
            if (genericType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) genericType).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    elementType = (Class<?>) argument;
                }
            }
            JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                // Null elements stay as null entries, so list positions still line up with the
                // requested indexes.
                list.add(item == null || item == JSONObject.NULL ? null : convert(item, elementType, elementType));
            }
            return list;
        }
        String text = String.valueOf(value);
        if (type == String.class) {
            return text;
        }
        if (type == int.class || type == Integer.class) {
            // Fractions are cut toward zero. Both the number 12.9 and the text "12.9" give 12,
            // because text is parsed as a double and then cast.
            return value instanceof Number ? ((Number) value).intValue() : (int) NumberUtils.parseDouble(text);
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : (long) NumberUtils.parseDouble(text);
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : NumberUtils.parseDouble(text);
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : (float) NumberUtils.parseDouble(text);
        }
        if (type == short.class || type == Short.class) {
            // short is parsed from the text form even when the value is already a Number.
            return (short) NumberUtils.parseDouble(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            // Text counts as true only for "1" or "true" in any letter case. "0", "yes" or any
            // other text gives false.
            return value instanceof Boolean ? value : "1".equals(text) || "true".equalsIgnoreCase(text);
        }
        // Any other target type accepts the value only when it already has that class, such as a
        // JSONObject for a JSONObject field. Otherwise the result is null and the property is
        // skipped.
        if (type.isInstance(value)) {
            return value;
        }
        return null;
    }
}
