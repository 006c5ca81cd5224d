package com.drateto.core.disklrucache;

/* SKELETON */
public class DiskLruCache {
}
