package com.android.jalvirex.framework.push;

import com.android.jalvirex.framework.push.interfaces.IPush;

/**
 * Receives the quote pushes of one subscription (PushRequestService.sendSubRequest).
 */
public interface OnTkPushCallback extends IPush {
}
