/*
 * Holds everything needed to describe one network request: protocol, resolved URL name,
 * parameters, headers, caching, signing, encryption and priority. The constructor seeds the
 * signing and encryption settings from the system configuration, and the setters can then override
 * them per request. setUrlName resolves the given name through the configuration and remembers the
 * caller's name when it differs. Requests order themselves by sequence number through compareTo.
 */
package com.android.thinkive.framework.network;

import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求实体对象
 */
public class RequestBean implements Comparable<RequestBean> {
    /**
     * 请求起始时间
     */
    private long startTime;
    /**
     * 协议类型
     */
    private ProtocolType protocolType = ProtocolType.HTTP;
    /**
     * 请求Url名称
     */
    private String urlName;
    /**
     * 参数信息，key-value格式存储
     */
    private HashMap<String, String> param;


    /**
     * 缓存类型
     */
    private CacheType cacheType = CacheType.DISKANDUPDATE;
    /**
     * 是否缓存本地
     */
    private boolean shouldCache = false;
    /**
     * 是否忽略网络重复请求
     */
    private boolean ignoreNetRepeatReq;
    /**
     * 是否忽略SSL信任证书失败问题
     */
    private boolean ignoreSsl;

    /**
     * 请求优先级
     */
    private Request.Priority priority = Request.Priority.NORMAL;
    /**
     * 最大缓存时长，开启缓存且未设置时默认12小时 43200000
     */
    private long cacheTimeout;
    /**
     * 请求头信息，key-value格式存储
     */
    private HashMap<String, String> header;
    /**
     * 服务器返回的响应头信息
     */
    private Map<String, String> realTimeResponseHeader;
    /**
     * 实时请求头信息
     */
    private HashMap<String, String> realTimeRequestHeader;

    /**
     * Ordering key read by compareTo; lower values sort first.
     */
    private int sequence;

    private String tag;

    private boolean shouldSign;
    /**
     * 自定义签名key
     */
    private String signKey;

    private boolean shouldRedirect;

    private boolean shouldEncrypt;
    /**
     * 自定义加密key
     */
    private String encryptKey;
    /**
     * 加密方式
     */
    private String encryptMode;
    /**
     * 是否忽略可变url
     */
    private boolean ignoreVariableParam;
    /**
     * 命中urlName
     */
    private String srcUrlName;

    /**
     * Reads the signing and encryption defaults from the system configuration, so each new request
     * inherits them. A missing or empty value leaves a flag false, and any text other than "true"
     * (ignoring case) also parses to false.
     */
    public RequestBean() {
        String shouldSignStr = ConfigManager.getInstance().getSystemConfigValue("shouldSign");
        if (TextUtils.isEmpty(shouldSignStr)) {
            shouldSign = false;
        } else {
            shouldSign = Boolean.parseBoolean(shouldSignStr);
        }
        signKey = ConfigManager.getInstance().getSystemConfigValue("signKey");

        // When no encryption mode is configured, the mode falls back to "aes". A configured mode
        // is lowercased, so "AES" and "aes" end up equal.
        encryptMode = ConfigManager.getInstance().getSystemConfigValue("encryptMode");
        if (!TextUtils.isEmpty(encryptMode)) {
            encryptMode = encryptMode.toLowerCase();
        } else {
            encryptMode = "aes";
        }

        String shouldEncryptStr = ConfigManager.getInstance().getSystemConfigValue("shouldEncrypt");
        if (TextUtils.isEmpty(shouldEncryptStr)) {
            shouldEncrypt = false;
        } else {
            shouldEncrypt = Boolean.parseBoolean(shouldEncryptStr);
        }
        encryptKey = ConfigManager.getInstance().getSystemConfigValue("encryptKey");
    }

    /**
     * Returns the stored map itself, so a caller's edits change this request's parameters;
     * setParam likewise keeps the caller's map rather than a copy.
     */
    public HashMap<String, String> getParam() {
        return param;
    }

    public void setParam(HashMap<String, String> param) {
        this.param = param;
    }

    public boolean isShouldRedirect() {
        return shouldRedirect;
    }

