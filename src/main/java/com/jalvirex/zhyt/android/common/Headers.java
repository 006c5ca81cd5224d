/*
 * Builds the request header maps for two backend systems. Both maps share the msgType and
 * companyId values and differ only in systemId.
 */
package com.jalvirex.zhyt.android.common;

import java.util.HashMap;

/**
 * 用于配置请求的Header
 */

public interface Headers {

    String MSG_TYPE = "0";

    String COMPANY_ID = "JALVIREX";
    String ZHYW_SYSTEM_ID = "YDSZHYW";
    String FILE_SYSTEM_ID = "BASEFILE";

    /**
     * Returns a new HashMap on each call, so a caller may add or change entries without affecting
     * other requests.
     */
    static HashMap<String, String> getZHYWHeader() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("msgType",MSG_TYPE);
        headers.put("companyId", COMPANY_ID);
        headers.put("systemId", ZHYW_SYSTEM_ID);
        return headers;
    }

    static HashMap<String, String> getFileHeader() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("companyId", COMPANY_ID);
        headers.put("systemId", FILE_SYSTEM_ID);
        headers.put("msgType",MSG_TYPE);
        return headers;
    }

}
