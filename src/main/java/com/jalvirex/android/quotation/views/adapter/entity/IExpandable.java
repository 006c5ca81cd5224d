package com.jalvirex.android.quotation.views.adapter.entity;

import java.util.List;

/**
 * An item with sub items that the adapter shows below it while it is expanded.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /**
     * Depth of the item: 0 for the top level.
     */
    int getLevel();
}
