/*
 * Stand-in for Tencent X5 (TBS), which no registry serves: the X5 web view API that the app calls,
 * handing the work to the system android.webkit web view.
 */
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
