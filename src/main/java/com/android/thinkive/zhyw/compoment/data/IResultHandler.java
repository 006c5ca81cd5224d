package com.android.thinkive.zhyw.compoment.data;

import org.json.JSONObject;

/**
 * 解析结果处理接口
 */

public interface IResultHandler<T> {
    /**
     * 解析服务器响应值
     *
     * @param jsonObject 服务器原始数据对象
     * @return 最终业务逻辑所需实体
     */
    public T handle(JSONObject jsonObject) throws Exception;
}
