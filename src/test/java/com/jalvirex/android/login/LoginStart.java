package com.jalvirex.android.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.zhyt.android.dispatcher.SsoDispatcher;
import com.standin.server.LoginPart;
import com.jalvirex.zhyt.android.ui.activity.UserCenterActivity;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The login jobs from the program's start: the application the manifest names has run (it calls
 * TKLogin.init); the user centre screen is open and the dispatchers exist as MainActivity creates
 * them; screens are followed as the app starts them.
 */
public final class LoginStart {

    private static final Deque<ActivityController<? extends Activity>> STACK = new ArrayDeque<>();

    private LoginStart() {
    }

    /** Opens the user centre with SsoDispatcher registered (MainActivity.initDispatchers). */
    public static FragmentActivity openApp() throws Exception {
        // the login core is a process singleton: the previous test's user leaves
        TKLogin.getInstance().logoutAllUserInfo();
        // ButterKnife re-enables clicks with a post that a screen closed by the last click never runs
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        STACK.clear();
        ActivityController<UserCenterActivity> controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        STACK.push(controller);
        FragmentActivity host = controller.get();
        SsoDispatcher.getInstance();
        // After a restart of the server the framework's socket drops its first request; a probe
        // SMS (a type no test reads) takes that hit.
        for (int i = 0; i < 3; i++) {
            int[] errors = {-1};
            TKLogin.getInstance().getRepository().sendSMS("13700137000", "probe")
                    .subscribe(o -> errors[0] = 0, e -> errors[0] = 1);
            waitFor(() -> errors[0] >= 0);
            if (errors[0] == 0) {
                break;
            }
        }
        return host;
    }

    /**
     * What a test that logged the phone in leaves for the next one in this JVM: no phone login, as
     * it found it. Its flag (LoginFlags 1) is static and each start restores it from the stored
     * status; left on, a later test's MainActivity logs in by itself and its answers land in the
     * test after that.
     */
    public static void logoutPhone() {
        TKLogin.getInstance().logoutPhone(false);
    }

    /** Logs the phone in on the phone login screen that the program opened, by SMS code. */
    public static void smsLogin(String phone) throws Exception {
        Activity login = follow(com.jalvirex.android.login.module.phonelogin.PhoneLoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        click(login, R.id.tv_send_sms);
        waitFor(() -> LoginPart.smsCode(phone, "4") != null);
        ((CheckBox) login.findViewById(R.id.cb_user_protocol)).setChecked(true);
        ((EditText) login.findViewById(R.id.edt_sms_ticket)).setText(LoginPart.smsCode(phone, "4"));
        click(login, R.id.btn_comfirm);
        waitFor(() -> TKLogin.getInstance().isPhoneLogin() && login.isDestroyed());
    }

    /** Builds the activity the program started last (it must be of the given class) over the top one. */
    public static <T extends Activity> T follow(Class<T> expected) throws Exception {
        Intent[] next = {null};
        waitFor(() -> next[0] != null || (next[0] = nextStarted()) != null);
        // supportOneKeyRegister 3: an inactive phone meets the one-key register page first; its
        // login entry leads on to the phone login
        if (expected == com.jalvirex.android.login.module.phonelogin.PhoneLoginActivity.class
                && com.jalvirex.android.login.module.onekeyregister.OneKeyRegisterActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            click(open(com.jalvirex.android.login.module.onekeyregister.OneKeyRegisterActivity.class, next[0]), R.id.iv_active);
            return follow(expected);
        }
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + " " + next[0].getExtras());
        }
        return open(expected, next[0]);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        STACK.peek().pause();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STACK.push(controller);
        return controller.get();
    }

    /** The user leaves the top screen for another app (the SMS app) and comes back. */
    public static void leaveAndReturn() {
        STACK.peek().pause().resume();
    }

    /** The device turns: the top screen is made again from the state it saved. */
    public static Activity rotate() {
        return STACK.peek().recreate().get();
    }

    /** As the system does: a finished screen goes, the one below it gets its result and resumes. */
    private static void closeFinished() {
        while (STACK.size() > 1 && STACK.peek().get().isFinishing()) {
            Activity finished = STACK.pop().pause().stop().destroy().get();
            int code = shadowOf(finished).getResultCode();
            if (code != Activity.RESULT_CANCELED) {
                try {
                    shadowOf(STACK.peek().get()).receiveResult(finished.getIntent(), code, shadowOf(finished).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // a result nobody asked for goes nowhere
                }
            }
            STACK.peek().resume();
        }
    }

    private static Intent nextStarted() {
        Activity current = JalvirexInitializer.getInstance().getCurActivity();
        Intent intent = current == null ? null : shadowOf(current).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view shows with a height inside its window: no group above it takes the rest of the screen, no row pushes it past the side. */
    public static boolean inWindow(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= view.getRootView().getHeight()
                && at[0] + view.getWidth() <= view.getRootView().getWidth();
    }

    /** Waits, running the main looper, until the condition holds (15 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // the clock moves on with the real time, so the program's delayed posts run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            closeFinished();
            Thread.sleep(20);
        }
        if (!condition.call()) {
            throw new AssertionError("condition not met in 15 s");
        }
    }
}
