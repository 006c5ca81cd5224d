package com.drateto.core.response;

/**
 * 数据响应
 */
public class DataResponse<T> extends Response{

    /**
     * 数据
     */
    public T payload;

}
