/*
 * Entry screen that waits until the H5 resources are ready, then moves on exactly once to the
 * guide, the launch ad or MainActivity, and finishes. WebViewManager's unzip state may already
 * show readiness; otherwise the "com.jalvirex.android.h5.unzip.complete" broadcast signals it
 * later. When H5 upgrade is not supported there is nothing to wait for. Both paths call
 * jumpToNextPage, a flag limits it to one navigation, and every target receives this screen's
 * extras.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.jalvirex.zhyt.android.beans.Bean1108019;
import com.jalvirex.zhyt.android.utils.CommonUtils;
import com.jalvirex.zhyt.android.utils.ImageCacheUtil;

/**
 * App启动页，在H5资源解压完成后根据是否有启动页广告跳转到相应页面
 */

public class LauncherActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher intent only brings an existing task to the front, this extra instance
        // closes so the screen already running stays visible. The receiver is never registered on
        // this path.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Registering before the state check means a completion broadcast that arrives between the
        // check and the registration is not lost. If both the check and the broadcast fire,
        // hasJumped drops the second.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalvirex.android.h5.unzip.complete");
        registerReceiver(unzipReceiver, intentFilter);

        // If upgrade is supported but the unzip has not finished, nothing happens here and the
        // broadcast triggers the jump later.
        if (WebViewManager.getInstance().isSupportH5Upgrade()) {
            if (WebViewManager.getInstance().getH5UnZipState() == WebViewManager.unZipState.STATUS_FINISHED) {
                jumpToNextPage();
            }
        } else {
            jumpToNextPage();
        }

    }

    /**
     * Set by the first jumpToNextPage call, so the state check and the broadcast cannot both start
     * a screen.
     */
    private boolean hasJumped = false;

    private BroadcastReceiver unzipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.jalvirex.android.h5.unzip.complete")) {
                jumpToNextPage();
            }
        }
    };

    /**
     * 首次安装（或升级）后先进入引导页，否则根据是否有启动页广告跳转到相应页面
     */
    private void jumpToNextPage() {
        if (hasJumped) {
            return;
        }
        hasJumped = true;
        if (CommonUtils.isInstallFirstLauncher(this)) {
            startActivityAndFinish(AppGuideActivity.class);
        } else if (shouldShowLaunchAd()) {
            startActivityAndFinish(LaunchAdActivity.class);
        } else {
            startActivityAndFinish(MainActivity.class);
        }
    }

    private void startActivityAndFinish(Class<?> activity) {
        Intent intent = new Intent(LauncherActivity.this, activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The target starts with FLAG_ACTIVITY_NEW_TASK, and finish() keeps the launcher out of
        // the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true only if a stored record exists, its play_num is not exactly 0, and its image is
     * already cached. For example, "2" with a cached image gives true, and "0" gives false. An
     * empty play_num places no limit, and a non-numeric one makes Integer.valueOf throw
     * NumberFormatException.
     */
    private boolean shouldShowLaunchAd() {
        DatabaseStorage databaseStorage =
                new DatabaseStorage(LauncherActivity.this);
        String jsonLauncherAd = databaseStorage.loadData("json_object_launch_ad");
        if (TextUtils.isEmpty(jsonLauncherAd)) {
            return false;
        }
        Bean1108019 adBean = JsonParseUtil.parseJsonToObject(jsonLauncherAd, Bean1108019.class);
        String playNumStr = adBean.getPlay_num();
        if (!TextUtils.isEmpty(playNumStr)) {
            Integer playNum = Integer.valueOf(playNumStr);
            if (playNum == 0) {
                return false;
            }
        }
        Bitmap bitmap = ImageCacheUtil.getInstance().getImage(adBean.getImage_url());
        return bitmap != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as on the brought-to-front path, so the call is wrapped.
        try {
            if (unzipReceiver != null) {
                unregisterReceiver(unzipReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
