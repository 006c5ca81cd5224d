/*
 * Marks a method parameter that carries several headers in one "a=1&b=2" string.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method parameter holding several headers as "a=1&b=2".
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface MapHeader {

  /**
   * False unless set on the parameter.
   */
  boolean encoded() default false;
}
