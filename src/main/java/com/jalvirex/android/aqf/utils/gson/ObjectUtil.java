/*
 * Static helpers that mostly fill objects' fields by reflection from a Gson JsonReader stream; the
 * rest are null and empty checks, a list copy through Java serialization, colon-joined key
 * strings, and a conversion from stock field beans to list cache beans. Every setDataToField
 * overload follows one pattern: getField finds the named field on the given class or up its
 * superclasses, then the first letter of a type code chooses how the next JSON value is read and
 * stored. The FieldBean overload takes that letter from the bean, and the others take it from the
 * field's declared type name. The map-driven overloads read one JSON value per entry in the map's
 * iteration order, so that order must match the order of values in the stream. The class holds no
 * mutable state, and only the String-keyed overload is synchronized.
 */
package com.jalvirex.android.aqf.utils.gson;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.android.thinkive.framework.config.FieldBean;
import com.google.gson.stream.JsonReader;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.ListCacheBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.exceptions.ObjectDeepOverFlowException;
import com.jalvirex.android.aqf.utils.NumberUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.google.gson.stream.JsonToken.BOOLEAN;
import static com.google.gson.stream.JsonToken.NULL;
import static com.google.gson.stream.JsonToken.NUMBER;
import static com.google.gson.stream.JsonToken.STRING;

public class ObjectUtil {
    /**
     * Depth limit for getField. The search starts at deep 0 and throws once deep exceeds 5, so it
     * can look in the class itself and in at most five superclasses.
     */
    private final static int MAX_INHERITED_DEPP = 5;
    /**
     * Appended to the simple name of the class being searched to form the
     * ObjectDeepOverFlowException message.
     */
    private final static String OVER_DEPP_MESSAGE = " is too deep ,can't get field , please shallower and try again";

    /**
     * 检查对象是否为空
     *
     * @param reference obj
     * @param <T>
     * @return
     */
    public static <T> T checkNotNull(T reference) {
        // Returns the same reference so the check can be used inline, for example in an assignment
        // from a parameter.
        if (reference == null){
            throw  new  NullPointerException("当前传进来的对象不能为空!请检查参数");
        }
        return reference;
    }
    /**
     * 检查对象是否为空
     *
     * @param reference obj
     * @param <T>
     */
    public static <T> void checkNotNull(T reference, String msg) {
        // Unlike the one-argument version, this returns nothing; it only throws, with the caller's
        // message.
        if (reference == null){
            throw  new  NullPointerException(msg);
        }
    }
    
    /**
     * Each isEmpty overload treats null the same as a size or length of zero, so callers need one
     * test instead of a null check followed by a size check.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.size() == 0;
    }

    public static <T> boolean isEmpty(T[] list) {
        return list == null || list.length == 0;
    }

    /**
     * 是否为非法数组
     *
     * @param array
     * @param <T>
     * @return
     */
    public static <T> boolean isIllegalArray(T[] array, int shouldMinLength) {
        // True when the array is null or shorter than the minimum. With shouldMinLength 3, an
        // array of length 2 is illegal and one of length 3 is not.
        return array == null || array.length < shouldMinLength;
    }


    public static <T> T newTclass(Class<T> classs) throws InstantiationException, IllegalAccessException {
        // Needs an accessible no-argument constructor; Class.newInstance is the source of the two
        // checked exceptions declared here.
        return classs.newInstance();
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Writes the whole list into an in-memory byte array and reads it back, which yields new
        // objects throughout. The list and every element must be Serializable, or writeObject
        // throws NotSerializableException, an IOException.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        // The cast is unchecked: the result has whatever runtime list type was serialized.
        return (List<T>) in.readObject();
    }

