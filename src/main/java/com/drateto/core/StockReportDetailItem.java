package com.drateto.core;

/* SKELETON */
public class StockReportDetailItem {
}
