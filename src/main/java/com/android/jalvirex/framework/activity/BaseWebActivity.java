package com.android.jalvirex.framework.activity;

public class BaseWebActivity {
}
