/*
 * Integer status constants -1, 0, 1 and 2, shared by implementing the interface.
 */
package com.drateto.core.util;

/**
 * 权限状态
 */

public interface AuthStatus extends SseSerializable {

    int STATUS_ZERO = 0;
    int STATUS_ONE = 1;
    int STATUS_TWO = 2;
    int STATUS_NEGATIVE_ONE = -1;
}
