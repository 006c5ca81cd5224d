package com.drateto.core.sqlite;

/* SKELETON */
public class HkCodesDb {
}
