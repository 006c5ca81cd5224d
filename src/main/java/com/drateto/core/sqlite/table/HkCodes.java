package com.drateto.core.sqlite.table;

/* SKELETON */
public class HkCodes {
}
