package com.android.jalvirex.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.jalvirex.framework.R;
import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.framework.support.pullrefresh.TkPullRefreshLayout;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 2: 50115 opens the built-in browser with its extras; the page loads; 70008 closes it. */
@RunWith(RobolectricTestRunner.class)
public class H5HostTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    private static final String URL = "http://127.0.0.1:18080/h5/index.html";

    @Test
    public void message50115OpensThePageAnd70008ClosesIt() throws Exception {
        // The plugin runs with the current activity, as when a page in the app sends 50115.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(host, JalvirexInitializer.getInstance().getCurActivity());
        JSONObject open = new JSONObject()
                .put("moduleName", "h5test").put("url", URL).put("title", "资讯")
                .put("isSupportPullDownRefresh", "1");
        String reply = MessageManager.getInstance(RuntimeEnvironment.application)
                .sendMessage(new AppMessage(50115, open));
        assertEquals("0", new JSONObject(reply).getString("error_no"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(JalvirexWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(URL, started.getStringExtra("url"));
        assertEquals("资讯", started.getStringExtra("title"));

        ActivityController<JalvirexWebActivity> controller =
                Robolectric.buildActivity(JalvirexWebActivity.class, started).setup();
        JalvirexWebActivity activity = controller.get();
        assertNotNull(activity.getWebView());
        // the title bar shows the title and (btnMode "0") the back text above the page
        TextView title = activity.findViewById(R.id.tv_title_common_web);
        TextView back = activity.findViewById(R.id.tv_backtext);
        assertEquals("资讯", title.getText().toString());
        assertEquals("返回", back.getText().toString());
        assertTrue(title.isShown() && title.getHeight() > 0 && back.isShown() && back.getHeight() > 0);
        // With pull-down refresh the page sits in the refresh layout's ll_web_root.
        View webRoot = (View) activity.getWebView().getParent();
        assertEquals(R.id.ll_web_root, webRoot.getId());
        assertTrue(webRoot.getParent() instanceof TkPullRefreshLayout);
        String loaded = shadowOf(activity.getWebView()).getLastLoadedUrl();
        assertTrue("loaded " + loaded, loaded != null && loaded.startsWith(URL));
        assertFalse(activity.isFinishing());

        // Pulling the page down far enough reloads it.
        TkPullRefreshLayout refresh = (TkPullRefreshLayout) webRoot.getParent();
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 80, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 1200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 1200, 0));
        assertEquals(1, shadowOf(activity.getWebView()).getReloadInvocations());

        MessageManager.getInstance(RuntimeEnvironment.application)
                .sendMessage(new AppMessage("h5test", 70008, new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