    /**
     * 数组对象转换成字符串
     *
     * @param list
     * @return
     */
    public static <T> String FieldTypeListToString(List<T> list) {
        // Each element goes through String.valueOf, so a null element appears as "null". For
        // example, [1, 2, 3] becomes "1:2:3" and an empty list becomes "".
        StringBuilder sb = new StringBuilder();
        for (T t : list) {
            sb.append(String.valueOf(t));
            sb.append(":");
        }
        // Drops the trailing colon added after the last element. The length check covers empty
        // input, where nothing was appended.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 数组转字符串
     *
     * @param list
     * @return
     */
    public static String FieldTypeArrayToString(int[] list) {
        // Same format for an int array, for example {5, 7} becomes "5:7".
        StringBuilder sb = new StringBuilder();
        for (int integer : list) {
            sb.append(integer);
            sb.append(":");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 稀疏数组转字符串
     *
     * @param list
     * @return
     */
    public static <T> String FieldTypeArrayToString(SparseArray<T> list) {
        // Writes only the keys, in SparseArray index order, which is ascending key order; the
        // values are ignored. Keys 3 and 10 give "3:10".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.keyAt(i));
            sb.append(":");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Only the keys are written, in the map's iteration order (insertion order for a
     * LinkedHashMap); the values are ignored.
     */
    public static <T> String FieldTypeMapToString(Map<Integer, T> map) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<Integer, T>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, T> entry = it.next();
            sb.append(entry.getKey());
            sb.append(":");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Treats value as a list of field ids parallel to list, so the position of field in value
     * selects the element. With value [10, 20, 30], list [a, b, c] and field 20, indexOf gives 1
     * and the result is b. The int is boxed, so indexOf compares by value, and with duplicate ids
     * the first position wins.
     */
    public static Object getObjectByFields(List<Object> list, ArrayList<Integer> value, int field) {
        if (isEmpty(list)) {
            return null;
        }
        if (isEmpty(value)) {
            return null;
        }
        int index = value.indexOf(field);
        if (index == -1) {
            return null;
        }
        // After the -1 check, this guard matters only when value is longer than list. With four
        // ids and three elements, a match at position 3 returns null instead of throwing.
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }


    /**
     * fieldBean 字段数据 通过reader将其设置给 目标类
     *
     * @param fieldBean
     * @param tclass    目标类
     * @param reader
     */
    public static void setDataToField(FieldBean fieldBean, Object tclass, JsonReader reader, Class inheritedClass) {
        // Returns without reading, so the reader still sits on the current value and the caller
        // must consume it.
        if (fieldBean == null) {
            return;
        }
        // Every failure is only logged. The field keeps its previous value, and if the lookup
        // itself fails the value is skipped, so the caller's next read sees the next value.
        try {
            Field field;
            try {
                // The search starts at inheritedClass, not at the runtime class of tclass, so
                // tclass must be an instance that has the field found there.
                field = getField(inheritedClass, fieldBean.getName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
                // skipValue consumes the whole value, including any nested array or object, so the
                // stream stays aligned for the next field.
                reader.skipValue();
                return;
            }
            // Allows private fields to be written.
            field.setAccessible(true);
            // Only the first character of the type code counts, and case matters: 'S' reads a
            // string while 's' reads a short. An empty code makes charAt throw before anything is
            // read; the outer catch logs it and the value stays unread.
            switch (fieldBean.getType().charAt(0)) {
                case 'I':
                case 'i':
                    // Each numeric case has three branches. A NUMBER token goes through the typed
                    // setter, a JSON null stores a boxed zero, and any other token is read as text
                    // and passed to set. When the field does not accept a String, set throws after
                    // the value is consumed, and the outer catch logs it with the field unchanged.
                    if (reader.peek() == NUMBER) {
                        field.setInt(tclass, reader.nextInt());
                    } else if (reader.peek() == NULL) {
                        reader.nextNull();
                        // The boxed Integer is unwrapped by Field.set, so this works for both int
                        // and Integer fields.
                        field.set(tclass, 0);
                    } else {
                        field.set(tclass, reader.nextString());
                    }
                    break;
                case 'S':
                    // nextString also accepts a NUMBER token and returns its text, so 12.5 in the
                    // stream is stored as "12.5".
                    if (reader.peek() == STRING) {
                        field.set(tclass, reader.nextString());
                    } else if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, null);
                    } else {
                        field.set(tclass, reader.nextString());
                    }
                    break;
                case 'L':
                case 'l':
                    if (reader.peek() == NUMBER) {
                        field.setLong(tclass, reader.nextLong());
                    } else if (reader.peek() == NULL) {
                        reader.nextNull();
                        // The literal boxes to a Long, so a long field receives zero through
                        // unwrapping.
                        field.set(tclass, 0l);
                    } else {
                        field.set(tclass, reader.nextString());
                    }
                    break;
                case 'F':
                case 'f':
                    if (reader.peek() == NUMBER) {
                        // The double is narrowed to float, so 0.1 in the stream is stored as the
                        // nearest float.
                        field.setFloat(tclass, (float) reader.nextDouble());
                    } else if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, 0f);
                    } else {
                        field.set(tclass, reader.nextString());
                    }
                    break;
                case 'D':
                case 'd':
                    if (reader.peek() == NUMBER) {
                        field.setDouble(tclass, reader.nextDouble());
                    } else if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, 0d);
                    } else {
                        field.set(tclass, reader.nextString());
                    }
                    break;
                case 'C':
                case 'c':
                    if (reader.peek() == STRING) {
                        // Only the first character is kept, so "AB" stores 'A'. An empty string
                        // throws after it is consumed, and the outer catch logs it.
                        field.setChar(tclass, reader.nextString().charAt(0));
                    } else if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, null);
                    } else {
                        field.set(tclass, reader.nextString());
                    }
                    break;
                case 'B':
                case 'b':
                    // setBoolean is used only for a real BOOLEAN token; JSON null stores false.
                    if (reader.peek() == BOOLEAN) {
                        field.setBoolean(tclass, reader.nextBoolean());
                    } else if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, false);
                    } else {
                        field.set(tclass, reader.nextString());
                    }
                    break;
                case 's':
                    // A short may be a number or a quoted number; Gson's nextInt parses numeric
                    // strings. The cast wraps values outside the short range, for example 70000
                    // becomes 4464.
                    if (reader.peek() == NUMBER || reader.peek() == STRING) {
                        field.setShort(tclass, (short) reader.nextInt());
                    } else if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.setShort(tclass, (short) 0);
                    } else {
                        field.set(tclass, reader.nextString());
                    }
                    break;
                default:
                    // Any other type letter stores null for JSON null and otherwise the value's
                    // text.
                    if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, null);
                    } else {
                        field.set(tclass, reader.nextString());
                    }
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * fieldName 字段数据表明和 reader 将其设置给 目标类
     *
     * @param fieldName
     * @param tclass    目标类
     * @param reader
     */
    public synchronized static <T> boolean setDataToField(@NonNull String fieldName, @NonNull Object tclass, @NonNull JsonReader reader, @NonNull Class inheritedClass) {
        // The type letter comes from the field's declared simple name: int gives 'i', Integer 'I',
        // long 'l', double 'd' and String 'S'. Other types, such as a list, fall to the default
        // branch. Returns true once a value is written and false after logging any exception. A
        // false return can leave the value unread, for example when the field lookup fails, so the
        // caller must then skip it.
        try {
            Field field = getField(inheritedClass, fieldName, 0);
            field.setAccessible(true);
            String typeDescribe = field.getType().getSimpleName();
            // The reader is called without a token check. nextInt parses a quoted "42" but throws
            // NumberFormatException for text or for 1.5, and the catch turns that into false.
            switch (typeDescribe.charAt(0)) {
                case 'I':
                case 'i':
                    if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, 0);
                    } else {
                        // Field.set unwraps the boxed Integer into an int field or stores it
                        // directly into an Integer field.
                        field.set(tclass, reader.nextInt());
                    }
                    break;
                case 'S':
                    if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, null);
                    } else {
                        field.set(tclass, reader.nextString());
                    }
                    break;
                case 'L':
                case 'l':
                    if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, 0l);
                    } else {
                        field.setLong(tclass, reader.nextLong());
                    }
                    break;
                case 'F':
                case 'f':
                    if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, 0f);
                    } else {
                        field.setFloat(tclass, (float) reader.nextDouble());
                    }
                    break;
                case 'D':
                case 'd':
                    if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, 0d);
                    } else {
                        field.set(tclass, reader.nextDouble());
                    }
                    break;
                case 'C':
                case 'c':
                    if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, null);
                    } else {
                        field.setChar(tclass, reader.nextString().charAt(0));
                    }
                    break;
                case 'B':
                case 'b':
                    if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, false);
                    } else {
                        // nextBoolean needs a BOOLEAN token, so a quoted "true" throws
                        // IllegalStateException and the method returns false.
                        field.set(tclass, reader.nextBoolean());
                    }
                    break;
                case 's':
                    if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.setShort(tclass, (short) 0);
                    } else {
                        // The short cast wraps out-of-range values, in the same way as the
                        // FieldBean overload.
                        field.setShort(tclass, (short) reader.nextInt());
                    }
                    break;
                default:
                    if (reader.peek() == NULL) {
                        reader.nextNull();
                        field.set(tclass, null);
                    } else {
                        field.set(tclass, reader.nextString());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * mapFieldBeans 字段数据映射表 通过reader将其设置给 目标类
     *
     * @param tclass        目标类
     * @param reader
     * @param mapFieldBeans
     */
    public static <T> boolean setDataToField(LinkedHashMap<Integer, T> mapFieldBeans, Object tclass, JsonReader reader, Class inheritedClass) {
        // Keys are ignored. Each entry's value, through String.valueOf, names a field, and one
        // JSON value is read per entry. The map {1:"code", 2:"price"} fills code and then price
        // from two consecutive values. The first failure ends the loop and returns false, so
        // fields already set keep their new values and later entries are not read.
        try {
            Iterator<Map.Entry<Integer, T>> it = mapFieldBeans.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, T> entry = it.next();
                // String.valueOf of a String value is the name itself; any other value type must
                // have a toString that yields the field name.
                Field field = getField(inheritedClass, String.valueOf(entry.getValue()), 0);
                field.setAccessible(true);
                String typeDescribe = field.getType().getSimpleName();
                switch (typeDescribe.charAt(0)) {
                    case 'I':
                    case 'i':
                        if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, 0);
                        } else {
                            field.set(tclass, reader.nextInt());
                        }
                        break;
                    case 'S':
                        if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, null);
                        } else {
                            field.set(tclass, reader.nextString());
                        }
                        break;
                    case 'L':
                    case 'l':
                        if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, 0l);
                        } else {
                            field.setLong(tclass, reader.nextLong());
                        }
                        break;
                    case 'F':
                    case 'f':
                        if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, 0f);
                        } else {
                            field.setFloat(tclass, (float) reader.nextDouble());
                        }
                        break;
                    case 'D':
                    case 'd':
                        if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, 0d);
                        } else {
                            field.set(tclass, reader.nextDouble());
                        }
                        break;
                    case 'C':
                    case 'c':
                        if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, null);
                        } else {
                            field.setChar(tclass, reader.nextString().charAt(0));
                        }
                        break;
                    case 'B':
                    case 'b':
                        if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, false);
                        } else {
                            field.set(tclass, reader.nextBoolean());
                        }
                        break;
                    case 's':
                        if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.setShort(tclass, (short) 0);
                        } else {
                            field.setShort(tclass, (short) reader.nextInt());
                        }
                        break;
                    default:
                        if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, null);
                        } else {
                            field.set(tclass, reader.nextString());
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * mapFieldBean 字段数据映射表 通过reader将其设置给 目标类
     *
     * @param mapFieldBeans
     * @param reader
     * @param inheritedClass
     */
    public static <T> Object setDataToField(LinkedHashMap<Integer, T> mapFieldBeans, JsonReader reader, Class inheritedClass) {
        // Builds a new instance of inheritedClass, fills it and returns it. If instantiation
        // fails, tclass stays null, the first set on an instance field throws, and the method
        // returns null.
        Object tclass = null;
        try {
            tclass = newTclass(inheritedClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failure partway through returns the partly filled object rather than null, and fields
        // after the failing entry keep their constructor defaults.
        try {
            Iterator<Map.Entry<Integer, T>> it = mapFieldBeans.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, T> entry = it.next();
                Field field = getField(inheritedClass, String.valueOf(entry.getValue()), 0);
                field.setAccessible(true);
                String typeDescribe = field.getType().getSimpleName();
                // Combines the declared-type letter of the String-keyed overload with the token
                // checks of the FieldBean overload, so a JSON null stores a default and a
                // mismatched token is read as text.
                switch (typeDescribe.charAt(0)) {
                    case 'I':
                    case 'i':
                        if (reader.peek() == NUMBER) {
                            field.setInt(tclass, reader.nextInt());
                        } else if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, 0);
                        } else {
                            field.set(tclass, reader.nextString());
                        }
                        break;
                    case 'S':
                        if (reader.peek() == STRING) {
                            field.set(tclass, reader.nextString());
                        } else if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, null);
                        } else {
                            field.set(tclass, reader.nextString());
                        }
                        break;
                    case 'L':
                    case 'l':
                        if (reader.peek() == NUMBER) {
                            field.setLong(tclass, reader.nextLong());
                        } else if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, 0l);
                        } else {
                            field.set(tclass, reader.nextString());
                        }
                        break;
                    case 'F':
                    case 'f':
                        if (reader.peek() == NUMBER) {
                            field.setFloat(tclass, (float) reader.nextDouble());
                        } else if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, 0f);
                        } else {
                            field.set(tclass, reader.nextString());
                        }
                        break;
                    case 'D':
                    case 'd':
                        if (reader.peek() == NUMBER) {
                            field.setDouble(tclass, reader.nextDouble());
                        } else if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, 0d);
                        } else {
                            field.set(tclass, reader.nextString());
                        }
                        break;
                    case 'C':
                    case 'c':
                        if (reader.peek() == STRING) {
                            field.setChar(tclass, reader.nextString().charAt(0));
                        } else if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, null);
                        } else {
                            field.set(tclass, reader.nextString());
                        }
                        break;
                    case 'B':
                    case 'b':
                        if (reader.peek() == BOOLEAN) {
                            field.setBoolean(tclass, reader.nextBoolean());
                        } else if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, false);
                        } else {
                            field.set(tclass, reader.nextString());
                        }
                        break;
                    case 's':
                        if (reader.peek() == NUMBER || reader.peek() == STRING) {
                            field.setShort(tclass, (short) reader.nextInt());
                        } else if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.setShort(tclass, (short) 0);
                        } else {
                            field.set(tclass, reader.nextString());
                        }
                        break;
                    default:
                        if (reader.peek() == NULL) {
                            reader.nextNull();
                            field.set(tclass, null);
                        } else {
                            field.set(tclass, reader.nextString());
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tclass;
    }

    /**
     * 通过反射 获取某个类的 该字段 注意：不能越过Object对象上溯
     *
     * @param inheritedClass 该类 可以为基础类 包括父类（不包括object）
     * @param fieldName      字段名称
     * @param deep           深度  由参数调控 是否需要 上溯父类还是在改类中找寻
     * @return Field         字段
     */
    private static Field getField(Class inheritedClass, String fieldName, int deep) throws ObjectDeepOverFlowException {
        // getDeclaredField sees fields of any visibility but only those declared on that exact
        // class, which is why each NoSuchFieldException moves one class up and increments deep. A
        // field declared on a grandparent is found at deep 2, and the search throws once deep
        // would reach 6.
        if (deep > MAX_INHERITED_DEPP) {
            throw new ObjectDeepOverFlowException(inheritedClass.getSimpleName() + OVER_DEPP_MESSAGE);
        }
        Field field = null;
        try {
            field = inheritedClass.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            //继续向其父类查找
            Class superClass = inheritedClass.getSuperclass();
            // The pre-increment passes the next depth down the recursion.
            field = getField(superClass, fieldName, ++deep);

        }
        return field;
    }

    /**
     * 获取 当前类中的字段
     *
     * @param inheritedClass
     * @return
     * @throws Exception
     */
    private static Field[] getClassFields(Class inheritedClass) throws Exception {
        // Only fields declared on this class, of any visibility; inherited fields are not
        // included.
        return inheritedClass.getDeclaredFields();
    }

    /**
     * 获取 父类中的字段
     *
     * @param inheritedClass
     * @return
     * @throws Exception
     */
    private static Field[] getSuperClassFields(Class inheritedClass) throws Exception {
        // Declared fields of the direct superclass only, one level up.
        return inheritedClass.getSuperclass().getDeclaredFields();
    }

    /**
     * 获取 上溯到父类中的字段
     *
     * @param inheritedClass
     * @param deep           深度  由参数调控
     *                       1 只找寻当前类
     *                       2 找寻父类 以此类推
     * @return Field[] 字段数组
     */
    private static Field[] getClassFieldsDeep(Class inheritedClass, int deep) {
        // deep counts classes. The first pass takes the class's own fields, and each further pass
        // moves currentClass to its superclass and joins that class's fields on through
        // NumberUtils.stitchingArrayA2B. With C extends B extends A, deep 3 gathers the fields of
        // C, B and A. A deep of zero or less skips the loop and returns null.
        int next = deep;
        Field[] fields = null;
        Class currentClass = null;
        while (next > 0) {
            if (fields == null) {
                try {
                    fields = getClassFields(inheritedClass);
                    currentClass = inheritedClass;
                } catch (Exception e) {
                    e.printStackTrace();
                    currentClass = inheritedClass;
                }
            } else {
                try {
                    Class fieldClass = Field.class;
                    currentClass = currentClass.getSuperclass();
                    fields = NumberUtils.stitchingArrayA2B(fieldClass, fields, getClassFields(currentClass));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            next--;
        }
        return fields;
    }

    public static ArrayList<BasicStockBean> transFieldBean(ArrayList<BaseFieldBean> data) {
        // Keeps input order and creates one new bean per element; empty input returns an empty
        // list.
        ArrayList<BasicStockBean> stockBeans = new ArrayList<>();

        if (data.isEmpty()) {
            return stockBeans;
        }
        for (BaseFieldBean base : data) {
            BasicStockBean stockCache = new ListCacheBean();
            // Every element must be a StockFieldBean, or the cast throws ClassCastException and no
            // list is returned.
            StockFieldBean stockField = (StockFieldBean) base;

            // Only code, market, name and type are copied across.
            stockCache.setCode(stockField.getStockCode());
            stockCache.setMarket(stockField.getMarket());
            stockCache.setName(stockField.getStockName());
            stockCache.setType(stockField.getType());

            stockBeans.add(stockCache);
        }
        return stockBeans;
    }


    /**
     * True only for null.
     */
    public static boolean isNUll(Object object) {
        return object == null;
    }
}
