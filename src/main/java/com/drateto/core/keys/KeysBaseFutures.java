/*
 * Root of the futures key interfaces, supplying the "code" key.
 */
package com.drateto.core.keys;

import com.drateto.core.util.SseSerializable;

public interface KeysBaseFutures extends SseSerializable {

// 交易品种
//string类型 
 String futuresCode= "code";
}
