package com.jalvirex.android.quotation.views.adapter.entity;

/**
 * An item of a multi-type list: its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
