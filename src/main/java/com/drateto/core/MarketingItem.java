package com.drateto.core;

/**
 * One marketing banner of the app configuration.
 */
public class MarketingItem implements com.drateto.core.util.SseSerializable {
    public String type;
    public String image;
    public String title;
    public String click;
    public String imageName;
}
