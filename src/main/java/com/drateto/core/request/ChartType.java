/*
 * Defines the two chart type strings that ChartSubRequest.buildUrl switches on.
 */
package com.drateto.core.request;

public interface ChartType {
    /**
     * ChartTypeOneDay
     */
    String chartTypeOneDay = "ChartTypeOneDay";

    /**
     * ChartTypeFiveDay
     */
    String chartTypeFiveDay = "ChartTypeFiveDay";
}
