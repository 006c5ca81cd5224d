/*
 * Integer quote depth levels 0, 5 and 10 as shared constants.
 */
package com.drateto.core.util;

/**
 * 行情档位：0、5、10
 */
public interface QuoteLevel extends SseSerializable {

    int LEVEL_0 = 0;
    int LEVEL_5 = 5;
    int LEVEL_10 = 10;
}
