/*
 * Drives the custom widgets of the invest views package inside a Robolectric activity and checks
 * what each one shows or reports after a user action. The widgets covered are the rotating notice
 * view, the options wheel popup, the OK/cancel and loading dialogs, and the bubble popup with its
 * leg on different sides. Each test builds its views on the shared activity, shows them, then
 * reads visibility, listener arguments, texts or padding. Where a widget works on a timer, the
 * main looper clock is moved by hand. The StandInServer is started once before all tests and
 * stopped after them.
 */
package com.jalvirex.android.invest_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvirex.android.invest_views.bubble.BubblePopupWindow;
import com.jalvirex.android.invest_views.bubble.BubbleRelativeLayout;
import com.jalvirex.android.invest_views.dialogs.InvestDialogHelper;
import com.jalvirex.android.invest_views.dialogs.LoadingDialog;
import com.jalvirex.android.invest_views.dialogs.MessageOkCancelDialog;
import com.jalvirex.android.invest_views.wheel.OptionsPopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InvestViewsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity that has
     * been brought through its lifecycle and is ready to take content.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void noticeViewRotatesAndReportsTheShownNotice() {
        NoticeView noticeView = new NoticeView(activity);
        activity.setContentView(noticeView);
        // A one-element array lets the anonymous listener write the index back, since a local
        // captured by an inner class must be effectively final; -1 means no click has arrived yet.
        final int[] clicked = {-1};
        noticeView.setOnItemClickListener(new NoticeView.OnItemClickListener() {
            @Override
            public void onItemClick(TextView view, int index) {
                clicked[0] = index;
            }
        });
        noticeView.setNoticeList(new ArrayList<>(Arrays.asList("first", "second")));
        assertEquals(View.VISIBLE, noticeView.getChildAt(0).getVisibility());

        // Moving the paused main looper 3000 ms forward runs the tasks scheduled up to then; the
        // test expects this to hide the first notice and show the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.INVISIBLE, noticeView.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, noticeView.getChildAt(1).getVisibility());
        // The click goes to the notice view itself, not to a child, and it must report the index
        // of the notice visible at that moment, 1 here.
        noticeView.performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void optionsPopupReportsThePickedItem() {
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        OptionsPopupWindow popup = new OptionsPopupWindow(activity);
        popup.setPicker(Arrays.asList("A", "B", "C"));
        // Slot 0 receives the index and slot 1 the item passed to the listener.
        final Object[] picked = new Object[2];
        popup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index, Object item) {
                picked[0] = index;
                picked[1] = item;
            }
        });
        popup.showAtLocation(anchor, 0, 0, 0);
        // Submitting without turning the wheel must pick the first entry, which is index 0 and
        // item "A", and must also close the popup.
        popup.getContentView().findViewById(R.id.btnSubmit).performClick();
        assertEquals(0, picked[0]);
        assertEquals("A", picked[1]);
        assertFalse(popup.isShowing());
    }

    @Test
    public void okCancelDialogAndLoadingDialogShowTheirTexts() {
        final boolean[] ok = new boolean[1];
        MessageOkCancelDialog dialog = InvestDialogHelper.showOkCancelDialog(activity, new MessageOkCancelDialog.IOkListener() {
            @Override
            public void onClickOk() {
                ok[0] = true;
            }
        }, "Title", "Message");
        // The helper both builds and shows the dialog, so it is already showing when it is
        // returned.
        assertTrue(dialog.isShowing());
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Pressing OK must call the listener and then dismiss the dialog.
        dialog.findViewById(R.id.tv_pop_ok).performClick();
        assertTrue(ok[0]);
        assertFalse(dialog.isShowing());

        LoadingDialog loading = new LoadingDialog(activity);
        loading.show("Loading...");
        // The loading text is read through ShadowDialog.getLatestDialog, which returns the last
        // dialog shown, rather than through the LoadingDialog object.
        assertEquals("Loading...", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void bubblePopupShowsItsContent() {
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        // The anchor gets a fixed 100 by 100 size inside the root, so the popup has a measured
        // view to position itself against.
        root.addView(anchor, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        BubblePopupWindow bubble = new BubblePopupWindow(activity);
        TextView text = new TextView(activity);
        text.setText("tip");
        bubble.setBubbleRelativeLayout(text);
        bubble.show(anchor);
        assertTrue(bubble.isShowing());
        // The popup's content view must be a group that wraps the given TextView as its first
        // child.
        assertEquals(text, ((android.view.ViewGroup) bubble.getContentView()).getChildAt(0));
    }

    @Test
    public void bubbleShownAgainBelowTheAnchorPointsItsLegUp() {
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        BubblePopupWindow bubble = new BubblePopupWindow(activity);
        TextView text = new TextView(activity);
        text.setText("tip");
        bubble.setBubbleRelativeLayout(text);
        View layout = bubble.getContentView();
        // The padding is read only after the layout has drawn into this 200 by 100 bitmap, so the
        // draw pass is where the test expects the padding to change.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // above the anchor first (leg at the bottom), then below it: the leg moves to the top edge
        bubble.show(anchor, Gravity.TOP);
        layout.draw(canvas);
        // Dismissing and showing the same popup again reuses its content view, so the padding read
        // afterwards must come from the second, bottom placement.
        bubble.dismiss();
        bubble.show(anchor, Gravity.BOTTOM);
        layout.draw(canvas);
        // Once the leg sits on the top edge, the static leg half width of BubbleRelativeLayout is
        // expected as the top padding.
        assertEquals(BubbleRelativeLayout.legHalfWidth, layout.getPaddingTop());
    }

    @Test
    public void twoBubblesWithLegsOnOtherSidesKeepTheirOwnPadding() {
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // right of the anchor (leg on the left), then a second one left of it (leg on the right)
        int[] gravities = {Gravity.RIGHT, Gravity.LEFT};
        // Both content views are kept and read only after both bubbles have been shown and drawn,
        // so any change the second bubble made to the first would show in the assertions.
        View[] layouts = new View[2];
        for (int i = 0; i < 2; i++) {
            BubblePopupWindow bubble = new BubblePopupWindow(activity);
            bubble.setBubbleRelativeLayout(new TextView(activity));
            bubble.show(anchor, gravities[i]);
            layouts[i] = bubble.getContentView();
            layouts[i].draw(canvas);
        }
        // Each assertion reads one bubble's padding on one side, and both expect 10.
        assertEquals(10, layouts[1].getPaddingLeft());
        assertEquals(10, layouts[0].getPaddingRight());
    }
}
