package com.drateto.core.util;

/* SKELETON */
public class FileCacheUtil {
}
