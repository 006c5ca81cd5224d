package com.drateto.core.response.chart;

/* SKELETON */
public class BidChartResponse {
}
