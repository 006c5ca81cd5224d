package com.drateto.core.parser.compound;

/* SKELETON */
public class CompoundUpDownParser {
}
