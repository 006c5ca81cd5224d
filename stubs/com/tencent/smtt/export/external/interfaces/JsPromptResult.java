/*
 * Stand-in for Tencent X5 (TBS), which no registry serves: the X5 web view API that the app calls,
 * handing the work to the system android.webkit web view.
 */
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult extends JsResult {

    private final android.webkit.JsPromptResult result;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
        this.result = result;
    }

    public void confirm(String value) {
        result.confirm(value);
    }
}
