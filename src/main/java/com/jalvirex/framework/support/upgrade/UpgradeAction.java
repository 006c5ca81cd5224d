package com.jalvirex.framework.support.upgrade;

/**
 * What the user can do with an offered upgrade: start its download, or cancel it.
 */
public interface UpgradeAction {

	void startDownload();

	void cancelDownload();
}
