package com.drateto.core;

/* SKELETON */
public class SubNewStockRankingModel {
}
