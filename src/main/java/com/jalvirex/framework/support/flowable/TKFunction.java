package com.jalvirex.framework.support.flowable;

/**
 * One step of a TKFlowable chain: turns the previous result into the next.
 */
public interface TKFunction {

  Object apply(Object value);
}
