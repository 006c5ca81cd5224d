package com.drateto.core.parser;

/* SKELETON */
public class FQItem {
}
