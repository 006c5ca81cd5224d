package com.drateto.core.sqlite.table;

import com.drateto.core.util.SseSerializable;

/**
 * One Hong Kong code of the connect lists: "SHHK" (Shanghai connect), "SZHK" (Shenzhen connect) or
 * "HK_INDEX" (index).
 */
public class HkCodes implements SseSerializable {
    private String code;
    private String type;

    public HkCodes() {
    }

    public HkCodes(String code, String type) {
        this.code = code;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }
}
