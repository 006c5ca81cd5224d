package com.drateto.core.response;

/* SKELETON */
public class TradeQuoteResponse {
}
