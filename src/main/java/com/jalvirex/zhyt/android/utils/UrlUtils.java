/*
 * Builds service URLs by appending fixed paths to base addresses that ConfigManager holds under
 * two keys, read afresh on every call. The share URL is a constant.
 */
package com.jalvirex.zhyt.android.utils;

import com.android.thinkive.framework.config.ConfigManager;

public interface UrlUtils {

    static String getFileUploadUrl(){

        return ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL")+"/servlet/file/UploadAction";
    }
    /**
     * Returns the bare file-service base with no path appended.
     */
    static String getFileServetUrl(){

        return ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL");
    }
    static String getFileDownloadUrl(){

        return ConfigManager.getInstance().getAddressConfigValue("ZHYW_FILE_URL")+"/servlet/file/DownloadAction";
    }

    static String getUserRegisterProtocolUrl(){
        return ConfigManager.getInstance().getAddressConfigValue("URL_USER_PROTOCOL")+"/protocol/register-protocol.html";
    }
    static String getUserCancelProtocolUrl(){
        return ConfigManager.getInstance().getAddressConfigValue("URL_USER_PROTOCOL")+"/protocol/cancel-protocol.html";
    }
    static String getUserSeverProtocolUrl(){
        // Yields the same register-protocol page as getUserRegisterProtocolUrl.
        return ConfigManager.getInstance().getAddressConfigValue("URL_USER_PROTOCOL")+"/protocol/register-protocol.html";
    }
    static String getUserPrivacyProtocolUrl(){
        return ConfigManager.getInstance().getAddressConfigValue("URL_USER_PROTOCOL")+"/protocol/privacy-protocol.html";
    }

   static String getShareUrl(){
        return "https://www.share.example/web/share/index";
    }



}
