package com.android.thinkive.framework.grand;

/**
 * The outcome of a PermissionsManager request: all granted, or the first permission refused.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
