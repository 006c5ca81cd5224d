/*
 * Holds a single int constant, -1, for implementers alongside SseSerializable.
 */
package com.drateto.core.keys.quote;

import com.drateto.core.util.SseSerializable;

public interface BaseTypeCodes extends SseSerializable {

	/**
	 * 基本信息  -BRK
	 */
	public static final int TYPE_CODE_MINUS_1 = -1; 
}
