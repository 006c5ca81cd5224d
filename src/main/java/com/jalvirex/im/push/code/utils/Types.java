/*
 * Holds type helpers for generic callbacks: canonicalize passes a Type to Gson's internal
 * $Gson$Types, and MissingTypeException signals a callback class that gives no concrete type
 * parameter.
 */
package com.jalvirex.im.push.code.utils;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * 泛型类型工具: 规范化交给Gson
 */
public final class Types {

    private Types() {
    }

    public static Type canonicalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    /**
     * 回调类没有给出具体的泛型参数
     */
    public static class MissingTypeException extends RuntimeException {

        public MissingTypeException() {
            super("Missing type parameter.");
        }
    }
}
