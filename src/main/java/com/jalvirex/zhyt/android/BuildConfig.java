package com.jalvirex.zhyt.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.quoteapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_SUFFIX = "_prd";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "1.0.2";
  public static final String API_BASE_URL = "https://api.quotes.example/";
}
