/*
 * Runs an app upgrade from the version check to the installer. checkUpgradeInfo sends the request,
 * and onCheckResult turns the first result into a VersionBaseInfo when its version_code beats the
 * installed one. An Upgrade object then carries that offer to the dialogs and acts as the
 * UpgradeAction they receive: startDownload streams the file into the cache directory on its own
 * thread and reports STARTED, DOWNLOADING and a final state. An APK then goes to the system
 * installer. Every dialog call is posted to the main thread, and the user dialog decides each time
 * whether the default dialog is shown.
 */
package com.jalvirex.framework.support.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.framework.support.TKFrameworkSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks for a newer version and runs its download and install. The check request (funcNo
 * 1108001) answers results[0] with version_code, version_name, description, soft_name, soft_no,
 * md_update_num, download_url, is_force ("1": the user must upgrade) and update_type ("2": an H5
 * bundle, otherwise an APK). A version_code above the installed one is offered to the dialogs.
 */
public class NewUpgradeManager {

	public enum UpgradeMode {NORMAL, FORCE}

	public enum UpgradeType {APK, H5}

	public enum DownLoadState {STARTED, DOWNLOADING, SUCCEED, FAILED, CANCEL}

	public enum InstallState {INSTALLING, SUCCEED, FAILED}

	/**
	 * Single shared instance that holds no state; each check builds a fresh Upgrade.
	 */
	private static final NewUpgradeManager INSTANCE = new NewUpgradeManager();

	public static NewUpgradeManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Sends the check request; the answer goes to userDialog (null: the default dialogs).
	 */
	public void checkUpgradeInfo(RequestBean requestBean, final OnUserDefineDialog userDialog) {
		NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				onCheckResult(response, userDialog);
			}

