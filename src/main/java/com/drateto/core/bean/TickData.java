/*
 * Holds a list of tick items and caches the indexes of its first and last items. init leaves both
 * indexes unchanged when given a null or empty list.
 */
package com.drateto.core.bean;

import com.drateto.core.util.SseSerializable;

import java.util.List;

public class TickData implements SseSerializable {

    public List<TickItem> items;
    public String firstIndex;
    public String lastIndex;

    public void init(List<TickItem> data) {
        this.items = data;

        if (this.items != null && !this.items.isEmpty()) {
            firstIndex = this.items.get(0).getIndex();
            lastIndex = this.items.get(items.size() - 1).getIndex();
        }
    }
}
