package com.drateto.core.parser.chart;

/* SKELETON */
public class OhlcResponseParser {
}
