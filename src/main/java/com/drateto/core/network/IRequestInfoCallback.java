package com.drateto.core.network;

import com.drateto.core.bean.log.ErrorInfo;

/**
 * A request callback that receives the whole ErrorInfo; NetworkManager hands it over directly.
 */
public abstract class IRequestInfoCallback implements IRequestCallback {

    @Override
    public void exception(int code, String message) {
        exception(new ErrorInfo(code, message));
    }

    public abstract void exception(ErrorInfo errorInfo);
}
