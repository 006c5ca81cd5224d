package com.android.thinkive.framework.message;

import com.android.jalvirex.framework.message.AppMessage;

/**
 * Told of a plugin message that a web view should pass on to its H5 page.
 */
public interface OnPluginMessageListener {

    void onMessage(AppMessage message);
}
