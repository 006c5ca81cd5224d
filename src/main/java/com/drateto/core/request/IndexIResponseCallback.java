package com.drateto.core.request;

import com.drateto.core.response.IResponseCallback;

/**
 * A search callback that also receives the raw reply body, to keep it for offline use.
 */
public interface IndexIResponseCallback extends IResponseCallback {
    void httpData(String method);
}
