package com.android.thinkive.framework.message;

import android.app.Activity;

import com.android.jalvirex.framework.message.AppMessage;

/**
 * A module that names the activity its target messages' plugins run in.
 */
public interface IPluginContext {

    Activity onPluginContext(AppMessage message);
}
