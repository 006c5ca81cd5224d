package com.android.jalvirex.framework.util;

public class AppUtil {
}
