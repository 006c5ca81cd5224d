/*
 * Plain holder of one version-history entry, storing whatever it is given with no checks.
 */
package com.jalvirex.zhyt.android.beans;

/**
 * One row of the version history (1108012): version name, publish time and its HTML description.
 */
public class VersionDescBean {
    private String version_name;
    /**
     * version_code and publish_time are kept as strings, so ordering entries by version or by time
     * needs them parsed first. Compared as text, "10" sorts before "9".
     */
    private String version_code;
    private String publish_time;
    private String description;

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
