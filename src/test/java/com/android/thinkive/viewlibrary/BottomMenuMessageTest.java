/*
 * Sends message 50279 with two menu entries through TkPluginMsgHelper and checks that its direct
 * reply has error_no "0". It then runs the main looper so the "VlbBottomMenu" dialog fragment
 * shows on the activity. The test clicks the second entry and expects the async callback to get
 * that entry's tag.
 */
package com.android.thinkive.viewlibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvirex.framework.support.message.OnPlugCallBack;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;
import com.standin.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 18: a page's 50279 (found through the plugin config) shows the bottom menu and answers the chosen tag. */
@RunWith(RobolectricTestRunner.class)
public class BottomMenuMessageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void menuShowsItsEntriesAndAnswersTheChosenTag() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final String[] chosen = new String[1];
        JSONArray menus = new JSONArray().put(new JSONObject().put("title", "分享").put("tag", "share"))
                .put(new JSONObject().put("title", "收藏").put("tag", "fav"));
        String reply = TkPluginMsgHelper.getInstance().setAsyncCallBackStr(new OnPlugCallBack<String>() {
            @Override
            public void onCallBack(String result) {
                chosen[0] = result;
            }
        }).call(50279, new JSONObject().put("menus", menus));
        assertEquals("0", new JSONObject(reply).getString("error_no"));
        // The menu is shown through posted work, so the looper must run before the fragment can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog menu = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("VlbBottomMenu")).getDialog();
        ViewGroup list = (ViewGroup) menu.findViewById(android.R.id.content);
        // The entries sit in the first child of the dialog's content, in the array's order, so
        // child 1 is the second entry.
        ViewGroup items = (ViewGroup) list.getChildAt(0);
        assertEquals("收藏", ((TextView) items.getChildAt(1)).getText().toString());
        items.getChildAt(1).performClick();
        // Running the looper again lets the click's result reach the callback before the tag is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fav", new JSONObject(chosen[0]).getString("tag"));
    }
}
