/*
 * Runs the app-upgrade flow: onCheckVersionInfo sends a socket request built by
 * buildUpgradeRequest and receives the upgrade framework's callbacks through an
 * OnUserDefineDialog. Those callbacks show an update-info dialog, a download-progress dialog and
 * warning dialogs, and turn the user's choices into startDownload or cancelDownload calls on the
 * UpgradeAction. The current activity is captured at each check and shared by all dialogs and by
 * the request. The download dialog is a single field that is reused across progress callbacks
 * until a failed or other final state clears it.
 */
package com.jalvirex.zhyt.android.manager;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.network.NetWorkState;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.thinkive.framework.util.DeviceUtil;
import com.android.jalvirex.framework.util.NetWorkUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.framework.support.upgrade.NewUpgradeManager;
import com.jalvirex.framework.support.upgrade.OnUserDefineDialog;
import com.jalvirex.framework.support.upgrade.ProgressInfo;
import com.jalvirex.framework.support.upgrade.UpgradeAction;
import com.jalvirex.framework.support.upgrade.VersionBaseInfo;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.common.Headers;
import com.jalvirex.zhyt.android.dialog.BaseDialog;
import com.jalvirex.zhyt.android.dialog.UpdateDownLoadDialog;
import com.jalvirex.zhyt.android.dialog.UpdateInfoDialog;
import com.jalvirex.zhyt.android.dialog.UpdateWarmTipDialog;

import java.util.HashMap;

public class AppUpgradeManager {


    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppUpgradeManager instance;
    /**
     * Non-null only while a download is shown; reset to null on failure and on any state other
     * than started or downloading.
     */
    private UpdateDownLoadDialog downloadDialog;
    /**
     * Set at the start of each check; every dialog and the request parameters read it.
     */
    private Activity activity;

    public static AppUpgradeManager getInstance() {
        if (instance == null) {
            instance = new AppUpgradeManager();
        }
        return instance;
    }

    /**
     * isAutoCheck decides whether the info dialog is shown here; the listener is told about every
     * info callback either way.
     */
    public void onCheckVersionInfo(boolean isAutoCheck, IHasNewVersionListener listener) {
        // Must be set before buildUpgradeRequest runs in the next statement, because that method
        // reads the version, device and screen values from the activity.
        activity = JalvirexInitializer.getInstance().getCurActivity();
        NewUpgradeManager.getInstance().checkUpgradeInfo(buildUpgradeRequest(), new OnUserDefineDialog() {
            @Override
            public boolean onShowInfoDialog(VersionBaseInfo info, NewUpgradeManager.UpgradeMode mode,
                                            NewUpgradeManager.UpgradeType type, UpgradeAction action) {
                if (listener != null) {
                    listener.onHasNewVersion(info);
                }
                // A null info skips the dialog, but the listener above has already received it.
                if (isAutoCheck) {
                    if (info != null) {
                        showUpdateInfoDialog(info, mode, action);
                    }
                }
                return false;
            }

            @Override
            public boolean onDownloadDialog(ProgressInfo info, NewUpgradeManager.DownLoadState state,
                                            NewUpgradeManager.UpgradeMode mode, NewUpgradeManager.UpgradeType type, UpgradeAction action) {
                updateDownloadDialog(info, state, mode, action);
                return false;
            }

            @Override
            public boolean onInstallDialog(NewUpgradeManager.InstallState state) {
                return true;
            }
        });
    }

    private void updateDownloadDialog(ProgressInfo info, NewUpgradeManager.DownLoadState state,
                                      NewUpgradeManager.UpgradeMode mode, final UpgradeAction action) {
        // The dialog is built on the first progress callback of a download, and later callbacks
        // only update it. In FORCE mode the sure button is hidden, so cancelling the download is
        // the only action left.
        if (downloadDialog == null) {
            downloadDialog = new UpdateDownLoadDialog(activity);
            downloadDialog.setData(info);
            if (mode == NewUpgradeManager.UpgradeMode.FORCE) {
                downloadDialog.setSureVisable(View.GONE);
                downloadDialog.setCancleTextColor("#DB4637");
            } else {
                downloadDialog.setSureText(R.string.string_update_dialog_hide);
            }
            downloadDialog.setChooseListener(new BaseDialog.OnChooseListener() {
                @Override
                public void onSure() {
                }

                @Override
                public void onCancle() {
                    // Only the cancel button acts on the download; the sure handler is empty.
                    action.cancelDownload();
                }
            });
            downloadDialog.show();
        }
        if (state == NewUpgradeManager.DownLoadState.STARTED) {
            // Resets the text to zero and sets the bar's maximum to 100, so info.progress from
            // DOWNLOADING callbacks is drawn against that maximum.
            downloadDialog.onUpdateProgress("0M / 0M", 0);
            downloadDialog.setProgressBarMax(100);
        } else if (state == NewUpgradeManager.DownLoadState.DOWNLOADING) {
            // Builds the size text from finishedSize and totalSize through a string resource that
            // takes both values.
            String string = activity.getString(R.string.string_update_dialog_update_complete, info.finishedSize, info.totalSize);
            downloadDialog.onUpdateProgress(string, info.progress);
        } else if (state == NewUpgradeManager.DownLoadState.FAILED) {
            // Failure closes the progress dialog and shows a notice; a later download builds a new
            // progress dialog.
            showDownloadFailedDialog();
        } else { // 其他状态
            // Any other state closes the dialog and clears the field, so the next download creates
            // a new one.
            if (downloadDialog != null) {
                downloadDialog.dismiss();
                downloadDialog = null;
            }
        }
    }

