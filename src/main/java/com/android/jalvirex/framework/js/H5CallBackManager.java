/*
 * Keeps JS callbacks in a HashMap keyed by flow number. Registering, looking up and removing each
 * go straight to that one map.
 */
package com.android.jalvirex.framework.js;

import java.util.HashMap;

/**
 *
 * js回调管理
 */
public class H5CallBackManager {
    /**
     *  JS 回调对象
     */
    private HashMap<String, ICallBack> callBackMap = new HashMap<String, ICallBack>();

    public H5CallBackManager() {
    }

    /**
     * Returns the live map, so changes made through it affect lookups here.
     */
    public HashMap<String, ICallBack> getH5CallBackMap() {
        return callBackMap;
    }

    public ICallBack getH5CallBackByFlowNo(String jsFlowNo) {
        return callBackMap.get(jsFlowNo);
    }

    public void registerCallBack(String flowNo, ICallBack callback){
        // Registering again with the same flow number replaces the earlier callback.
        callBackMap.put(flowNo, callback);
    }

    public void removeCallback(String flowNo){
        callBackMap.remove(flowNo);
    }
}
