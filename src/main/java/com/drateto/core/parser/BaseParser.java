package com.drateto.core.parser;

/* SKELETON */
public class BaseParser {
}
