/*
 * Holds the settings of one server entry as plain get/set properties, filled by the address
 * parsers and returned by ConfigManager.getAddressConfigBean. Most members only store what they
 * are given. The exception is getDiskPriorityValue, which reads the preferences store. That read
 * uses the key "<name>_PriorityValue", the same key ConfigManager.setSocketPriorityValue writes,
 * so a preferred address saved there is seen here. The list setters keep the caller's list and the
 * getters return it as is, so outside edits to a list show up in the bean.
 */
package com.android.thinkive.framework.config;

import android.content.Context;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.speed.IRoute;
import com.android.jalvirex.framework.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One server entry of http_address.xml / socket_address.xml (name, candidate addresses, the chosen one).
 */
public class AddressConfigBean {
    /**
     * The preferred address. ConfigManager.getAddressConfigValue returns it, giving "" when it is
     * null, and setSocketPriorityValue replaces it.
     */
    private String priorityValue;
    private String description;
    /**
     * The candidate addresses of the entry. The list is shared with whoever set it, not copied.
     */
    private ArrayList<String> value;
    private String name;
    private long prioritySpentMillis;
    private long priorityLevel;
    private int timeout;
    private String currentAddress;
    private boolean route;
    private String lbMode;
    private ArrayList<String> domainList;
    private ArrayList<String> validValue;
    private int retry;
    private String method;
    private String lbModeDescription;
    private String vityifyMode;
    private String vityifyModeDescription;
    private String routeStrategy;
    private String clientCerPath;
    private String serverCerPath;
    private String rsaPrivatePath;
    private int heartTime;
    private int saveCacheTime;
    private String refServerName;
    private String socketType;
    private String functionConfig;
    private ArrayList<String> ipList;
    private String certificatePath;
    /**
     * The router stored for this entry. This class only holds it and never calls it.
     */
    private IRoute router;
    private String speedPath;
    private boolean manualSelectPriorityValueOver;
    /**
     * Starts as a fresh false flag for each bean. Being atomic, it can be tested and set across
     * threads, for example with compareAndSet.
     */
    private AtomicBoolean isSpeeded = new AtomicBoolean(false);
    private String manualSelectPriorityValue;
    /**
     * A cache of the address saved on disk. getDiskPriorityValue overwrites it whenever it can
     * reach the preferences.
     */
    private String diskPriorityValue;

    public String getPriorityValue() {
        return priorityValue;
    }

