package com.android.jalvirex.framework.view;

import com.android.jalvirex.framework.hybrid.WebViewUrlDispatcher;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * MyWebView's page client: requests for thinkivenative:// and for checked H5 bundle files are
 * answered by WebViewUrlDispatcher.
 */
public class TkWebViewClient extends WebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return WebViewUrlDispatcher.getInstance().dispatchUrl(url);
    }
}
