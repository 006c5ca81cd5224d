/*
 * Mutable holder for one plugin entry: an id, a path, a parent path and a description. All are
 * Strings with unchecked accessors, and the two paths are stored separately, never joined or
 * checked here.
 */
package com.android.thinkive.framework.config;

public class PluginConfigBean {
    private String parentPath;
    private String description;
    private String id;
    private String path;

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
