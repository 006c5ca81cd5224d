/*
 * Stand-in for Tencent X5 (TBS), which no registry serves: the X5 web view API that the app calls,
 * handing the work to the system android.webkit web view.
 */
package com.tencent.smtt.export.external.interfaces;

public class JsResult {

    private final android.webkit.JsResult result;

    public JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }
}
