/*
 * Drives two upgrade paths against the local server that runs for the whole class: the main-screen
 * version check through AppUpgradeManager, and the full NewUpgradeManager flow from the offer
 * dialog through the download to the installer intent. Both tests set up a plain Activity first.
 * They then poll for the expected dialog while idling the main looper, because the answers arrive
 * asynchronously. The second test records each OnUserDefineDialog callback as a string and
 * compares the whole list at the end, so the order of the callbacks is part of what it checks.
 */
package com.jalvirex.framework.support.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.Waits;
import com.android.thinkive.framework.network.RequestBean;
import com.jalvirex.zhyt.android.dialog.UpdateInfoDialog;
import com.jalvirex.zhyt.android.manager.AppUpgradeManager;
import com.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server starts once for the class and is stopped by the @AfterClass method below.
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Searches the view tree depth first for the first Button whose text equals text exactly, and
     * returns null when none matches. A view is checked before its children, and children are
     * visited in index order, so with duplicate labels the earliest one in that order wins.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mainScreensCheckOffersTheNewVersion() throws Exception {
        Robolectric.buildActivity(android.app.Activity.class).setup();
        // as MainActivity checks at start
        AppUpgradeManager.getInstance().onCheckVersionInfo(true, null);
        // The dialog appears asynchronously, so the test waits until the latest dialog shown is an
        // UpdateInfoDialog before reading its version text.
        assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateInfoDialog));
        Dialog offer = ShadowDialog.getLatestDialog();
        TextView version = offer.findViewById(com.jalvirex.zhyt.android.R.id.tv_dialog_update_version);
        // The shown text doubles as the assertion message, so a failure prints what the dialog
        // actually said.
        assertTrue(version.getText().toString(), version.getText().toString().contains("1.0.3"));
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(android.app.Activity.class).setup();

        // The request names its URL by the key TK_HTTP_URL and function 1108001, and sends
        // version_code 0 as the installed version; the test expects 1.0.3 back as the newer one.
        RequestBean request = new RequestBean();
        request.setUrlName("TK_HTTP_URL");
        HashMap<String, String> param = new HashMap<>();
        param.put("funcNo", "1108001");
        param.put("soft_no", app.getPackageName());
        param.put("version_code", "0");
        request.setParam(param);
        // Callbacks append here in the order they fire, and the final assertion compares the whole
        // list, so an extra, missing or reordered callback fails the test.
        final List<String> events = new ArrayList<>();
        NewUpgradeManager.getInstance().checkUpgradeInfo(request, new OnUserDefineDialog() {
            @Override
            public boolean onShowInfoDialog(VersionBaseInfo info, NewUpgradeManager.UpgradeMode mode,
                                            NewUpgradeManager.UpgradeType type, UpgradeAction action) {
                events.add("info " + info.getVersion_name() + " " + mode + " " + type);
                return true; // the default dialog
            }

            @Override
            public boolean onDownloadDialog(ProgressInfo info, NewUpgradeManager.DownLoadState state,
                                            NewUpgradeManager.UpgradeMode mode, NewUpgradeManager.UpgradeType type,
                                            UpgradeAction action) {
                // Progress ticks in the DOWNLOADING state are not recorded, so the expected list
                // does not depend on how many chunks the download takes. Only state changes are
                // kept, e.g. STARTED with percent null and SUCCEED with 100%.
                if (state != NewUpgradeManager.DownLoadState.DOWNLOADING) {
                    events.add(state + " " + info.percent);
                }
                return true;
            }

            @Override
            public boolean onInstallDialog(NewUpgradeManager.InstallState state) {
                events.add("install " + state);
                // Unlike the other two callbacks, this one answers false; the expected list still
                // shows INSTALLING followed by SUCCEED.
                return false;
            }
        });
        // Polls up to 300 rounds with 10 ms sleeps, about 3 s, and idles the main looper each
        // round so posted work runs, until an UpgradeDialog is the latest dialog.
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof UpgradeDialog); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpgradeDialog);
        // The first event must be the info callback with version 1.0.3, mode NORMAL and type APK.
        assertEquals("info 1.0.3 NORMAL APK", events.get(0));

        // Clicks the button labelled 立即更新, found by its text in the dialog window's view tree. If
        // no button has that label, button returns null and the click throws.
        button(offer.getWindow().getDecorView(), "立即更新").performClick();
        // Allows up to 500 rounds of 10 ms, about 5 s, for the download and the install callbacks
        // to finish.
        for (int i = 0; i < 500 && !events.contains("install SUCCEED"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[info 1.0.3 NORMAL APK, STARTED null, SUCCEED 100%, install INSTALLING, install SUCCEED]", events.toString());
        // The installer hand-off is seen as the next Activity intent the application started, and
        // that intent must carry the APK MIME type.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull(installer);
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }
}
