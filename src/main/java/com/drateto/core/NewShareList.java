package com.drateto.core;

/* SKELETON */
public class NewShareList {
}
