package com.drateto.core.util;

import java.io.Serializable;

/**
 * Marker for the SDK's data and request classes.
 */
public interface SseSerializable extends Serializable {
}
