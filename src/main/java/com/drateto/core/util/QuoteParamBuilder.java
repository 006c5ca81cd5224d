package com.drateto.core.util;

/* SKELETON */
public class QuoteParamBuilder {
}
