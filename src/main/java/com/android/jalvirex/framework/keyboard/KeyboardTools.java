package com.android.jalvirex.framework.keyboard;

public class KeyboardTools {
}
