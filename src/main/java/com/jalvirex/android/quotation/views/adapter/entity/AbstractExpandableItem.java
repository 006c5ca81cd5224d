/*
 * Stores an expandable item's expanded flag and its list of sub items, with bounds-checked helpers
 * to read, add and remove sub items; getLevel is left to subclasses. The list starts as null and
 * is created only by the first addSubItem. So getSubItems may return null, and every helper checks
 * for that.
 */
package com.jalvirex.android.quotation.views.adapter.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain IExpandable: keeps the expanded flag and the sub item list.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public boolean hasSubItem() {
        return mSubItems != null && mSubItems.size() > 0;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }

    /**
     * A position out of range, or an empty or null list, gives null instead of an exception.
     */
    public T getSubItem(int position) {
        if (hasSubItem() && position >= 0 && position < mSubItems.size()) {
            return mSubItems.get(position);
        }
        return null;
    }

    public int getSubItemPosition(T subItem) {
        return mSubItems != null ? mSubItems.indexOf(subItem) : -1;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    public void addSubItem(int position, T subItem) {
        // A position outside 0..size-1, or a missing list, appends instead. For example, with 3
        // items, position 5 and position 3 both add at the end.
        if (mSubItems != null && position >= 0 && position < mSubItems.size()) {
            mSubItems.add(position, subItem);
        } else {
            addSubItem(subItem);
        }
    }

    public boolean removeSubItem(T subItem) {
        return mSubItems != null && mSubItems.remove(subItem);
    }

    /**
     * Returns false and changes nothing for a bad position or a missing list.
     */
    public boolean removeSubItem(int position) {
        if (mSubItems != null && position >= 0 && position < mSubItems.size()) {
            mSubItems.remove(position);
            return true;
        }
        return false;
    }
}
