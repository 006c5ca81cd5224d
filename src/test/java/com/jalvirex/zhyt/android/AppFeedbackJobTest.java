/*
 * Drives the feedback flow from the user centre through AppStart's helpers, which route a path,
 * tap a view, build the activity the app started last and pump the main looper until a condition
 * holds. The StandInServer, started once for the class, answers every request the pages make. The
 * steps depend on their order: a refused submit, a picked picture, an accepted submit, then the
 * list opened from the still-open feedback page.
 */
package com.jalvirex.zhyt.android;

import static com.jalvirex.zhyt.android.AppStart.next;
import static com.jalvirex.zhyt.android.AppStart.route;
import static com.jalvirex.zhyt.android.AppStart.shows;
import static com.jalvirex.zhyt.android.AppStart.tap;
import static com.jalvirex.zhyt.android.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import com.jalvirex.zhyt.android.ui.zoom.PhotoZoomActivity;
import com.standin.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the start: the user centre's feedback button, the phone check, a picture, the commit (1108023), then "my feedback" (1108022) and its picture zoomed. */
@RunWith(RobolectricTestRunner.class)
public class AppFeedbackJobTest {

    /**
     * Runs once before any activity is built, so each page request in the test has a server to
     * reach.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    @Test
    public void feedbackIsCheckedSentAndListed() throws Exception {
        // route resets ARouteManager, navigates and builds the started page; the tap then starts
        // the feedback page that next builds.
        tap(route("/activity/user_center", new Bundle()), R.id.tv_user_feedback);
        Activity feedback = next();
        RecyclerView types = feedback.findViewById(R.id.rcv_feedback);
        // shows polls through waitFor, about 200 rounds of 50 ms, and fails listing the screen's
        // texts if either is missing.
        shows(feedback, "体验问题", "0/300");
        types.getChildAt(1).performClick();
        ((EditText) feedback.findViewById(R.id.etd_feedback_content)).setText("行情刷新太慢");
        ((EditText) feedback.findViewById(R.id.edt_feedback_phone)).setText("1380000123");
        // The phone has ten digits, so the submit is refused and the page stays open.
        tap(feedback, R.id.btn_submit_feedback);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        // a picture: the add cell opens the picker menu, the album's selector hands back a file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView images = feedback.findViewById(R.id.rcv_feedback_img);
        images.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // showing returns the TextView with exactly this text; the loop climbs to its nearest
        // ancestor with a click listener, since the text view may hold none.
        View album = AppStart.showing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取");
        while (!album.hasOnClickListeners()) {
            album = (View) album.getParent();
        }
        album.performClick();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] pick = {null};
        // The picker's intent is kept so the result below answers that same request.
        waitFor(() -> (pick[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "screen.png");
        // try-with-resources closes the stream, so the PNG is complete before its path is handed
        // over.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK against the picker's intent, with the file's path under the "path"
        // extra.
        shadowOf(feedback).receiveResult(pick[0], Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        // waitFor returns false after its rounds, so the assert fails instead of hanging if the
        // adapter never holds two items.
        assertTrue(waitFor(() -> images.getAdapter().getItemCount() == 2));

        ((EditText) feedback.findViewById(R.id.edt_feedback_phone)).setText("13800001234");
        // Eleven digits now pass the check that refused ten.
        tap(feedback, R.id.btn_submit_feedback);
        assertTrue(waitFor(feedback::isFinishing));

        // The finishing page still holds its views, so its toolbar button can open the list.
        tap(feedback, R.id.tv_toolbar_right);
        Activity mine = next();
        shows(mine, "行情刷新太慢", "体验问题", "处理状态：");
        View thumbnail = mine.findViewById(R.id.iv_feedback_img);
        thumbnail.performClick();
        Activity zoom = next();
        assertEquals(PhotoZoomActivity.class, zoom.getClass());
        // the uploaded picture, as the file server stores it
        assertTrue(zoom.getIntent().getStringExtra("url").startsWith("http://127.0.0.1:18080/file/upload/"));
    }
}
