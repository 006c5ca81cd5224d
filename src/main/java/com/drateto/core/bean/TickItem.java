package com.drateto.core.bean;

/* SKELETON */
public class TickItem {
}
