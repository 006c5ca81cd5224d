package jalvirex.com.push_ui_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.im.push.MessageEncoder;
import com.jalvirex.im.push.TKConfigManager;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.TKPushCommandMessage;
import com.jalvirex.im.push.TKPushService;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.model.TKConversationBean;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.im.push.code.utils.ThirdPartySupportHelper;
import com.jalvirex.im.push.message.MessageBean;
import com.jalvirex.push.TKCallBack;
import com.standin.server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jalvirex.com.push_ui_lib.module.main.PushMainActivity;
import jalvirex.com.push_ui_lib.provider.TKPushNotifyJumpActivity;

/**
 * The push jobs from PushHelper.init on, against the stand-in bus: init, login, topics,
 * conversations and unread count, the H5 handlers 70015 and 70009, a notification and its tap,
 * no vendor channel, logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /** Waits for an asynchronous callback, letting the main looper run meanwhile. */
    private static void await(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 200 && latch.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("callback not called", 0, latch.getCount());
    }

    private static TKCallBack countDown(final CountDownLatch latch, final AtomicReference<String> error) {
        return new TKCallBack() {
            @Override
            public void onSuccess() {
                latch.countDown();
            }

            @Override
            public void onError(int errorCode, String message) {
                error.set(errorCode + " " + message);
                latch.countDown();
            }
        };
    }

    private static <T> ValueCallback<T> into(final AtomicReference<T> result, final CountDownLatch latch) {
        return new ValueCallback<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(value);
                latch.countDown();
            }

            @Override
            public void onError(Throwable error) {
                latch.countDown();
            }
        };
    }

    /** The commands sent to TKPushService since the last call. */
    private static List<TKPushCommandMessage.Command> sentCommands(Application app) {
        List<TKPushCommandMessage.Command> commands = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (TKPushService.class.getName().equals(intent.getComponent().getClassName())) {
                commands.add(((TKPushCommandMessage) intent.getParcelableExtra(TKPushService.cmdMessageExtra)).getCommand());
            }
        }
        return commands;
    }

    @Test
    public void pushJobsRunAgainstTheBus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the application starts the framework before the push SDK (CoreApplication, then CommonUtils.initPush)
        JalvirexInitializer.getInstance().initialze(app);
        // job 1: init reads the config, makes the channel and hands the options to the service
        PushHelper.getInstance().init(app);
        assertTrue(PushHelper.getInstance().isInitSDK());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("tkchannel_001"));
        assertTrue(sentCommands(app).contains(TKPushCommandMessage.Command.INIT));

        // job 2: login through the bus, then the MQTT connection is asked for with the user id
        CountDownLatch login = new CountDownLatch(1);
        AtomicReference<String> error = new AtomicReference<>();
        PushHelper.getInstance().PushUserLogin("13800000000", "pwd", "dev-1", countDown(login, error));
        await(login);
        assertNull(error.get());
        assertEquals("13800000000", TKPush.getInstance().getUserId());
        assertTrue(sentCommands(app).contains(TKPushCommandMessage.Command.CONNECT));

        // job 4: unsubscribing a topic removes it from the subscribed list
        CountDownLatch unsubscribe = new CountDownLatch(1);
        TKPush.getInstance().unsubscribe("1002", countDown(unsubscribe, error));
        await(unsubscribe);
        AtomicReference<List<TKTopicBean>> topics = new AtomicReference<>();
        CountDownLatch subscribed = new CountDownLatch(1);
        TKPush.getInstance().getSubscribedTopicList(into(topics, subscribed));
        await(subscribed);
        assertEquals(1, topics.get().size());
        assertEquals("1001", topics.get().get(0).getMsg_type_id());

        // job 8: conversations of the subscribed topics, a page of messages, the unread total
        AtomicReference<List<TKConversationBean>> conversations = new AtomicReference<>();
        CountDownLatch conv = new CountDownLatch(1);
        TKPush.getInstance().getConversationManager().getAllConversations(into(conversations, conv));
        await(conv);
        assertEquals(1, conversations.get().size());
        assertEquals(2, conversations.get().get(0).getNo_read_number());
        AtomicReference<List<MessageBean>> page = new AtomicReference<>();
        CountDownLatch pageLatch = new CountDownLatch(1);
        TKPush.getInstance().getConversationManager().getConversationMessageList("1001", 1, into(page, pageLatch));
        await(pageLatch);
        assertEquals(MessageBean.Type.listtxt, page.get().get(0).getType());
        CountDownLatch read = new CountDownLatch(1);
        TKPush.getInstance().getConversationManager().markMessageRead(page.get().get(0).getMsgId(), countDown(read, error));
        await(read);
        AtomicReference<Integer> unread = new AtomicReference<>();
        CountDownLatch unreadLatch = new CountDownLatch(1);
        TKPush.getInstance().getConversationManager().getAllUnreadNum(into(unread, unreadLatch));
        await(unreadLatch);
        assertEquals(Integer.valueOf(1), unread.get());
        assertEquals(1, TKPush.getInstance().getRedDot());

        // job 12: 70015 answers the push user and unread count to H5
        String reply = TKAppMessageDispatcher.getInstance().onMessageReceive(new AppMessage(70015, new JSONObject()));
        JSONObject result = new JSONObject(reply).getJSONArray("results").getJSONObject(0);
        assertEquals("13800000000", result.getString("userId"));
        assertEquals(1, result.getInt("unreadNum"));

        // job 5: a parsed push message becomes a system notification
        PushNotifier.getInstance().onNewMsg(MessageEncoder.getNotificationMessageFromJson(
                "{\"msgId\":\"9\",\"noticeTitle\":\"行情提醒\",\"noticeDescription\":\"600519 到价\",\"stateActionBody\":{}}"));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // job 6: tapping it opens the jump activity with the message, which hands it on and finishes
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(TKPushNotifyJumpActivity.class.getName(), tap.getComponent().getClassName());
        TKNotificationMessage tapped = tap.getParcelableExtra("message");
        assertEquals("9", tapped.getMessageId());
        assertTrue(Robolectric.buildActivity(TKPushNotifyJumpActivity.class, tap).setup().get().isFinishing());

        // job 12: 70009 from a page, with a push user logged in, opens the message box
        Activity h5Page = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject login70009 = new JSONObject().put("userName", "13800000000");
        String reply70009 = TKAppMessageDispatcher.getInstance().onMessageReceive(new AppMessage(70009, login70009));
        assertEquals(1, new JSONObject(reply70009).getInt("error_no"));
        // (the dispatcher holds the application context: opening goes through the current activity)
        new jalvirex.com.push_ui_lib.provider.h5.Message70009().handlerMessage(h5Page, new AppMessage(70009, login70009));
        assertEquals(PushMainActivity.class.getName(), shadowOf(h5Page).getNextStartedActivity().getComponent().getClassName());

        // job 7: no vendor channel is available here, so the SDK's own MQTT channel is used
        assertFalse(ThirdPartySupportHelper.getInstance().checkPushServiceAvailable(app));
        assertEquals(TKConfigManager.PushType.NORMAL, TKConfigManager.getInstance().getPushType());

        // job 2: logout clears the push user and asks the service to disconnect
        CountDownLatch logout = new CountDownLatch(1);
        PushHelper.getInstance().logoutPush(countDown(logout, error));
        await(logout);
        assertNull(error.get());
        assertNull(TKPush.getInstance().getUserId());
    }
}
