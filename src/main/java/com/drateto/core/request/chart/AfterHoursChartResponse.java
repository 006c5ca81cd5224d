/*
 * Holds a parsed after-hours chart: its date, cycle, high/low range and the list of OHLC points.
 */
package com.drateto.core.request.chart;

import com.drateto.core.OHLCItem;
import com.drateto.core.response.Response;

import java.util.concurrent.CopyOnWriteArrayList;

public class AfterHoursChartResponse extends Response {

    public String date;

    public CopyOnWriteArrayList<OHLCItem> ohlcItems;

    public float high;

    public float low;

    public String cycle;
}
