/*
 * Runs a fingerprint login end to end on Robolectric's fingerprint shadow. The sensor is reported
 * as present with one enrolled print, and the login module is then asked for a fingerprint login.
 * The test checks the prompt dialog, its title after a failed read, and that a successful read
 * leads to a toast. The cached fingerprint manager is cleared first, so it is rebuilt against this
 * sensor.
 */
package com.jalvirex.framework.support.fingerprint.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.android.thinkive.framework.Waits;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.framework.support.fingerprint.core.TkFingerprintManager;
import com.jalvirex.framework.support.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FingerprintAuthTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void loginCheckShowsThePromptRetriesAfterAMismatchAndReportsSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Shadow.extract returns the shadow behind the system fingerprint service, through which
        // the test sets the hardware state and fires authentication results.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(android.content.Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // The manager reads the hardware once, when first made: made again here for a device with a sensor.
        ReflectionHelpers.setStaticField(TkFingerprintManager.class, "instance", null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // as the login module asks for a fingerprint login
        TKLogin.getInstance().startFingerLogin(activity, new JSONObject().put("account", "13800000001").put("account_type", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt is found by its fragment tag once the looper has run the show.
        Fragment prompt = activity.getSupportFragmentManager().findFragmentByTag("FingerprintAuthTipDialog");
        TextView title = prompt.getView().findViewById(R.id.tv_title);
        // Only the fixed ending of the title is checked; the text before it is not asserted.
        assertTrue(title.getText().toString().endsWith("的指纹"));

        sensor.authenticationFails();
        // Idling for 400 ms lets timed UI work after the failure run before the title is read
        // again; the same TextView is read, so the prompt stays open for a retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("再试一次", title.getText().toString());

        // Success asks the login server to verify the device (a toast shows its answer).
        sensor.authenticationSucceeds();
        // The toast follows an answer from the server, so the test waits for it to arrive instead
        // of checking for it at once.
        assertTrue(Waits.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }));
    }
}
