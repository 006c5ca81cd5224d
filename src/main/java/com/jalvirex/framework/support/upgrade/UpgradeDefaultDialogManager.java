/*
 * Turns upgrade events into on-screen dialogs: an update prompt, a download progress dialog and an
 * install progress dialog, plus toasts for the install result. createDialogCallback hands out a
 * callback whose three methods copy their arguments and post the matching show method to the
 * handler held by JalvirexInitializer. The download and install dialogs are kept in fields and
 * reused across events, so each event builds on the state the previous one left. The prompt dialog
 * is built fresh each time. Each dialog attaches to the current activity when one exists, else to
 * the constructor context, with a system alert window when that context is not an activity.
 */
package com.jalvirex.framework.support.upgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;

class UpgradeDefaultDialogManager {
	
	/**
	 * Fallback for building dialogs when JalvirexInitializer reports no current activity.
	 */
	private Context context;
	/**
	 * Built lazily on the first install event and set back to null once a result is shown, so the
	 * next install builds a new one.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Lives across download events: created or rebuilt on STARTED, updated on DOWNLOADING,
	 * dismissed on SUCCEED or CANCEL, and relabelled on FAILED.
	 */
	private DownloadDialog downloadDialog;
	/**
	 * Package-visible switch: when true, the bottom layout is hidden when a download starts and
	 * shown again when it fails.
	 */
	boolean hideBottomLayout = false;
	
	UpgradeDefaultDialogManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Every callback method returns false right after posting, so the dialog work runs later on
	 * the handler's thread, not inside the call.
	 */
	OnUserDefineDialog createDialogCallback() {
		return new OnUserDefineDialog() {
			@Override
			public boolean onShowInfoDialog(VersionBaseInfo versionBaseInfo, NewUpgradeManager.UpgradeMode upgradeMode, NewUpgradeManager.UpgradeType upgradeType, final UpgradeAction upgradeAction) {
				// A null info posts nothing and shows no prompt.
				if (versionBaseInfo == null) {
					return false;
				}
				
				// Final copies let the anonymous Runnable capture these values.
				final VersionBaseInfo info = versionBaseInfo;
				final NewUpgradeManager.UpgradeMode mode = upgradeMode;
				final NewUpgradeManager.UpgradeType type = upgradeType;
				final UpgradeAction action = upgradeAction;
				
				Handler handler = JalvirexInitializer.getInstance().getHandler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						showInfoDialog(info,mode,type,action);
					}
				});
				
