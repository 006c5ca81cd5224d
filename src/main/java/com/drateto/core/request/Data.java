package com.drateto.core.request;

/* SKELETON */
public class Data {
}
