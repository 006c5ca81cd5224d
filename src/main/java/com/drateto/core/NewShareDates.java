package com.drateto.core;

/* SKELETON */
public class NewShareDates {
}
