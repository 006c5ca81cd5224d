package jalvirex.com.push_ui_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.push.TKCallBack;
import com.standin.server.StandInServer;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import jalvirex.com.push_ui_lib.module.chat.MessageListActivity;
import jalvirex.com.push_ui_lib.module.config.ConfigActivity;
import jalvirex.com.push_ui_lib.module.main.PushMainActivity;
import jalvirex.com.push_ui_lib.module.setting.SettingActivity;
import jalvirex.com.push_ui_lib.view.pulltorefresh.PullToRefreshListView;

/** Jobs 8, 10 and 11: the message box, a conversation's messages, the settings and diagnostics screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void screensShowWhatTheBusHolds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the application starts the framework before the push SDK (CoreApplication, then CommonUtils.initPush)
        JalvirexInitializer.getInstance().initialze(app);
        PushHelper.getInstance().init(app);
        final CountDownLatch login = new CountDownLatch(1);
        PushHelper.getInstance().PushUserLogin("13900000000", "pwd", "dev-2", new TKCallBack() {
            @Override
            public void onSuccess() {
                login.countDown();
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
        assertTrue(waitFor(() -> login.getCount() == 0));

        ActivityController<PushMainActivity> main = Robolectric.buildActivity(PushMainActivity.class).setup();
        final ListView conversations = main.get().findViewById(R.id.lv_push_conversation_list);
        assertTrue("no conversations", waitFor(() -> conversations.getAdapter().getCount() == 2));
        shadowOf(conversations).performItemClick(0);
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<MessageListActivity> list = Robolectric.buildActivity(MessageListActivity.class, open).setup();
        final ListView messages = ((PullToRefreshListView) list.get().findViewById(R.id.rlv_push_message_list)).getRefreshableView();
        assertTrue("no messages", waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 2));

        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        final ListView topics = setting.get().findViewById(R.id.lv_push_topic_list);
        assertTrue("no topics", waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 3));

        ActivityController<ConfigActivity> config = Robolectric.buildActivity(ConfigActivity.class).setup();
        assertEquals("127.0.0.1:18830", ((TextView) config.get().findViewById(R.id.tv_emq_address)).getText().toString());
        assertEquals(TKPush.getInstance().getUserId(), ((TextView) config.get().findViewById(R.id.tv_user_id)).getText().toString());
    }
}
