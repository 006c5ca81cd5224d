package com.android.thinkive.framework.compatible;

/**
 * A screen that applies its colour theme itself.
 */
public interface ITheme {

    void setTheme();
}
