/*
 * Opens PhoneLoginActivity directly in password mode through Robolectric, without the app start,
 * and submits a wrong password twice through its PhoneLoginFragment. The captcha row cl_ticket
 * must stay hidden after the first failure and show after the second. LoginTestSupport.start runs
 * before every test, and StandInServer stops once after the class.
 */
package com.jalvirex.android.login.module.phonelogin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.jalvirex.android.login.R;
import com.jalvirex.android.loginlib.LoginTestSupport;
import com.standin.server.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The main login screen asks for the picture captcha from the second wrong password on. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginCaptchaTest {

    @Before
    public void start() throws Exception {
        LoginTestSupport.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    @Test
    public void captchaShowsAfterTheSecondWrongPassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class);
        intent.putExtra(PhoneLoginActivity.LOGIN_TYPE_KEY, PhoneLoginActivity.TYPE_PASSWORD_LOGIN);
        // setup() takes the activity through create, start and resume, so its views and the
        // fragment in fl_container exist.
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.edt_password)).setText("wrong1");
        ((android.widget.CheckBox) activity.findViewById(R.id.cb_user_protocol)).setChecked(true);

        submitAndWait(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.cl_ticket).getVisibility());
        submitAndWait(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_ticket).getVisibility());
    }

    private static void submitAndWait(PhoneLoginActivity activity) throws Exception {
        PhoneLoginFragment fragment = (PhoneLoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        fragment.onMBtnComfirmClicked();
        // Polls for up to 10 seconds, idling the main looper every 20 ms so the response is
        // delivered. On timeout it returns without failing, and the caller's visibility assertion
        // decides the result.
        long end = System.currentTimeMillis() + 10000;
        while (!fragment.mElPassword.isError() && !fragment.mElTicket.isError() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Both error lines are released so the next call's loop checks the isError flags again for
        // the next submit.
        fragment.mElPassword.release();
        fragment.mElTicket.release();
    }
}
