package com.drateto.core;

/* SKELETON */
public class CateType1 {
}
