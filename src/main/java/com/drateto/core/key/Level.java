/*
 * String markers for level1, level2, or no level.
 */
package com.drateto.core.key;

import com.drateto.core.util.SseSerializable;

/**
 * 定义 Level1,Level2
 */
public interface Level extends SseSerializable {
    String levelOne = "level1";
    String levelTwo = "level2";
    String levelNone = "none";
}