    public void setShouldRedirect(boolean shouldRedirect) {
        this.shouldRedirect = shouldRedirect;
    }

    public boolean isIgnoreVariableParam() {
        return ignoreVariableParam;
    }

    public void setIgnoreVariableParam(boolean ignoreVariableParam) {
        this.ignoreVariableParam = ignoreVariableParam;
    }

    public boolean isIgnoreNetRepeatReq() {
        return ignoreNetRepeatReq;
    }

    public void setIgnoreNetRepeatReq(boolean ignoreNetRepeatReq) {
        this.ignoreNetRepeatReq = ignoreNetRepeatReq;
    }

    public boolean isIgnoreSsl() {
        return ignoreSsl;
    }

    public void setIgnoreSsl(boolean ignoreSsl) {
        this.ignoreSsl = ignoreSsl;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        // Resolves the caller's name through the configuration's reference lookup. If the result
        // differs, the caller's original name goes into srcUrlName and urlName holds the resolved
        // one. If the result is the same or null, srcUrlName becomes empty, and a null result is
        // stored as urlName as it is.
        String srcUrlName = ConfigManager.getInstance().getRefFromUrlName(urlName);
        if (srcUrlName != null && !srcUrlName.equals(urlName)) {
            setSrcUrlName(urlName);
        } else {
            setSrcUrlName("");
        }
        this.urlName = srcUrlName;
    }

    public String getSrcUrlName() {
        return srcUrlName;
    }

    public void setSrcUrlName(String urlName) {
        this.srcUrlName = urlName;
    }

    public long getCacheTimeout() {
        return cacheTimeout;
    }

    public void setCacheTimeout(long cacheTimeout) {
        this.cacheTimeout = cacheTimeout;
    }

  
    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    private String cacheKey;

    public CacheType getCacheType() {
        return cacheType;
    }

    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    /**
     * Turning caching on while no positive timeout is set fills in 12 * 60 * 60 * 1000 =
     * 43,200,000 ms (12 hours). An already positive timeout is kept, and turning caching off
     * leaves the timeout untouched.
     */
    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        if (shouldCache && cacheTimeout <= 0) {
            cacheTimeout = 12 * 60 * 60 * 1000;
        }
    }

    /**
     * Calls the one-argument form first, then replaces whatever timeout that produced with the
     * given value, but only when caching is on. For example, (true, 60000) ends with a 60,000 ms
     * timeout, while (false, 60000) leaves the previous timeout in place.
     */
    public void setShouldCache(boolean shouldCache, long cacheTimeout) {
        setShouldCache(shouldCache);
        if (shouldCache) {
            this.cacheTimeout = cacheTimeout;
        }
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public HashMap<String, String> getRealTimeRequestHeader() {
        return realTimeRequestHeader;
    }

    public void setRealTimeRequestHeader(HashMap<String, String> realTimeRequestHeader) {
        this.realTimeRequestHeader = realTimeRequestHeader;
    }

    public Map<String, String> getRealTimeResponseHeader() {
        return realTimeResponseHeader;
    }

    public void setRealTimeResponseHeader(Map<String, String> realTimeResponseHeader) {
        this.realTimeResponseHeader = realTimeResponseHeader;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }

    public void setHeader(HashMap<String, String> header) {
        this.header = header;
    }

    public Request.Priority getPriority() {
        return priority;
    }

    public void setPriority(Request.Priority priority) {
        this.priority = priority;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isShouldSign() {
        return shouldSign;
    }

    public void setShouldSign(boolean shouldSign) {
        this.shouldSign = shouldSign;
    }

    @Override
    public int compareTo(RequestBean another) {
        // Orders requests ascending by sequence: a request with sequence 3 compared to one with
        // sequence 5 yields -2, so it sorts first.
        return this.sequence - another.sequence;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public boolean isShouldEncrypt() {
        return shouldEncrypt;
    }

    public void setShouldEncrypt(boolean shouldEncrypt) {
        this.shouldEncrypt = shouldEncrypt;
    }

    public String getEncryptMode() {
        return encryptMode;
    }

    public void setEncryptMode(String encryptMode) {
        this.encryptMode = encryptMode;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }
}
