/*
 * Drives the account manager and face login setting flows end to end under Robolectric, with
 * StandInServer running and LoginStart opening the app, following each started activity and
 * waiting on the main looper. Before every test the app is opened fresh and the same phone is
 * logged in by SMS. Each test then sends a user centre message through AccountLoginStartTest.send,
 * follows the screens it opens and fills in their fields. Each ends by waiting for a list count, a
 * toast or a stored face login flag. The private helpers find the showing dialog fragment, walk
 * view trees by type and text, and complete an SMS check dialog with the code that LoginPart holds
 * for the phone.
 */
package com.jalvirex.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvirex.android.login.module.accountlogin.AccountLoginStartTest;
import com.jalvirex.android.login.module.personal.accountmanager.accountcheck.AccountCheckActivity;
import com.jalvirex.android.login.module.personal.accountmanager.relation.RelationAccountActivity;
import com.jalvirex.android.login.module.thirdparty.face.checkaccount.FaceCheckAccountActivity;
import com.jalvirex.android.login.module.thirdparty.face.checkpassword.FaceCheckPasswordActivity;
import com.jalvirex.android.login.module.thirdparty.face.protocol.FaceProtocolActivity;
import com.jalvirex.android.login.module.thirdparty.face.setting.FaceLoginSettingActivity;
import com.jalvirex.android.login.module.uumslogin.UUMSAccountMgrActivity;
import com.jalvirex.android.loginlib.FaceHelper;
import com.jalvirex.zhyt.android.utils.LoginHelper;
import com.standin.server.LoginPart;
import com.standin.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * From the application's start, the account manager message (915): bound trade accounts (SMS
 * check, then a fund account checked and added) and third-party binding (sign-in stand-in, SMS
 * check, bound); the face login setting (msg 980) through to the face capture the app registers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerStartTest {

    /**
     * Every test uses this one number: smsLogin logs it in and smsCheck looks up its codes, so
     * both must agree on it.
     */
    private static final String PHONE = "13800138000";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Runs after each test so the phone login does not carry into the next test in the same JVM.
     */
    @After
    public void logoutPhone() {
        LoginStart.logoutPhone();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * The order matters: smsLogin follows a phone login screen that has already been started, so
     * the app must be opened and the login checked before it runs.
     */
    @Before
    public void phoneLogin() throws Exception {
        LoginStart.openApp();
        LoginHelper.getInstance().checkLogin("1", null);
        LoginStart.smsLogin(PHONE);
    }

    @Test
    public void addABoundFundAccountAfterTheSmsCheck() throws Exception {
        AccountLoginStartTest.send("915", "user_center", new JSONObject());
        RelationAccountActivity manager = LoginStart.follow(RelationAccountActivity.class);
        RecyclerView accounts = manager.findViewById(R.id.recy);
        // More than one row means the server's list has arrived; the count is saved at that point,
        // so the add can later be checked as exactly one extra row.
        LoginStart.waitFor(() -> accounts.getAdapter().getItemCount() > 1);
        int bound = accounts.getAdapter().getItemCount();
        assertTrue(LoginStart.inWindow(accounts));

        LoginStart.click(manager, R.id.tv_add);
        // The SMS check dialog lives in the child fragment manager of the screen's first fragment,
        // and its code is looked up under type "6".
        smsCheck(manager.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager(), "6");
        AccountCheckActivity check = LoginStart.follow(AccountCheckActivity.class);
        assertTrue(LoginStart.inWindow(check.findViewById(R.id.btn_relation)));
        ((EditText) check.findViewById(R.id.edt_account)).setText("10000002");
        ((EditText) check.findViewById(R.id.edt_password)).setText("654321");
        LoginStart.click(check, R.id.btn_relation);
        // Passes only when the check screen is destroyed and the list has grown by one, for
        // example from 2 rows to 3.
        LoginStart.waitFor(() -> check.isDestroyed() && accounts.getAdapter().getItemCount() == bound + 1);
    }

    @Test
    public void smsCheckDialogStaysThroughARotation() throws Exception {
        AccountLoginStartTest.send("915", "user_center", new JSONObject());
        RelationAccountActivity manager = LoginStart.follow(RelationAccountActivity.class);
        LoginStart.waitFor(() -> ((RecyclerView) manager.findViewById(R.id.recy)).getAdapter().getItemCount() > 1);
        LoginStart.click(manager, R.id.tv_add);
        // This only waits for the dialog to exist before rotating, so the rotation happens while
        // the dialog is open.
        LoginStart.waitFor(() -> lastDialog(manager.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()) != null);
        FragmentActivity rotated = (FragmentActivity) LoginStart.rotate();
        // The recreated activity is a new object, so its fragments are looked up again from it,
        // and the dialog must be back in the new child manager.
        LoginStart.waitFor(() -> lastDialog(rotated.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()) != null);
    }

    @Test
    public void thirdPartyListShowsTheQqRow() throws Exception {
        // With mgr_type "1" in the body, the same message 915 must start UUMSAccountMgrActivity;
        // follow fails on any other class.
        AccountLoginStartTest.send("915", "user_center", new JSONObject().put("mgr_type", "1"));
        UUMSAccountMgrActivity manager = LoginStart.follow(UUMSAccountMgrActivity.class);
        RecyclerView platforms = manager.findViewById(R.id.recy);
        // The list is measured and laid out by hand on each try so that its rows exist as
        // children; find then searches those rows for the QQ account text.
        LoginStart.waitFor(() -> layout(platforms) && find(platforms, "QQ账号", TextView.class) != null);
    }

    @Test
    public void bindWeChatThroughTheSignInServiceAndTheSmsCheck() throws Exception {
        // Adding a package with this name to the shadow package manager makes the app find WeChat
        // installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        AccountLoginStartTest.send("915", "user_center", new JSONObject().put("mgr_type", "1"));
        UUMSAccountMgrActivity manager = LoginStart.follow(UUMSAccountMgrActivity.class);
        RecyclerView platforms = manager.findViewById(R.id.recy);
        // the server's list (1054) gives each platform its binding state
        LoginStart.waitFor(() -> layout(platforms)
                && "未绑定".equals(((TextView) platforms.getChildAt(0).findViewById(R.id.tv_remove)).getText().toString()));
        // The first row's label, which must read as not yet bound, is the control that starts
        // binding for that platform.
        platforms.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        DialogFragment[] open = {null};
        // This confirm dialog is found through the fragment's own fragment manager, not the child
        // manager that smsCheck uses afterwards.
        LoginStart.waitFor(() -> (open[0] = lastDialog(manager.getSupportFragmentManager().getFragments().get(0).getFragmentManager())) != null);
        // The sure button id comes from the framework support library's R, not from this module's
        // R.
        open[0].getDialog().findViewById(com.jalvirex.framework.support.R.id.tv_sureBtn).performClick();
        smsCheck(manager.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager(), "5");
        // The success toast is the only outcome of the binding that this test checks.
        LoginStart.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void faceLoginSetUpThroughTheFaceCapture() throws Exception {
        // Message 980 with account_type "A" and login_type "1" must start
        // FaceLoginSettingActivity.
        AccountLoginStartTest.send("980", "user_center", new JSONObject().put("account_type", "A").put("login_type", "1"));
        FaceLoginSettingActivity setting = LoginStart.follow(FaceLoginSettingActivity.class);
        ((CompoundButton) setting.findViewById(R.id.switch_face)).setChecked(true);
        DialogFragment[] confirm = {null};
        // Turning the switch on must show a confirm dialog in the first fragment's child manager
        // before the protocol page opens.
        LoginStart.waitFor(() -> (confirm[0] = lastDialog(setting.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager())) != null);
        confirm[0].getDialog().findViewById(R.id.tv_confirm).performClick();
        FaceProtocolActivity protocol = LoginStart.follow(FaceProtocolActivity.class);
        ((CompoundButton) protocol.findViewById(R.id.cb_protocol)).setChecked(true);
        LoginStart.click(protocol, R.id.btn_open);
        FaceCheckAccountActivity account = LoginStart.follow(FaceCheckAccountActivity.class);
        ((EditText) account.findViewById(R.id.edt_account)).setText("10000001");
        LoginStart.click(account, R.id.btn_next);
        FaceCheckPasswordActivity password = LoginStart.follow(FaceCheckPasswordActivity.class);
        ((EditText) password.findViewById(R.id.edt_password)).setText("123456");
        LoginStart.click(password, R.id.btn_next);
        // Passes once FaceHelper reports face login open for "201" and the account 10000001
        // entered above.
        LoginStart.waitFor(() -> FaceHelper.getInstance().hasOpenFaceLogin("201", "10000001"));
    }

    /**
     * Gives the list an exact 720 by 1280 measure and layout so its adapter binds rows as
     * children, and returns whether any row exists. Callers use it inside waitFor conditions, so
     * it runs again on each try.
     */
    private static boolean layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildCount() > 0;
    }

    /**
     * Returns the first DialogFragment in the manager whose dialog has been created, or null
     * otherwise. A dialog fragment that is added but has no dialog yet is skipped, so a waitFor
     * around this call keeps looping.
     */
    private static DialogFragment lastDialog(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** The SMS check dialog the page shows: send the code, type what the phone got, confirm. */
    private static void smsCheck(FragmentManager manager, String smsType) throws Exception {
        DialogFragment[] dialog = {null};
        LoginStart.waitFor(() -> (dialog[0] = lastDialog(manager)) != null);
        // The dialog has its own window, so the search starts from its decor view rather than from
        // the activity.
        View root = dialog[0].getDialog().getWindow().getDecorView();
        // The get-code button has no id used here, so it is found by its text.
        find(root, "获取验证码", TextView.class).performClick();
        // The code is read once to wait and again when typed, so LoginPart must return the same
        // code for this phone and type both times.
        LoginStart.waitFor(() -> LoginPart.smsCode(PHONE, smsType) != null);
        // With null text, find returns the first EditText in the dialog, which must be the code
        // field.
        find(root, null, EditText.class).setText(LoginPart.smsCode(PHONE, smsType));
        root.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Depth-first search from view that returns the first view of the type whose text equals text,
     * or the first of the type when text is null, and null if none matches. Text is compared only
     * after the type check passes, and the cast to TextView means a non-null text works only with
     * TextView types.
     */
    private static <T extends View> T find(View view, String text, Class<T> type) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
