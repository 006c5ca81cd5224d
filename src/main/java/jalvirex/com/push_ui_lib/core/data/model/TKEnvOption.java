/*
 * Mutable holder for one environment setup: push app key and secret, EMPTT host and port, bus
 * address and bus type. EnvOptionManager fills it field by field from stored JSON and reads it
 * back through the getters when saving. Fields never set stay null or 0, the same values
 * EnvOptionManager uses when a field is missing from the JSON.
 */
package jalvirex.com.push_ui_lib.core.data.model;

/**
 * 开发环境设置
 */

public class TKEnvOption {
    // Push appkey
    private String appKey;
    // Push appSecret
    private String appSecret;
    // EMPTT 服务器地址
    private String empttHost;
    // EMPTT 服务器端口
    private int empttPort;
    // 总线地址
    private String busUrl;
    // 总线类型
    private int busType;

    // ############################################### setter和getter ##############################################


    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getEmpttHost() {
        return empttHost;
    }

    public void setEmpttHost(String empttHost) {
        this.empttHost = empttHost;
    }

    public int getEmpttPort() {
        return empttPort;
    }

    /**
     * No range check is made; 0 is also what a load yields when no port was stored.
     */
    public void setEmpttPort(int empttPort) {
        this.empttPort = empttPort;
    }

    public String getBusUrl() {
        return busUrl;
    }

    public void setBusUrl(String busUrl) {
        this.busUrl = busUrl;
    }

    public int getBusType() {
        return busType;
    }

    public void setBusType(int busType) {
        this.busType = busType;
    }
}
