package com.drateto.core.request;

/**
 * One row of a trade-detail list.
 */
public class Data implements com.drateto.core.util.SseSerializable {
}
