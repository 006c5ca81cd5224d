package com.jalvirex.android.rxandmvplib.rxnetwork.net;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Reflection helpers for the parameter types of service methods.
 */
final class Types {

  private Types() {
  }

  /**
   * The class behind a type: List for List&lt;String&gt;, String[] for T[] with T = String.
   */
  static Class<?> getRawType(Type type) {
    if (type instanceof Class<?>) {
      return (Class<?>) type;
    }
    if (type instanceof ParameterizedType) {
      return (Class<?>) ((ParameterizedType) type).getRawType();
    }
    if (type instanceof GenericArrayType) {
      Type componentType = ((GenericArrayType) type).getGenericComponentType();
      return Array.newInstance(getRawType(componentType), 0).getClass();
    }
    if (type instanceof TypeVariable) {
      return Object.class;
    }
    if (type instanceof WildcardType) {
      return getRawType(((WildcardType) type).getUpperBounds()[0]);
    }
    throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
        + "GenericArrayType, but <" + type + "> is of type " + type.getClass().getName());
  }

  /**
   * The generic form of supertype {@code toResolve} of {@code context} (whose raw class is
   * {@code rawType}), with the type variables of rawType replaced by the arguments of context:
   * for context HashMap&lt;String, String&gt; and Map it is Map&lt;String, String&gt;.
   */
  static Type getSupertype(Type context, Class<?> rawType, Class<?> toResolve) {
    if (!toResolve.isAssignableFrom(rawType)) {
      throw new IllegalArgumentException();
    }
    if (rawType == toResolve) {
      return context;
    }
    return resolve(context, rawType, getGenericSupertype(rawType, toResolve));
  }

  private static Type getGenericSupertype(Type type, Class<?> toResolve) {
    if (type == toResolve) {
      return type;
    }
    Class<?> raw = getRawType(type);
    if (raw == toResolve) {
      return type;
    }
    if (toResolve.isInterface()) {
      for (Type candidate : raw.getGenericInterfaces()) {
        if (toResolve.isAssignableFrom(getRawType(candidate))) {
          return resolve(type, raw, getGenericSupertype(candidate, toResolve));
        }
      }
    }
    Type superType = raw.getGenericSuperclass();
    if (superType != null && toResolve.isAssignableFrom(getRawType(superType))) {
      return resolve(type, raw, getGenericSupertype(superType, toResolve));
    }
    return toResolve;
  }

  /**
   * Replaces the type variables of {@code raw} in {@code toResolve} with the arguments of
   * {@code context}.
   */
  private static Type resolve(Type context, Class<?> raw, Type toResolve) {
    if (toResolve instanceof TypeVariable) {
      TypeVariable<?>[] vars = raw.getTypeParameters();
      if (context instanceof ParameterizedType) {
        Type[] args = ((ParameterizedType) context).getActualTypeArguments();
        for (int i = 0; i < vars.length && i < args.length; i++) {
          if (vars[i].equals(toResolve)) {
            return args[i];
          }
        }
      }
      return toResolve;
    }
    if (toResolve instanceof ParameterizedType) {
      final ParameterizedType original = (ParameterizedType) toResolve;
      Type[] args = original.getActualTypeArguments().clone();
      boolean changed = false;
      for (int i = 0; i < args.length; i++) {
        Type resolved = resolve(context, raw, args[i]);
        if (resolved != args[i]) {
          args[i] = resolved;
          changed = true;
        }
      }
      if (!changed) {
        return original;
      }
      final Type[] typeArguments = args;
      return new ParameterizedType() {
        @Override public Type[] getActualTypeArguments() {
          return typeArguments.clone();
        }

        @Override public Type getRawType() {
          return original.getRawType();
        }

        @Override public Type getOwnerType() {
          return original.getOwnerType();
        }
      };
    }
    return toResolve;
  }
}
