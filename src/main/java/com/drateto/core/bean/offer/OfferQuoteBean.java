package com.drateto.core.bean.offer;

/* SKELETON */
public class OfferQuoteBean {
}
