/*
 * Generic F10 data response: one untyped key-value map, a list of such maps, and page and
 * update-time markers.
 */
package com.drateto.core.response;

import java.util.HashMap;
import java.util.List;

public class F10V2Response extends Response {

    public HashMap<String, Object> detailMap;

    public List<HashMap<String, Object>> detailList;

    /**
     * 下一页标识
     */
    public String pageKey;

    /**
     * 更新时间
     */
    public String updateTime;

}
