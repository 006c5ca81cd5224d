package com.drateto.core.response.compound;

/* SKELETON */
public class CompoundUpDownResponse {
}
