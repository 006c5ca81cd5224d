package com.drateto.core.keys.quote;

/* SKELETON */
public class BaseQuoteField {
}
