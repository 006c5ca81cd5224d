package com.drateto.core.keys;

/* SKELETON */
public class MarketKeys {
}