				return false;
			}
			
			@Override
			public boolean onDownloadDialog(ProgressInfo progressInfo, NewUpgradeManager.DownLoadState downLoadState, NewUpgradeManager.UpgradeMode upgradeMode, NewUpgradeManager.UpgradeType upgradeType, final UpgradeAction upgradeAction) {
				
				final ProgressInfo info = progressInfo;
				final NewUpgradeManager.DownLoadState state = downLoadState;
				final NewUpgradeManager.UpgradeMode mode = upgradeMode;
				final NewUpgradeManager.UpgradeType type = upgradeType;
				final UpgradeAction action = upgradeAction;
				
				Handler handler = JalvirexInitializer.getInstance().getHandler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						showDownloadDialog(info,state,mode,type,action);
					}
				});
				
				return false;
			}
			
			@Override
			public boolean onInstallDialog(NewUpgradeManager.InstallState installState) {
				
				final NewUpgradeManager.InstallState state = installState;
				
				Handler handler = JalvirexInitializer.getInstance().getHandler();
				handler.post(new Runnable() {
					@Override
					public void run() {
						showInstallDialog(state);
					}
				});
				
				return false;
			}
		};
	}
	
	/** 显示更新版本提示框*/
	void showInfoDialog(VersionBaseInfo versionBaseInfo, NewUpgradeManager.UpgradeMode upgradeMode, NewUpgradeManager.UpgradeType upgradeType, UpgradeAction upgradeAction) {
		
		// A new dialog is built on each call and not kept, so repeated prompts each create their
		// own.
		UpgradeDialog upgradeDialog;
		
		Activity activity = JalvirexInitializer.getInstance().getCurActivity();
		if (activity != null) {
			upgradeDialog = new UpgradeDialog(activity);
		} else {
			if (context instanceof Activity) {
				upgradeDialog = new UpgradeDialog(context);
			} else {
				upgradeDialog = new UpgradeDialog(context);
				// 非Activity上下文时使用系统窗口类型
				if (upgradeDialog.getWindow() != null) {
					upgradeDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				}
			}
		}
		
		upgradeDialog.setUpgradeAction(upgradeAction);
		// FORCE mode marks the prompt as forced, and the H5 type sets the dialog's H5 download
		// flag.
		upgradeDialog.setIsForce(upgradeMode == NewUpgradeManager.UpgradeMode.FORCE);
		upgradeDialog.setIsDownH5(upgradeType == NewUpgradeManager.UpgradeType.H5);
		
		upgradeDialog.setDescription(versionBaseInfo.getDescription());
		
		upgradeDialog.show();
	}
	
	void showDownloadDialog(ProgressInfo progressInfo, NewUpgradeManager.DownLoadState downloadState, NewUpgradeManager.UpgradeMode upgradeMode, NewUpgradeManager.UpgradeType upgradeType, UpgradeAction upgradeAction) {
		
		// Built again when a download starts and no dialog is showing, so the current activity is
		// used. The force flag is fixed here for that download.
		if (downloadDialog == null || (downloadState == NewUpgradeManager.DownLoadState.STARTED
				&& !downloadDialog.isShowing())) {
			Activity activity = JalvirexInitializer.getInstance().getCurActivity();
			if (activity != null) {
				downloadDialog = new DownloadDialog(activity, "",
						upgradeMode == NewUpgradeManager.UpgradeMode.FORCE);
			} else {
				if (context instanceof Activity) {
					downloadDialog = new DownloadDialog(context, "",
							upgradeMode == NewUpgradeManager.UpgradeMode.FORCE);
				} else {
					downloadDialog = new DownloadDialog(context, "",
							upgradeMode == NewUpgradeManager.UpgradeMode.FORCE);
					// 非Activity上下文时使用系统窗口类型
					if (downloadDialog.getWindow() != null) {
						downloadDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					}
				}
			}
		}
		
		// STARTED while the dialog is already showing changes nothing, so a second start during a
		// download keeps the current progress.
		if (downloadState == NewUpgradeManager.DownLoadState.STARTED) {
			if (downloadDialog != null && !downloadDialog.isShowing()) {
				if (hideBottomLayout) {
					downloadDialog.hideBottomLayout();
				}
				// 避免直接使用上次的记录
				resetDownloadDialog();
				downloadDialog.setUpgradeAction(upgradeAction);
				// Progress runs on a 0 to 100 scale, and updateDownloadProgress passes
				// progressInfo.progress straight in, so a value of 50 fills half the bar.
				downloadDialog.setProgressBarMax(100);
				downloadDialog.setProgressBarVaule(0);
				downloadDialog.show();
			}
		} else if (downloadState == NewUpgradeManager.DownLoadState.DOWNLOADING) {
			updateDownloadProgress(progressInfo);
		} else if (downloadState == NewUpgradeManager.DownLoadState.SUCCEED ||
				downloadState == NewUpgradeManager.DownLoadState.CANCEL) {
			// Both outcomes close the dialog the same way, and nothing here tells the user which
			// one happened.
			dismissDownloadDialog();
		} else if (downloadState == NewUpgradeManager.DownLoadState.FAILED) {
			// On failure the dialog stays open with a failure title and new right-button text. If
			// the dialog is not showing, the failure is dropped.
			if (downloadDialog != null && downloadDialog.isShowing()) {
				if (hideBottomLayout) {
					downloadDialog.showBottomLayout();
				}
				downloadDialog.setTitleContent("下载失败");
				downloadDialog.setRightButtonContent("我知道了");
			}
		}
		
	}
	
	private void resetDownloadDialog() {
		if (downloadDialog != null) {
			downloadDialog.setTitleContent("下载中...");
			downloadDialog.setProgressBarVaule(0);
			downloadDialog.setDownLoadFinishedSize("已完成: ");
			downloadDialog.setDownloadPercent("0%");
		}
	}
	
	/**
	 * Updates only while the dialog shows and a total size is known. For example, finishedSize 3
	 * and totalSize 12 give the label "已完成: 3/12".
	 */
	private void updateDownloadProgress(ProgressInfo progressInfo) {
		if (downloadDialog != null &&
				downloadDialog.isShowing() &&
				progressInfo.totalSize != null) {
			downloadDialog.setTitleContent("下载中...");
			downloadDialog.setProgressBarVaule(progressInfo.progress);
			downloadDialog.setDownLoadFinishedSize("已完成: " + progressInfo.finishedSize + "/" + progressInfo.totalSize);
			downloadDialog.setDownloadPercent(progressInfo.percent);
		}
	}
	
	private void dismissDownloadDialog() {
		if (downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
	}
	
	/** 显示安装更新*/
	void showInstallDialog(NewUpgradeManager.InstallState installState) {
		
		// Reused until showInstallResult clears it, so later INSTALLING events for the same
		// install find the same dialog.
		if (progressDialog == null) {
			Activity activity = JalvirexInitializer.getInstance().getCurActivity();
			if (activity != null) {
				progressDialog = new ProgressDialog(activity);
			} else {
				if (context instanceof Activity) {
					progressDialog = new ProgressDialog(context);
				} else {
					progressDialog = new ProgressDialog(context);
					// 非Activity上下文时使用系统窗口类型
					if (progressDialog.getWindow() != null) {
						progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					}
				}
			}
		}
		
		if (installState == NewUpgradeManager.InstallState.INSTALLING) {
			// If the dialog is already showing, a repeated INSTALLING does nothing, and the
			// message and flags are set only on first show.
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.setMessage("版本升级中,请稍后...");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		} else if (installState == NewUpgradeManager.InstallState.SUCCEED ||
				installState == NewUpgradeManager.InstallState.FAILED) {
			showInstallResult(installState);
		}
		
	}
	
	private void showInstallResult(NewUpgradeManager.InstallState installState) {
		// Clearing the field makes the next showInstallDialog build a dialog against whichever
		// activity is current then.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		if (installState == NewUpgradeManager.InstallState.SUCCEED) {
			// The toasts use the initializer's context, not the activity or the constructor
			// context.
			Toast.makeText(JalvirexInitializer.getInstance().getContext(), "版本更新成功！", Toast.LENGTH_SHORT).show();
		} else if (installState == NewUpgradeManager.InstallState.FAILED) {
			Toast.makeText(JalvirexInitializer.getInstance().getContext(), "版本更新失败！", Toast.LENGTH_SHORT).show();
		}
	}
	
	
}
