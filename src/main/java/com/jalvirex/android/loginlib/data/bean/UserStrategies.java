/*
 * Wraps a single text value, strategies, behind a getter and setter; it stays null until set.
 */
package com.jalvirex.android.loginlib.data.bean;

public class UserStrategies {
    private String strategies;

    public String getStrategies() {
        return strategies;
    }

    public void setStrategies(String strategies) {
        this.strategies = strategies;
    }
}
