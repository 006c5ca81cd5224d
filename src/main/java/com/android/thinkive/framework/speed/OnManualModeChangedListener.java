package com.android.thinkive.framework.speed;

/**
 * Told when a server's address is switched between manual and automatic choice.
 */
public interface OnManualModeChangedListener {

    void onMode(String addressKey, boolean useManualMode);
}
