package com.drateto.core;

/* SKELETON */
public class FundShareHolderInfoItem {
}
