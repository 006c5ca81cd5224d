package com.jalvirex.framework.support.flowable;

/**
 * Receives the result of a TKFlowable, or the error that stopped its chain.
 */
public interface TKConsumer {

  void accept(Object value);

  void error(Throwable e);
}
