package com.jalvirex.android.rxandmvplib.rxnetwork.annotation;

import com.android.thinkive.framework.network.socket.QuotationPacketType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service method of a NetWorkBuilder interface: the protocol, the address key, the
 * function number and the request options.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SERVICE {

  enum NETTYPE {
    HTTP, SOCKET
  }

  NETTYPE type() default NETTYPE.HTTP;

  String urlname() default "";

  String funcNo() default "";

  String funcno() default "";

  String bizcode() default "";

  QuotationPacketType packetType() default QuotationPacketType.A_Quotation;

  boolean shouldCache() default false;

  boolean ignoreRepeatReq() default false;

  long cacheTimeout() default 0;

  long timeout() default 10000;
}
