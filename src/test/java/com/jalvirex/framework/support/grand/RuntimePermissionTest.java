/*
 * Covers the runtime permission helper under Robolectric. A page's direct-call message asks for
 * CALL_PHONE and dials once it is granted. A plain request for CAMERA reports either rationale and
 * denial or an immediate grant to an IPermissionCallback. The settings helper opens this app's
 * details page. Permission results are fed in by calling the helper's PermissionFragment directly,
 * found by its tag, in the form the system would use.
 */
package com.jalvirex.framework.support.grand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.android.thinkive.framework.JalvirexInitializer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;
import com.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Each callback appends one line here, and the tests compare the whole list as a string to
     * check both content and order.
     */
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
    public void pagesDirectCallAsksForThePhonePermissionThenDials() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as a page asks the app to call a number (50220, callType 1)
        TkPluginMsgHelper.getInstance().call(50220, new JSONObject().put("telNo", "95555").put("callType", "1"));
        // The permission request shows up as a started activity whose extra carries the requested
        // names, which shows the helper asked before dialling.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Manifest.permission.CALL_PHONE,
                asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);

        // The grant is recorded in the shadow application as well as in the result array passed
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag("TKPermission.PermissionFragment");
        // The result goes straight to the fragment, with the same request code used in both tests,
        // and the dial intent follows from it.
        fragment.onRequestPermissionsResult(273, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial carries the message's telNo as a tel: URI.
        assertEquals("tel:95555", call.getDataString());
    }

    @Test
    public void requestAsksForMissingPermissionsAndReportsTheAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] camera = {Manifest.permission.CAMERA};
        TKPermission.with(activity).permissions(camera).callback(callback).request();

        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Manifest.permission.CAMERA,
                asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager().findFragmentByTag("TKPermission.PermissionFragment");
        // A denial reports rationale before denied, and both list CAMERA.
        fragment.onRequestPermissionsResult(273, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[rationale [android.permission.CAMERA], denied [android.permission.CAMERA]]", events.toString());

        events.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With CAMERA already granted, request(callback) reports the grant synchronously.
        TKPermission.with(activity).permissions(camera).request(callback);
        assertEquals("[grant]", events.toString());
    }

    @Test
    public void settingsPageOpensThisAppsDetails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // jumpPermissionPage starts the app-details settings screen for this package.
        new PermissionSettingPage(activity).jumpPermissionPage();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }
}
