package com.jalvirex.framework.support.upgrade;

/**
 * The app's own upgrade dialogs. Each method returns true to have the default dialog shown
 * instead (UpgradeDefaultDialogManager), false when it has shown its own. onShowInfoDialog gets
 * null info when there is no newer version.
 */
public interface OnUserDefineDialog {

	boolean onShowInfoDialog(VersionBaseInfo versionBaseInfo, NewUpgradeManager.UpgradeMode upgradeMode,
			NewUpgradeManager.UpgradeType upgradeType, UpgradeAction upgradeAction);

	boolean onDownloadDialog(ProgressInfo progressInfo, NewUpgradeManager.DownLoadState downLoadState,
			NewUpgradeManager.UpgradeMode upgradeMode, NewUpgradeManager.UpgradeType upgradeType,
			UpgradeAction upgradeAction);

	boolean onInstallDialog(NewUpgradeManager.InstallState installState);
}
