/*
 * Drives the settings page under Robolectric while StandInServer answers its requests for the
 * whole class. Each test reaches the page through settings(), taps one row and checks what that
 * page or the one it opens shows.
 */
package com.jalvirex.zhyt.android;

import static com.jalvirex.zhyt.android.AppStart.next;
import static com.jalvirex.zhyt.android.AppStart.route;
import static com.jalvirex.zhyt.android.AppStart.shows;
import static com.jalvirex.zhyt.android.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The settings group from the start: the user centre's settings button, then each row of the settings page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once before the first test, so the pages that ask the server get answers.
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    /** The chosen tab outlives a test in the framework's copy of the preferences: later starts open on 首页 again. */
    @After
    public void releaseDefaultTab() {
        PreferencesUtil.putInt(RuntimeEnvironment.getApplication(), "cache_default_module", 0);
    }

    /** The settings page, opened from the user centre as the user opens it. */
    static Activity settings() throws Exception {
        // The user centre is routed to with an empty Bundle and its settings button tapped; next()
        // is then used to get the page that tap opened.
        tap(route("/activity/user_center", new Bundle()), R.id.tv_user_center_setting);
        return next();
    }

    @Test
    public void chosenDefaultTabIsShownInSettings() throws Exception {
        Activity settings = settings();
        shows(settings, "默认首页设置", "清除缓存", "版本信息", "隐私政策", "运行信息", "关于我们");
        TextView defaultModule = settings.findViewById(R.id.tv_systemset_default_module);
        assertEquals("首页", defaultModule.getText().toString());
        // tapText finds the row by the label just checked by shows.
        AppStart.tapText(settings, "默认首页设置");
        // The chooser is a separate page, yet the label held from the settings page is expected to
        // change to 行情 without being looked up again.
        tap(next(), R.id.rb_hq_module);
        assertEquals("行情", defaultModule.getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        File cached = new File(cacheDir, "pictures.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2 * 1024 * 1024 = 2,097,152 bytes, which the page is expected to show as 2.00M
            // before clearing.
            out.write(new byte[2 * 1024 * 1024]);
        }
        Activity settings = settings();
        shows(settings, "2.00M");
        tap(settings, R.id.ll_systemset_clear_cache);
        // Clearing waits for confirmation: only the dialog's sure button empties the folder, after
        // which the size reads 0.0M and the file is gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        shows(settings, "0.0M");
        assertFalse(cached.exists());
    }

    @Test
    public void runInfoShowsTheAppAndItsAddresses() throws Exception {
        Activity settings = settings();
        tap(settings, R.id.ll_systemset_run_info);
        // The run-info page lists the version name with its code, the socket address key and its
        // value.
        shows(next(), "1.0.2:102", "TK_SOCKET_URL", "127.0.0.1:18081");
    }

    @Test
    public void versionPageChecksAndListsTheHistory() throws Exception {
        tap(settings(), R.id.ll_systemset_version_info);
        Activity version = next();
        // The red tip shows only once the version check answers, so the looper runs until it does
        // before the assertion.
        AppStart.waitFor(() -> version.findViewById(R.id.tv_version_red_tip).isShown());
        assertTrue(version.findViewById(R.id.tv_version_red_tip).isShown());
        tap(version, R.id.ll_version_desc);
        String history = shows(next(), "1.0.3", "1.0.2");
        // shows returns the page's text, and the history lists 1.0.3 before 1.0.2.
        assertTrue(history.indexOf("1.0.3") < history.indexOf("1.0.2"));
    }

    @Test
    public void aboutUsCopiesTheWeChatAccount() throws Exception {
        tap(settings(), R.id.ll_systemset_about_us);
        tap(next(), R.id.tv_about_us_wx_public);
        // The WeChat account is compared with the same string resource the page copies, read from
        // the first item of the clip.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_zhyt_wx_public),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
