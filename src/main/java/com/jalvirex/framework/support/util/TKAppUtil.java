package com.jalvirex.framework.support.util;

/**
 * Facts about the running app process.
 */
public final class TKAppUtil {

  private TKAppUtil() {
  }

  /**
   * The number of live threads of this process, as text.
   */
  public static String getCurrentThreadCount() {
    return String.valueOf(Thread.getAllStackTraces().size());
  }
}
