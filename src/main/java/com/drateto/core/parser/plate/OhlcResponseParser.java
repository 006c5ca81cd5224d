package com.drateto.core.parser.plate;

/* SKELETON */
public class OhlcResponseParser {
}
