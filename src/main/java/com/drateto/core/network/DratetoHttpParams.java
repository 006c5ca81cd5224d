package com.drateto.core.network;

import com.drateto.core.util.SseSerializable;

import java.util.Hashtable;

/**
 * A mutable holder for one request; DratetoHttpGet reads and writes its fields while running.
 */
public class DratetoHttpParams implements SseSerializable {

    public String dataType;
    public String permission;
    public String hostSuffix;
    public String format;
    public String path;
    public IRequestCallback requestListener;
    public IHttpCallback httpCallback;
    public int requestType;
    public String signature;
    public long startTime;
    public long endTime;
    public String baseUrl;
    public int priority;
    public String label;

    public String remark;
    public byte[] requestBody;
    /**
     * DratetoHttpGet applies this as the process-wide http.keepAlive property.
     */
    public boolean keepAlive = true;
    /**
     * Each row is {name, value}. DratetoHttpGet may replace this array with a rewritten copy.
     */
    public String[][] headers;
    public Hashtable<String, String> responseHeaders;

    /**
     * 連接 timeout
     */
    public int timeoutSeconds;

    /**
     * 錯誤 retry 次數
     */
    public int retryCount;

    /**
     * 解析方式
     */
    public int responseType;

    /**
     * 沒有結果
     */
    public static final int RESULT_TYPE_NONE = 0;
    /**
     * JSON結果
     */
    public static final int RESULT_TYPE_JSON = 1;
    /**
     * 文字結果
     */
    public static final int RESULT_TYPE_TEXT = 2;
    /**
     * Bytes結果
     */
    public static final int RESULT_TYPE_BYTES = 3;

}
