/*
 * Three static navigation entry points whose bodies are empty, so calling them does nothing.
 */
package com.jalvirex.zhyt.android.manager;

public class NavigateManager {

    public static void navigateByNormal() {
    }

    public static void navigateByAccountLogin() {
    }

    public static void navigateByPhoneLogin() {
    }
}
