package com.jalvirex.android.rxandmvplib;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Checks that NetWorkBuilder runs on service interfaces and on their method types.
 */
public final class Utils {

  private Utils() {
  }

  /**
   * A service must be an interface of its own: no type parameters and no super-interfaces.
   */
  public static <T> void validateServiceInterface(Class<T> service) {
    if (!service.isInterface()) {
      throw new IllegalArgumentException("API declarations must be interfaces.");
    }
    if (service.getInterfaces().length > 0) {
      throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
    }
    if (service.getTypeParameters().length > 0) {
      throw new IllegalArgumentException("API interfaces must not declare type parameters.");
    }
  }

  /**
   * True when the type holds a type variable or a wildcard anywhere.
   */
  public static boolean hasUnresolvableType(Type type) {
    if (type instanceof Class<?>) {
      return false;
    }
    if (type instanceof ParameterizedType) {
      for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
        if (hasUnresolvableType(argument)) {
          return true;
        }
      }
      return false;
    }
    if (type instanceof GenericArrayType) {
      return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
    }
    if (type instanceof TypeVariable || type instanceof WildcardType) {
      return true;
    }
    throw new IllegalArgumentException("Unexpected type: " + type);
  }

  /**
   * The index-th type argument; for "? extends X" it is X.
   */
  public static Type getParameterUpperBound(int index, ParameterizedType type) {
    Type[] types = type.getActualTypeArguments();
    if (index < 0 || index >= types.length) {
      throw new IllegalArgumentException(
          "Index " + index + " not in range [0," + types.length + ") for " + type);
    }
    Type paramType = types[index];
    if (paramType instanceof WildcardType) {
      return ((WildcardType) paramType).getUpperBounds()[0];
    }
    return paramType;
  }
}
