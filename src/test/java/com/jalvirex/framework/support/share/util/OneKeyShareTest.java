/*
 * Checks one-key sharing through ShareSDK under Robolectric. The web page's share button and
 * ShareAppUtil.showShareDilog both open an AlertDialog that lists platforms, and picking Wechat
 * closes it and reports through a ShareCallback. Whether the share completes depends on the Wechat
 * client's package being installed in the shadow package manager. Without it the share reports an
 * error; with it the share reports completion with the link and the web-page share type. Callback
 * results are recorded as strings in results, in order.
 */
package com.jalvirex.framework.support.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.jalvirex.framework.R;
import com.android.jalvirex.framework.activity.JalvirexWebActivity;
import com.jalvirex.framework.support.share.interfaces.ShareCallback;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OneKeyShareTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    private final List<String> results = new ArrayList<>();
    private final ShareCallback callback = new ShareCallback() {
        @Override public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            results.add("complete " + platform.getName() + " " + res.get("url") + " " + res.get("shareType"));
        }

        @Override public void onError(Platform platform, int action, Throwable t) {
            results.add("error " + platform.getName());
        }

        @Override public void onCancel(Platform platform, int action) {
            results.add("cancel");
        }
    };

    /** The built-in browser with its share button, as 50115 opens it for a page that may be shared. */
    private static Activity sharingPage() throws Exception {
        // The extras turn on the share button and pass the share title, text and link as a JSON
        // param object serialized to a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JalvirexWebActivity.class)
                .putExtra("url", "http://127.0.0.1:18080/h5/index.html").putExtra("title", "资讯")
                .putExtra("isShowShareBtn", "1")
                .putExtra("shareExtParam", new JSONObject().put("param", new JSONObject()
                        .put("title", "Title").put("content", "Text").put("linkUrl", "http://127.0.0.1:18080/h5/app")).toString());
        return Robolectric.buildActivity(JalvirexWebActivity.class, intent).setup().get();
    }

    private static AlertDialog panel() {
        // Idling first lets the dialog be created and shown before the latest one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Reads each item of the dialog's list adapter through String.valueOf, so a platform's
     * position can be found by its name.
     */
    private static List<String> names(AlertDialog panel) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < panel.getListView().getAdapter().getCount(); i++) {
            names.add(String.valueOf(panel.getListView().getAdapter().getItem(i)));
        }
        return names;
    }

    @Test
    public void pageShareButtonOpensThePlatformPanel() throws Exception {
        Activity page = sharingPage();
        page.findViewById(R.id.iv_share).performClick();
        AlertDialog panel = panel();
        List<String> names = names(panel);
        assertTrue(names.toString(), names.contains(Wechat.NAME));
        // The position is looked up by name, so the test does not depend on the panel's order.
        shadowOf(panel).clickOnItem(names.indexOf(Wechat.NAME));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isShowing());
    }

    private void shareToWechat(Activity activity) {
        // Each call opens a new panel, picks Wechat in it and runs the looper, so the callback has
        // fired by the time this returns.
        ShareAppUtil.showShareDilog(activity, "Title", "Text", "http://127.0.0.1:18080/h5/app", "", callback);
        AlertDialog panel = panel();
        shadowOf(panel).clickOnItem(names(panel).indexOf(Wechat.NAME));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareGoesToThePickedPlatformWhenItsClientIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        shareToWechat(activity);
        // Without the client installed, the pick ends in onError.
        assertEquals("[error Wechat]", results.toString());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package under the client's name in the shadow package manager lets the same
        // share complete.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        results.clear();
        shareToWechat(activity);
        // The completion map carries the shared link and SHARE_WEBPAGE as the share type.
        assertEquals("[complete Wechat http://127.0.0.1:18080/h5/app " + Platform.SHARE_WEBPAGE + "]", results.toString());
    }
}
