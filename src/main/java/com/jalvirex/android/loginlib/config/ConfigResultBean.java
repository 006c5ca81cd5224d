/*
 * Built by TKLoginPageParse for each page-options item. It holds the item's name, value and
 * description plus the child entries nested under it, each a Child with the same three fields.
 */
package com.jalvirex.android.loginlib.config;

import java.util.ArrayList;
import java.util.List;

public class ConfigResultBean {

    private String name;
    private String value;
    private String description;
    /**
     * Starts as an empty list, so the parser can add children without a null check.
     */
    private List<Child> children = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the field itself, not a copy. TKLoginPageParse fills the list by calling add on the
     * result.
     */
    public List<Child> getChild() {
        return children;
    }

    public static class Child {

        private String name;
        private String value;
        private String description;

        public Child() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

}
