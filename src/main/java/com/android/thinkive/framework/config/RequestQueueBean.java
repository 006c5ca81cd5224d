/*
 * Mutable holder for one request queue: its name, description, a thread count and a list of String
 * values. The count is stored unchecked, so 0 or a negative number is kept as given. The list is
 * shared by reference and is null until set.
 */
package com.android.thinkive.framework.config;

import java.util.ArrayList;

public class RequestQueueBean {
    private String name;
    private String description;
    private int threadCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }
    private ArrayList<String> value;

    public ArrayList<String> getValue() {
        return value;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }
}
