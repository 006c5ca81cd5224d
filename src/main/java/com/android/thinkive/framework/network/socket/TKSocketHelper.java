/*
 * Keeps a process-wide table of AES key strings per operation id, created on first getInstance;
 * setAESKey stores or replaces a key and getAESKey returns it, or null when none was stored.
 */
package com.android.thinkive.framework.network.socket;

import java.util.HashMap;

public class TKSocketHelper {
    private static TKSocketHelper instance = null;
    private static HashMap<String, String> aesKeys;

    private TKSocketHelper() {
        aesKeys = new HashMap<>();
    }

    public static TKSocketHelper getInstance() {
        if (instance == null) {
            instance = new TKSocketHelper();
        }
        return instance;
    }

    public String getAESKey(String operationId) {
        return aesKeys.get(operationId);
    }

    public void setAESKey(String operationId, String aes) {
        aesKeys.put(operationId, aes);
    }
}
