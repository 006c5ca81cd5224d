package com.drateto.core.response.offer;

/* SKELETON */
public class OfferQuoteResponse {
}
