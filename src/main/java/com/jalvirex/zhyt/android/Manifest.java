/*
 * Holds the custom permission names of the app's package for messaging and push receivers, as
 * plain string constants with no logic.
 */
package com.jalvirex.zhyt.android;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.example.quoteapp.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.example.quoteapp.permission.MIPUSH_RECEIVE";
    public static final String PUSH_MESSAGE = "com.example.quoteapp.push.permission.MESSAGE";
    public static final String TKPUSH_RECEIVE = "com.example.quoteapp.permission.TKPUSH_RECEIVE";
  }
}
