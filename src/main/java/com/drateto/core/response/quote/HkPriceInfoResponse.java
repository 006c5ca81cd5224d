package com.drateto.core.response.quote;

/* SKELETON */
public class HkPriceInfoResponse {
}
