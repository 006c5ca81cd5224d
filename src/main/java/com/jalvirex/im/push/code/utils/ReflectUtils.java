/*
 * Reflection helpers. One resolves the type argument that a subclass gives its generic superclass.
 * One reads a non-public field declared by an object's own class. One reaches into the framework
 * core singleton for its activity stack.
 */
package com.jalvirex.im.push.code.utils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

public class ReflectUtils {
    /**
     * 得到实际的类型
     *
     * @param clazz Class<T>
     * @return Type 返回 T 的类型
     * @throws Types.MissingTypeException 类型错误
     */
    public static Type getSuperclassTypeParameter(Class<?> clazz) {
        Type superclass = clazz.getGenericSuperclass();
        // A raw superclass comes back as a plain Class with no type arguments, so there is nothing
        // to resolve.
        if (superclass instanceof Class) {
            // 这只会在未给具体类型参数时发生
            throw new Types.MissingTypeException();
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the first type argument is used; for class A extends B<String, Integer> this
        // resolves String.
        return Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * 获取私有属性值 反射
     *
     * @param object    对象
     * @param fieldName 属性名称
     * @return 属性值
     * @throws NoSuchFieldException   属性查找异常
     * @throws IllegalAccessException 非法访问异常
     */
    public static Object getPrivateField(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = object.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * 反射获取 JalvirexInitializerCore 单例中的 mActivityStack
     *
     * @return mActivityStack，获取失败时返回空的 HashMap
     */
    public static Object getActivityStack() {
        try {
            Class<?> holderClass = Class.forName("com.android.jalvirex.framework.JalvirexInitializerCore$Holder");
            Class<?> coreClass = Class.forName("com.android.jalvirex.framework.JalvirexInitializerCore");
            Field instanceField = holderClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object core = instanceField.get(holderClass);
            Field activityStackField = coreClass.getDeclaredField("mActivityStack");
            activityStackField.setAccessible(true);
            return activityStackField.get(core);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The three lookup failures are printed and turned into an empty map, so callers cannot
        // tell a failure from an empty stack. Other exceptions propagate.
        return new HashMap<>();
    }
}
