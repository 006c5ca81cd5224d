package com.android.thinkive.framework.network.socket;

import com.android.jalvirex.framework.util.EncryptUtil;

/**
 * The AES key of the conditional-order socket, agreed from both sides' random numbers after auth.
 */
public class COrderSocketHelper {

    private static final COrderSocketHelper INSTANCE = new COrderSocketHelper();
    private volatile String aesKey;

    public static COrderSocketHelper getInstance() {
        return INSTANCE;
    }

    /** "TC" and the middle 30 characters of MD5(clientRandNum + serverRandNum): a 32-byte key. */
    public void buildAESKey(String clientRandNum, String serverRandNum) {
        String md5 = EncryptUtil.encryptToMD5(clientRandNum + serverRandNum);
        aesKey = "TC" + md5.substring(1, md5.length() - 1);
    }

    public String getAESKey() {
        return aesKey;
    }
}
