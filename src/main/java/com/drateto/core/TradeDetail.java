package com.drateto.core;

/* SKELETON */
public class TradeDetail {
}