    private void showDownloadFailedDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        // Both button handlers are empty, so this notice only informs the user.
        UpdateWarmTipDialog tipDialog = new UpdateWarmTipDialog(activity);
        tipDialog.setData(activity.getString(R.string.string_update_down_load_failed))
                .setTitleText(R.string.string_update_dialog_warm_prompt)
                .setCancleText(R.string.string_update_down_load_failed)
                .setSureText(R.string.string_update_down_load_failed_kown).setChooseListener(new BaseDialog.OnChooseListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {

            }
        }).show();
    }

    /**
     * Passes DOWNLOADING so showWarmTipDialog takes its non-started branch, where confirming
     * cancels the download.
     */
    private void showCheckCloseTip(final UpgradeAction action) {
        String string = activity.getString(R.string.string_update_dialog_check_close);
        showWarmTipDialog(NewUpgradeManager.DownLoadState.DOWNLOADING, action, string);
    }

    /**
     * In FORCE mode the later button is hidden, which leaves update-now as the only choice.
     */
    private void showUpdateInfoDialog(VersionBaseInfo info, NewUpgradeManager.UpgradeMode mode, final UpgradeAction action) {
        UpdateInfoDialog dialog = new UpdateInfoDialog(activity);
        if (mode == NewUpgradeManager.UpgradeMode.FORCE) {
            dialog.setCancleVisable(View.GONE);
        }
        dialog.setData(info)
                .setCancleText(R.string.string_update_dialog_show_later)
                .setSureText(R.string.string_update_dialog_update_now)
                .setChooseListener(new BaseDialog.OnChooseListener() {
                    @Override
                    public void onSure() {
                        // On any network other than Wi-Fi, the user must confirm before the
                        // download starts; on Wi-Fi it starts directly.
                        if (NetWorkUtil.getNetWorkStatus(activity) != NetWorkState.NET_WORK_WIFI) {
                            String string = activity.getString(R.string.string_update_dialog_warm_prompt_desc);
                            showWarmTipDialog(NewUpgradeManager.DownLoadState.STARTED, action, string);
                        } else {
                            action.startDownload();
                        }
                    }

                    @Override
                    public void onCancle() {
                        // do nothing
                    }
                }).show();
    }

    private void showWarmTipDialog(NewUpgradeManager.DownLoadState state, final UpgradeAction action, String string) {
        // started chooses the button texts and which button acts: for STARTED, cancel continues
        // the download and sure does nothing; for any other state, sure cancels the download and
        // cancel does nothing.
        final boolean started = state == NewUpgradeManager.DownLoadState.STARTED;
        BaseDialog tipDialog = new UpdateWarmTipDialog(activity).setData(string)
                .setTitleText(R.string.string_update_dialog_warm_prompt)
                .setCancleText(started ? R.string.string_update_dialog_update_continue : R.string.string_dialog_cancle)
                .setSureText(started ? R.string.string_update_dialog_waiting_wifi : R.string.string_dialog_sure)
                .setChooseListener(new BaseDialog.OnChooseListener() {
                    @Override
                    public void onSure() {
                        if (!started) { // 关闭提醒点确定则取消下载
                            action.cancelDownload();
                        }
                    }

                    @Override
                    public void onCancle() {
                        if (started) { // 继续下载
                            action.startDownload();
                        }
                    }
                });
        tipDialog.show();
    }

    /**
     * Reads activity throughout, so it depends on onCheckVersionInfo having set it first.
     */
    private SocketRequestBean buildUpgradeRequest() {
        SocketRequestBean updateRequest = new SocketRequestBean();
        // The server address is referred to by this name and is not set here.
        updateRequest.setUrlName("TK_SOCKET_URL");
        updateRequest.setProtocolType(ProtocolType.SOCKET);
        HashMap<String, String> header = Headers.getZHYWHeader();
        updateRequest.setHeader(header);
        HashMap<String, String> param = new HashMap<>();
        param.put("funcNo", "1108001");
        param.put("channel", "1");
        // version_code and native_version_code are sent with the same value.
        param.put("version_code", AppUtil.getVersionCode(activity) + "");
        param.put("ip", DeviceUtil.getNetWorkIpAddress());
        param.put("device_id", DeviceUtil.getDeviceId(activity));
        // Enum values are sent by their name() strings.
        param.put("device_network_type", NetWorkUtil.getNetWorkStatus(activity).name());
        param.put("device_model", DeviceUtil.getDeviceModel());
        // Screen size is sent as height*width, e.g. "1920*1080".
        param.put("device_showp", ScreenUtil.getScreenHeight(activity) + "*" + ScreenUtil.getScreenWidth(activity));
        param.put("device_os_version", Build.VERSION.RELEASE);
        param.put("device_network_operator", NetWorkUtil.getNetWorkAgent(activity).name());
        param.put("native_version_code", AppUtil.getVersionCode(activity) + "");
        param.put("soft_no", activity.getPackageName());
        param.put("native_version", String.valueOf(AppUtil.getVersionName(activity)));
        updateRequest.setParam(param);
        return updateRequest;
    }

    /**
     * Callback for callers of onCheckVersionInfo; it receives the version info, which may be null,
     * on each info callback.
     */
    public interface IHasNewVersionListener {
        void onHasNewVersion(VersionBaseInfo versionInfo);
    }
}
