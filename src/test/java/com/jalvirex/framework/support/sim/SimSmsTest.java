/*
 * Covers SIM detection, binding a phone number to the current SIM, and sending an SMS through the
 * system screen. Detection needs READ_PHONE_STATE and the shadow phone's SIM serial and subscriber
 * id, and binding then links a number to that SIM's id. The SMS path starts SmsTempActivity for
 * request 199. That activity forwards to a SENDTO smsto intent and, on returning, sets result -199
 * with the passed extra.
 */
package com.jalvirex.framework.support.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.android.thinkive.framework.JalvirexInitializer;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SimSmsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void simCardIsFoundAndBoundToThePhoneNumberAndSmsScreenReportsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The util keeps the phone manager it first sees (of an earlier test's application here).
        ReflectionHelpers.setStaticField(SimCardUtil.class, "telephonyManager", null);
        assertFalse(SimCardUtil.checkSimCardIsExist()); // no READ_PHONE_STATE yet

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimSerialNumber("89860012345");
        shadowOf(tm).setSubscriberId("460001234567");
        // Once the permissions and SIM identifiers are set, the same check passes.
        assertTrue(SimCardUtil.checkSimCardIsExist());
        // No number is bound yet, so the number comes back empty.
        assertEquals("", SimCardUtil.getSimPhoneNumber());
        SimCardPhoneNumUtil.bindingPhoneNumSimCardId("13800000000");
        assertEquals("13800000000", SimCardUtil.getSimPhoneNumber());
        assertTrue(SimCardUtil.checkPhoneNumIsInSimCard("13800000000"));
        // The bound number maps back to the current SIM's id.
        assertEquals(SimCardUtil.getCurrentSimCardId(), SimCardPhoneNumUtil.optSimCardId("13800000000"));

        // the system SMS screen, through SmsTempActivity (request 199)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SendSmsHelper.getInstance().systemSendSMSForResult(caller, "10086", "hello", "ext");
        // The helper starts SmsTempActivity for a result rather than the SMS app, and the test
        // reuses that intent below.
        ShadowActivity.IntentForResult bridge = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(199, bridge.requestCode);
        Intent smsto = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10086"));
        ResolveInfo smsApp = new ResolveInfo();
        smsApp.activityInfo = new ActivityInfo();
        smsApp.activityInfo.packageName = "com.example.sms";
        smsApp.activityInfo.name = "Compose";
        // An app must be registered for smsto before SmsTempActivity is set up, because the
        // forwarded SENDTO intent is read right after setup.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(smsto, smsApp);

        ActivityController<SmsTempActivity> temp = Robolectric.buildActivity(SmsTempActivity.class, bridge.intent).setup();
        // The compose intent is started from the application, with the recipient in its URI and
        // the text in sms_body.
        Intent compose = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        assertEquals("smsto:10086", compose.getDataString());
        assertEquals("hello", compose.getStringExtra("sms_body"));
        // Pausing and resuming, as when the user comes back from the SMS app, makes the screen set
        // its result: -199 with paramExt echoed back.
        temp.pause().resume();
        assertEquals(-199, shadowOf(temp.get()).getResultCode());
        assertEquals("ext", shadowOf(temp.get()).getResultIntent().getStringExtra("paramExt"));
    }
}
