package com.drateto.core;

/**
 * One entry of a category list.
 */
public class CategoryItem implements com.drateto.core.util.SseSerializable {
    public String symbol;
    public String name;
    public String type;
}
