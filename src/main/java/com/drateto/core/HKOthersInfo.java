package com.drateto.core;

/**
 * Other information of a Hong Kong stock (lot size, currency, ...).
 */
public class HKOthersInfo implements com.drateto.core.util.SseSerializable {
}
