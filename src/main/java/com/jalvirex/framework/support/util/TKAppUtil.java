package com.jalvirex.framework.support.util;

/**
 * Facts about the running app process.
 */
public final class TKAppUtil {

  private TKAppUtil() {
  }

  /**
   * The number of live threads of this process, as text: the root thread group's count, which
   * needs no stop of every thread as a dump of their stacks does (the socket reader asks after each
   * body).
   */
  public static String getCurrentThreadCount() {
    ThreadGroup root = Thread.currentThread().getThreadGroup();
    while (root.getParent() != null) {
      root = root.getParent();
    }
    return String.valueOf(root.activeCount());
  }
}
