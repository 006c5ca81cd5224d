package com.jalvirex.framework.support.fingerprint.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.framework.support.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintAuthTest {

    @Test
    public void loginCheckShowsThePromptRetriesAfterAMismatchAndReportsSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        JalvirexInitializer.getInstance().initialze(app);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(android.content.Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        final List<String> events = new ArrayList<>();
        TkFingerprintAuthServer server = new TkFingerprintAuthServer(activity);
        assertTrue(server.isHardwareSupported());
        // as TKLogin.startFingerLogin calls it
        server.authFingerprint(new FingerprintResultListener() {
            @Override
            public void onAuthenticateSuccess() {
                super.onAuthenticateSuccess();
                events.add("success");
            }
        }, new DefFingerEventIntercept());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment prompt = activity.getSupportFragmentManager().findFragmentByTag("FingerprintAuthTipDialog");
        TextView title = prompt.getView().findViewById(R.id.tv_title);
        assertTrue(title.getText().toString().endsWith("的指纹"));

        sensor.authenticationFails();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("再试一次", title.getText().toString());

        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[success]", events.toString());
    }
}
