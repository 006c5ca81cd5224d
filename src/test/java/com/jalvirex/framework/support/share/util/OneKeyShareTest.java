package com.jalvirex.framework.support.share.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.jalvirex.framework.support.share.interfaces.ShareCallback;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneKeyShareTest {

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

    private void shareToWechat(Activity activity) {
        ShareAppUtil.showShareDilog(activity, "Title", "Text", "http://127.0.0.1:18080/h5/app", "", callback);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog panel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < panel.getListView().getAdapter().getCount(); i++) {
            names.add(String.valueOf(panel.getListView().getAdapter().getItem(i)));
        }
        shadowOf(panel).clickOnItem(names.indexOf(Wechat.NAME));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareGoesToThePickedPlatformWhenItsClientIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        shareToWechat(activity);
        assertEquals("[error Wechat]", results.toString());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        results.clear();
        shareToWechat(activity);
        assertEquals("[complete Wechat http://127.0.0.1:18080/h5/app " + Platform.SHARE_WEBPAGE + "]", results.toString());
    }
}
