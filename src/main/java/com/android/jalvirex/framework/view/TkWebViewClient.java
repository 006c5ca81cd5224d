package com.android.jalvirex.framework.view;

public class TkWebViewClient {
}
