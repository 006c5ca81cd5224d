package com.drateto.core.response;

/**
 * The caller's callback of a request: the parsed response, or an error code and message.
 */
public interface IResponseCallback<T extends Response> {
    void callback(T response);

    void exception(int code, String message);
}
