package com.drateto.core.network;

/**
 * Result of one DratetoHttpGet/DratetoHttpPost run: success or failure, both as HttpData.
 */
public interface IHttpCallback {
    void callback(HttpData data);

    void exception(HttpData data);
}
