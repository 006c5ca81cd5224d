package com.drateto.core;

/* SKELETON */
public class TopShareHolder {
}
