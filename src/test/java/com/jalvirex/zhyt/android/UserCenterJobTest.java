/*
 * Exercises the user centre under Robolectric, with StandInServer running from before the first
 * test until after the last. Some tests route straight to the centre; the others go through
 * loggedIn(), which starts the program, opens the centre and logs PHONE in by SMS. The phone is
 * logged out after each test.
 */
package com.jalvirex.zhyt.android;

import static com.jalvirex.zhyt.android.AppStart.next;
import static com.jalvirex.zhyt.android.AppStart.route;
import static com.jalvirex.zhyt.android.AppStart.shows;
import static com.jalvirex.zhyt.android.AppStart.tap;
import static com.jalvirex.zhyt.android.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.jalvirex.android.login.LoginStart;
import com.jalvirex.android.loginlib.TKLogin;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The user centre from the start: hotline, share, logout, personal info with avatar upload, nickname. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobTest {

    /**
     * Used for the SMS login and looked for again on the personal info page.
     */
    static final String PHONE = "13900139001";

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @After
    public void logoutPhone() {
        LoginStart.logoutPhone();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    /** The program started, its user centre with the phone logged in by SMS through the login page its header opens. */
    static Activity loggedIn() throws Exception {
        AppStart.main();
        Activity centre = LoginStart.openApp();
        LoginStart.click(centre, R.id.ll_user_center_arrow_mine);
        LoginStart.smsLogin(PHONE);
        // The same isLogin check the logout test waits on, so a login that did not complete fails
        // here and not later.
        assertTrue(TKLogin.getInstance().isLogin("2", "C"));
        return centre;
    }

    @Test
    public void hotlineDialsTheServiceNumber() throws Exception {
        // CALL_PHONE is granted before the tap, so the check does not depend on how the page
        // handles a refused permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(route("/activity/user_center", new Bundle()), R.id.tv_user_center_hotline);
        // The dial intent is read from the application's started activities, not from a new
        // activity.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000000", dial.getDataString());
    }

    @Test
    public void shareOffersThePlatformsAndSendsThePick() throws Exception {
        tap(route("/activity/user_center", new Bundle()), R.id.ll_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        RecyclerView platforms = share.findViewById(R.id.rcv_share_list);
        // The platform rows fill after the dialog shows, so the test waits for all three before
        // reading their texts.
        waitFor(() -> platforms.getChildCount() == 3);
        // texts joins the labels with |, and startsWith lets other text follow the third label.
        assertTrue(AppStart.texts(platforms).startsWith("微信好友|朋友圈|新浪微博|"));
        // Picking the first platform is expected to close the dialog, which the looper has to run
        // for.
        platforms.getChildAt(0).performClick();
        waitFor(() -> !share.isShowing());
        assertFalse(share.isShowing());
    }

    @Test
    public void logoutAfterConfirming() throws Exception {
        Activity centre = loggedIn();
        shows(centre, "退出登录");
        tap(centre, R.id.tv_user_center_logout);
        // Logout happens only after the confirm dialog's sure button; the status is awaited
        // because it changes later on the looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(waitFor(() -> !TKLogin.getInstance().isLogin("2", "C")));
        // The header then shows the logged-out prompt again.
        shows(centre, "登录/注册");
    }

    @Test
    public void personalInfoUploadsTheAvatarAndChangesTheNickname() throws Exception {
        Activity centre = loggedIn();
        // the user info that the centre asked for after the login is stored: until then the info page's identical
        // request is dropped by the socket's duplicate filter, and its fields stay empty
        assertTrue(waitFor(() -> com.jalvirex.android.loginlib.TKLoginManager.getInstance().getSocialInfo() != null));
        Thread.sleep(1100); // the header ignores a second tap within a second
        tap(centre, R.id.ll_user_center_arrow_mine);
        Activity info = next();
        // The info page is expected to show the logged-in phone number.
        shows(info, PHONE);

        tap(info, R.id.rl_mine_info_head);
        // The picker intent is kept so the result below answers that same request.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 PNG written to the files folder is the chosen picture, and its path is
            // returned in the path extra.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        assertTrue(waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast())));

        // The nickname page is a separate activity, reached from the info page.
        tap(info, R.id.rl_mine_info_nick_name);
        Activity nick = next();
        ((EditText) nick.findViewById(R.id.edt_set_nick_name)).setText("老王");
        tap(nick, R.id.tv_set_nickname_commit);
        // Committing finishes the nickname page once the change is accepted, and the centre then
        // shows the new name.
        assertTrue(waitFor(nick::isFinishing));
        shows(centre, "老王");
    }
}
