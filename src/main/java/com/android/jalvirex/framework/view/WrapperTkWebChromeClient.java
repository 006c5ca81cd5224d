package com.android.jalvirex.framework.view;

import android.content.Context;

/**
 * The chrome client a web host installs over MyWebView's own (MyWebView.setWrapperChromeClient);
 * hosts override its callbacks, such as onReceivedTitle or onJsPromptSub.
 */
public class WrapperTkWebChromeClient extends TkWebChromeClient {

    public WrapperTkWebChromeClient(Context context, MyWebView webView) {
        super(context, webView);
    }
}
