package com.android.thinkive.framework.util;

/**
 * Keys of the framework's own encrypted data: the storage (StorageManager, MemoryStorage), the
 * socket certificates in assets (isEncrytCer=1) and the web view filter key in webview_filter.xml.
 * Each is a 16-byte AES key.
 */
public class Constant {

    public static final String AES_KEY = "JalvirexStoreKey";
    public static final String CER_AES_KEY = "JalvirexCertsKey";
    public static final String WEBVIEW_FILTER_AES_KEY = "JalvirexWebFiltK";
}
