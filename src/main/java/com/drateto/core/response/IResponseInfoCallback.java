package com.drateto.core.response;

import com.drateto.core.bean.log.ErrorInfo;

/**
 * A response callback that receives the whole ErrorInfo (Request.deliverError hands it over).
 */
public abstract class IResponseInfoCallback<T extends Response> implements IResponseCallback<T> {

    @Override
    public void exception(int code, String message) {
        exception(new ErrorInfo(code, message));
    }

    public abstract void exception(ErrorInfo errorInfo);
}
