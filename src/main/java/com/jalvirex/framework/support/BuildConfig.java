package com.jalvirex.framework.support;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.jalvirex.framework.support";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String ARCHIVES_BASE_NAME = "jalvirex-framework-support";
  public static final String BUILD_TIME = "2020-07-06 20:05:36";
  public static final long BUILD_TIME_MILLIS = 1594037136691L;
  public static final String SUPPORT_VERSION = "1.0.8-rc12";
  public static final String SUPPORT_VERSION_CODE = "10";
}