			@Override
			public void onErrorResponse(Exception exception) {
				exception.printStackTrace();
				// A failed request is shown like a check with no newer version: null info and the
				// NORMAL and APK defaults.
				new Upgrade(null, UpgradeMode.NORMAL, UpgradeType.APK, null, userDialog).showInfo();
			}
		});
	}

	void onCheckResult(JSONObject response, OnUserDefineDialog userDialog) {
		// Each lookup tolerates missing parts: a null response, a missing results array or an
		// empty one all leave result null.
		JSONArray results = response == null ? null : response.optJSONArray("results");
		JSONObject result = results == null ? null : results.optJSONObject(0);
		VersionBaseInfo info = null;
		UpgradeMode mode = UpgradeMode.NORMAL;
		UpgradeType type = UpgradeType.APK;
		String downloadUrl = null;
		// Example: with version 12 installed, a version_code of 13 builds the offer. A
		// version_code of 12, a nonzero error_no or a missing version_code (read as 0) leaves info
		// null, which the dialogs take as no newer version.
		if (response != null && response.optInt("error_no", 0) == 0 && result != null
				&& result.optInt("version_code", 0) > getInstalledVersionCode()) {
			info = new VersionBaseInfo();
			info.setVersion_code(result.optInt("version_code"));
			info.setVersion_name(result.optString("version_name"));
			info.setDescription(result.optString("description"));
			info.setSoft_name(result.optString("soft_name"));
			info.setSoft_no(result.optString("soft_no"));
			info.setmd_update_num(result.optInt("md_update_num"));
			// Only the exact string "1" forces the upgrade and only "2" means H5; any other or
			// missing value keeps the defaults.
			mode = "1".equals(result.optString("is_force")) ? UpgradeMode.FORCE : UpgradeMode.NORMAL;
			type = "2".equals(result.optString("update_type")) ? UpgradeType.H5 : UpgradeType.APK;
			downloadUrl = result.optString("download_url");
		}
		new Upgrade(info, mode, type, downloadUrl, userDialog).showInfo();
	}

	private static Context context() {
		return TKFrameworkSupport.getInstance().getApplication();
	}

	/**
	 * Falls back to 0 when the package can't be read, so any positive version_code then counts as
	 * newer.
	 */
	private static int getInstalledVersionCode() {
		try {
			PackageInfo packageInfo = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * One offered upgrade: tells the dialogs and runs the download when asked.
	 */
	private static class Upgrade implements UpgradeAction {

		private final VersionBaseInfo info;
		private final UpgradeMode mode;
		private final UpgradeType type;
		private final String downloadUrl;
		private final OnUserDefineDialog userDialog;
		/**
		 * Created on first use by defaultDialog() and reused for every later state of this
		 * upgrade.
		 */
		private OnUserDefineDialog defaultDialog;
		/**
		 * Volatile because these flags are written on one thread and read on another:
		 * cancelDownload and the download's finally block write them, while the loop and
		 * startDownload read them.
		 */
		private volatile boolean cancelled;
		private volatile boolean downloading;

		Upgrade(VersionBaseInfo info, UpgradeMode mode, UpgradeType type, String downloadUrl, OnUserDefineDialog userDialog) {
			this.info = info;
			this.mode = mode;
			this.type = type;
			this.downloadUrl = downloadUrl;
			this.userDialog = userDialog;
		}

		private OnUserDefineDialog defaultDialog() {
			if (defaultDialog == null) {
				UpgradeDefaultDialogManager manager = new UpgradeDefaultDialogManager(context());
				manager.hideBottomLayout = mode == UpgradeMode.FORCE;
				defaultDialog = manager.createDialogCallback();
			}
			return defaultDialog;
		}

		/** The dialogs are told on the main thread (the check answers and the download run on others). */
		private static void onMain(Runnable runnable) {
			// On the main thread the runnable runs at once; from any other thread it is queued on
			// the main looper, which keeps the calls in order.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				runnable.run();
			} else {
				new Handler(Looper.getMainLooper()).post(runnable);
			}
		}

		void showInfo() {
			final Upgrade action = this;
			onMain(new Runnable() {
				@Override
				public void run() {
					if (userDialog == null || userDialog.onShowInfoDialog(info, mode, type, action)) {
						defaultDialog().onShowInfoDialog(info, mode, type, action);
					}
				}
			});
		}

		private void showDownload(final ProgressInfo progress, final DownLoadState state) {
			final Upgrade action = this;
			onMain(new Runnable() {
				@Override
				public void run() {
					// Every DOWNLOADING call gets its own ProgressInfo, so a queued runnable still
					// shows the numbers of its own chunk. STARTED, CANCEL and FAILED all share the
					// empty object created at the start.
					if (userDialog == null || userDialog.onDownloadDialog(progress, state, mode, type, action)) {
						defaultDialog().onDownloadDialog(progress, state, mode, type, action);
					}
				}
			});
		}

		private void showInstall(final InstallState state) {
			onMain(new Runnable() {
				@Override
				public void run() {
					if (userDialog == null || userDialog.onInstallDialog(state)) {
						defaultDialog().onInstallDialog(state);
					}
				}
			});
		}

		@Override
		public synchronized void startDownload() {
			// A second call while a download runs does nothing, and neither does a call on an
			// offer with no newer version. Because the method is synchronized, two threads cannot
			// both pass this check.
			if (downloading || info == null) {
				return;
			}
			downloading = true;
			// Cleared so that an earlier cancel doesn't stop a new attempt.
			cancelled = false;
			new Thread(new Runnable() {
				@Override
				public void run() {
					download();
				}
			}, "tk-upgrade-download").start();
		}

		@Override
		public void cancelDownload() {
			// Only raises the flag. The download loop sees it after its next read, then deletes
			// the partial file and reports CANCEL.
			cancelled = true;
		}

		private void download() {
			// The file is named by version and type, e.g. upgrade_13.apk or upgrade_13.zip, so a
			// retry of the same version overwrites the earlier file.
			File file = new File(context().getCacheDir(),
					"upgrade_" + info.getVersion_code() + (type == UpgradeType.H5 ? ".zip" : ".apk"));
			ProgressInfo progress = new ProgressInfo();
			showDownload(progress, DownLoadState.STARTED);
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				// This is -1 when the server sends no length; progress() then leaves totalSize,
				// progress and percent unset.
				long total = connection.getContentLength();
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					long finished = 0;
					int read;
					while ((read = in.read(buffer)) != -1) {
						// Checked after each read, so a cancel takes effect within one more buffer
						// of at most 8192 bytes, and the bytes of that read are not written.
						if (cancelled) {
							break;
						}
						out.write(buffer, 0, read);
						finished += read;
						// The dialog is updated once per chunk; e.g. 5242880 of 10485760 bytes
						// gives 5.00M, 50 and 50%.
						showDownload(progress(finished, total), DownLoadState.DOWNLOADING);
					}
				} finally {
					out.close();
					in.close();
				}
				if (cancelled) {
					file.delete();
					showDownload(progress, DownLoadState.CANCEL);
					return;
				}
				// With a known length the final numbers are total of total. Without one, the file
				// length is used for both, which gives 100% unless the file is empty.
				showDownload(progress(total > 0 ? total : file.length(), total > 0 ? total : file.length()),
						DownLoadState.SUCCEED);
				// An H5 zip stays in the cache after SUCCEED; only an APK goes on to the
				// installer.
				if (type == UpgradeType.APK) {
					install(file);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including a connect or read timeout, removes the partial file and
				// reports FAILED.
				file.delete();
				showDownload(progress, DownLoadState.FAILED);
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
				// Cleared on every path, so startDownload can run again after a failure or a
				// cancel.
				downloading = false;
			}
		}

		private static ProgressInfo progress(long finished, long total) {
			ProgressInfo info = new ProgressInfo();
			info.finishedSize = megabytes(finished);
			if (total > 0) {
				info.totalSize = megabytes(total);
				// Integer percent, rounded down: 3 of 7 bytes gives 42.
				info.progress = (int) (finished * 100 / total);
				info.percent = info.progress + "%";
			}
			return info;
		}

		private static String megabytes(long bytes) {
			// Converts bytes to megabytes with two decimals, e.g. 1572864 becomes 1.50M; Locale.US
			// keeps the decimal separator a dot.
			return String.format(Locale.US, "%.2fM", bytes / 1024f / 1024f);
		}

		/**
		 * Hands the APK to the system installer.
		 */
		private void install(File apk) {
			showInstall(InstallState.INSTALLING);
			try {
				Context context = context();
				Uri uri;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uri = FileProvider.getUriForFile(context, context.getPackageName() + ".tkupgrade.fileprovider", apk);
				} else {
					apk.setReadable(true, false);
					apk.getParentFile().setExecutable(true, false);
					uri = Uri.fromFile(apk);
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				// NEW_TASK is needed because the application context is not an Activity, and the
				// grant flag lets the installer read the content Uri.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				context.startActivity(intent);
				// SUCCEED means the installer was started, not that the package was installed.
				showInstall(InstallState.SUCCEED);
			} catch (Exception e) {
				e.printStackTrace();
				showInstall(InstallState.FAILED);
			}
		}
	}
}
