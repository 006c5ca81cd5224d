package com.jalvirex.framework.support.grand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.android.thinkive.framework.JalvirexInitializer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuntimePermissionTest {

    private final List<String> events = new ArrayList<>();
    private final IPermissionCallback callback = new IPermissionCallback() {
        @Override public void onGrant() {
            events.add("grant");
        }

        @Override public void onDenied(List<String> denied) {
            events.add("denied " + denied);
        }

        @Override public void needShowRationale(List<String> permissions) {
            events.add("rationale " + permissions);
        }
    };

    @Test
    public void requestAsksForMissingPermissionsAndReportsTheAnswer() {
        JalvirexInitializer.getInstance().initialze(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] camera = {Manifest.permission.CAMERA};
        TKPermission.with(activity).permissions(camera).callback(callback).request();

        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Manifest.permission.CAMERA,
                asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag("TKPermission.PermissionFragment");
        fragment.onRequestPermissionsResult(273, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[rationale [android.permission.CAMERA], denied [android.permission.CAMERA]]", events.toString());

        events.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TKPermission.with(activity).permissions(camera).request(callback);
        assertEquals("[grant]", events.toString());
    }

    @Test
    public void settingsPageOpensThisAppsDetails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PermissionSettingPage(activity).jumpPermissionPage();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }
}
