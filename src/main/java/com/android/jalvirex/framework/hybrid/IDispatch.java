package com.android.jalvirex.framework.hybrid;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Answers a web view's request for a url itself, or returns null to let it load.
 */
public interface IDispatch {

    WebResourceResponse dispatchUrl(String url);
}
