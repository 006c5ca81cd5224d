/*
 * Drives the support dialogs inside a Robolectric FragmentActivity: a two-button notice dialog, a
 * bottom menu of items and a loading dialog. Each is shown through the activity's fragment
 * manager, and its views are then read and clicked. Each show or click is followed by idle(),
 * which runs pending fragment transactions and the main looper, so views exist and dismissals take
 * effect before the assertions. The bottom-menu tests also check that a menu cancelled with the
 * back key can be shown again once its double-tap guard has passed.
 */
package com.jalvirex.framework.support.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.framework.support.R;
import com.jalvirex.framework.support.model.BottomMenu;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogKitTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * A fresh activity is built for each test, since JUnit creates a new instance of the class for
     * every test method.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Both steps are needed: executePendingTransactions attaches the dialog fragment so its view
     * can be read, and idling the looper runs posted work such as dismissals.
     */
    private void idle() {
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void normalDialogShowsTextsAndCallsTheRightButton() {
        // A one-element array lets the anonymous listener set a flag that the test can read
        // afterwards.
        final boolean[] clicked = new boolean[1];
        TkNormalDialog dialog = TkNormalDialog.with()
                .setTitleText("Notice")
                .setContentText("Body text")
                .setButtonMode(TkNormalDialog.ButtonMode.DOUBLE)
                .setRightBtnTextOrColor("OK", 0xffe14f3c)
                .setOnRightBtnClickListener(new TkNormalDialog.OnRightBtnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clicked[0] = true;
                    }
                });
        dialog.show(activity.getSupportFragmentManager(), "normal");
        idle();

        View root = dialog.getView();
        assertEquals("Notice", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Body text", ((TextView) root.findViewById(R.id.tv_content)).getText().toString());
        // DOUBLE mode keeps the cancel button visible beside the right button.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_cancelBtn).getVisibility());
        // tv_sureBtn is the right button whose listener was set above; after calling the listener,
        // the dialog is expected to have dismissed itself.
        root.findViewById(R.id.tv_sureBtn).performClick();
        idle();
        assertTrue(clicked[0]);
        assertTrue(dialog.isDismiss());
    }

    @Test
    public void bottomMenuListsItemsAndReportsTheTappedOne() {
        final BottomMenu[] tapped = new BottomMenu[1];
        TkBottomMenu menu = TkBottomMenu.with()
                .setMenus(new ArrayList<>(Arrays.asList(new BottomMenu("Camera"), new BottomMenu("Album"))))
                .setOnMenuClickListener(new TkBottomMenu.OnMenuClickListener() {
                    @Override
                    public void onClick(View v, BottomMenu item) {
                        tapped[0] = item;
                    }
                });
        menu.show(activity.getSupportFragmentManager());
        idle();

        LinearLayout parent = menu.getView().findViewById(R.id.ll_parent);
        assertEquals(4, parent.getChildCount()); // a separator before each row
        // With a separator before each row, the children run separator, Camera, separator, Album,
        // so index 3 is the Album row.
        TextView album = (TextView) parent.getChildAt(3);
        assertEquals("Album", album.getText().toString());
        album.performClick();
        assertEquals("Album", tapped[0].getTitle());
    }

    @Test
    public void bottomMenuClosedWithTheBackKeyOpensAgain() throws Exception {
        TkBottomMenu menu = TkBottomMenu.with()
                .setMenus(new ArrayList<>(Arrays.asList(new BottomMenu("Camera"), new BottomMenu("Album"))));
        menu.show(activity.getSupportFragmentManager());
        idle();
        menu.getDialog().cancel(); // the back key or a touch outside
        idle();
        // Cancelling also removes the fragment, which the second show below relies on.
        assertFalse(menu.isAdded());

        Thread.sleep(310); // a second show within 300 ms counts as a double tap
        menu.show(activity.getSupportFragmentManager());
        idle();
        assertTrue(menu.isAdded());
        // The dialog must be showing again, not only re-added as a fragment.
        assertTrue(menu.getDialog().isShowing());
    }

    @Test
    public void loadProgressDialogShowsItsText() {
        // setLoadingText returns the dialog, so it can be chained onto the constructor.
        TkLoadProgressDialog loading = new TkLoadProgressDialog().setLoadingText("Please wait");
        loading.show(activity.getSupportFragmentManager(), "loading");
        idle();
        TextView text = loading.getView().findViewById(R.id.loading_text);
        assertNotNull(text);
        assertEquals("Please wait", text.getText().toString());
        loading.dismiss();
        idle();
        // Once the looper has run, dismiss has removed the fragment.
        assertFalse(loading.isAdded());
    }
}