    public void setPriorityValue(String priorityValue) {
        this.priorityValue = priorityValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    /**
     * The list is stored by reference, so adding to it later also changes this bean's value.
     */
    public void setValue(ArrayList<String> value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrioritySpentMillis() {
        return prioritySpentMillis;
    }

    public void setPrioritySpentMillis(long prioritySpentMillis) {
        this.prioritySpentMillis = prioritySpentMillis;
    }

    public long getPriorityLevel() {
        return priorityLevel;
    }

    public void setPriorityLevel(long priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public boolean isRoute() {
        return route;
    }

    public void setRoute(boolean route) {
        this.route = route;
    }

    public String getLbMode() {
        return lbMode;
    }

    public void setLbMode(String lbMode) {
        this.lbMode = lbMode;
    }

    public ArrayList<String> getDomainList() {
        return domainList;
    }

    public void setDomainList(ArrayList<String> domainList) {
        this.domainList = domainList;
    }

    public ArrayList<String> getValidValue() {
        return validValue;
    }

    public void setValidValue(ArrayList<String> validValue) {
        this.validValue = validValue;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getLbModeDescription() {
        return lbModeDescription;
    }

    public void setLbModeDescription(String lbModeDescription) {
        this.lbModeDescription = lbModeDescription;
    }

    public String getVityifyMode() {
        return vityifyMode;
    }

    public void setVityifyMode(String vityifyMode) {
        this.vityifyMode = vityifyMode;
    }

    public String getVityifyModeDescription() {
        return vityifyModeDescription;
    }

    public void setVityifyModeDescription(String vityifyModeDescription) {
        this.vityifyModeDescription = vityifyModeDescription;
    }

    public String getRouteStrategy() {
        return routeStrategy;
    }

    public void setRouteStrategy(String routeStrategy) {
        this.routeStrategy = routeStrategy;
    }

    public String getClientCerPath() {
        return clientCerPath;
    }

    public void setClientCerPath(String clientCerPath) {
        this.clientCerPath = clientCerPath;
    }

    public String getServerCerPath() {
        return serverCerPath;
    }

    public void setServerCerPath(String serverCerPath) {
        this.serverCerPath = serverCerPath;
    }

    public String getRsaPrivatePath() {
        return rsaPrivatePath;
    }

    public void setRsaPrivatePath(String rsaPrivatePath) {
        this.rsaPrivatePath = rsaPrivatePath;
    }

    public int getHeartTime() {
        return heartTime;
    }

    public void setHeartTime(int heartTime) {
        this.heartTime = heartTime;
    }

    public int getSaveCacheTime() {
        return saveCacheTime;
    }

    public void setSaveCacheTime(int saveCacheTime) {
        this.saveCacheTime = saveCacheTime;
    }

    public String getRefServerName() {
        return refServerName;
    }

    public void setRefServerName(String refServerName) {
        this.refServerName = refServerName;
    }

    public String getSocketType() {
        return socketType;
    }

    public void setSocketType(String socketType) {
        this.socketType = socketType;
    }

    public String getFunctionConfig() {
        return functionConfig;
    }

    public void setFunctionConfig(String functionConfig) {
        this.functionConfig = functionConfig;
    }

    public ArrayList<String> getIpList() {
        return ipList;
    }

    public void setIpList(ArrayList<String> ipList) {
        this.ipList = ipList;
    }

    public String getCertificatePath() {
        return certificatePath;
    }

    public void setCertificatePath(String certificatePath) {
        this.certificatePath = certificatePath;
    }

    public IRoute getRouter() {
        return router;
    }

    public void setRouter(IRoute router) {
        this.router = router;
    }

    public boolean isManualSelectPriorityValueOver() {
        return manualSelectPriorityValueOver;
    }

    public void setManualSelectPriorityValueOver(boolean manualSelectPriorityValueOver) {
        this.manualSelectPriorityValueOver = manualSelectPriorityValueOver;
    }

    public AtomicBoolean getIsSpeeded() {
        return isSpeeded;
    }

    /**
     * Replaces the flag object itself. Code still holding the old AtomicBoolean from getIsSpeeded
     * will not see later changes made to the new one.
     */
    public void setIsSpeeded(AtomicBoolean isSpeeded) {
        this.isSpeeded = isSpeeded;
    }

    public String getManualSelectPriorityValue() {
        return manualSelectPriorityValue;
    }

    public void setManualSelectPriorityValue(String manualSelectPriorityValue) {
        this.manualSelectPriorityValue = manualSelectPriorityValue;
    }

    /**
     * Re-reads the preferences on every call instead of returning the cached field. For a bean
     * named "S" it reads key "S_PriorityValue".
     */
    public String getDiskPriorityValue() {
        Context context = JalvirexInitializer.getInstance().getContext();
        // Without a context (framework not initialised) or a name, there is no key to read. The
        // last cached value, or the one given to setDiskPriorityValue, is returned instead.
        if (context != null && name != null) {
            diskPriorityValue = PreferencesUtil.getString(context, name + "_PriorityValue");
        }
        return diskPriorityValue;
    }

    /**
     * The value set here lasts only until the next getDiskPriorityValue call that can reach the
     * preferences, because that call overwrites it.
     */
    public void setDiskPriorityValue(String diskPriorityValue) {
        this.diskPriorityValue = diskPriorityValue;
    }

    public void setSpeedPath(String speedPath) {
        this.speedPath = speedPath;
    }
}
