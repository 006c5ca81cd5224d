/*
 * Mutable holder for one module entry: its name, description, server and the name of the class
 * that implements it. Each is a String that stays null until set, and the class name is only
 * stored here, never loaded or checked.
 */
package com.android.thinkive.framework.config;

public class ModuleConfigBean {
    private String moduleName;
    private String description;
    private String server;
    private String moduleClassName;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getModuleClassName() {
        return moduleClassName;
    }

    public void setModuleClassName(String moduleClassName) {
        this.moduleClassName = moduleClassName;
    }
}
