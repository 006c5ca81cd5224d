package jalvirex.com.push_ui_lib;

import static jalvirex.com.push_ui_lib.PushStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ListView;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.util.DeviceUtil;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.im.push.TKConfigManager;
import com.jalvirex.im.push.TKMessageListener;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.im.push.code.utils.ThirdPartySupportHelper;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKPushConnection;
import com.jalvirex.zhyt.android.JalvirexApplication;
import com.standin.server.PushPart;
import com.standin.server.StandInServer;

import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.InterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import jalvirex.com.push_ui_lib.core.data.service.ServiceManager;
import jalvirex.com.push_ui_lib.core.data.service.impl.OkHttpRequestService;
import jalvirex.com.push_ui_lib.module.Push_WebViewActivity;
import jalvirex.com.push_ui_lib.module.main.PushMainActivity;
import jalvirex.com.push_ui_lib.module.setting.SettingActivity;
import jalvirex.com.push_ui_lib.provider.TKPushNotifyJumpActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** The push jobs from the app's start (JalvirexApplication, the login module's 902, the stand-in push server). */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Before
    public void setUp() throws Exception {
        app = PushStart.app();
    }

    private static TKPushConnection connection() {
        return TKPushConnection.get("PushSupport");
    }

    /** Job 1: the application's start initialises the push SDK from res/xml and registers the H5 dispatcher. */
    @Test
    public void appStartInitialisesPush() {
        assertTrue(PushHelper.getInstance().isInitSDK());
        assertTrue(PushHelper.getInstance().getContext() instanceof JalvirexApplication);
        assertEquals("http://127.0.0.1:18080/push/servlet/json", TKPush.getInstance().getPushOptions().getBusServiceUrl());
        assertEquals(TKAppMessageDispatcher.getInstance(), ModuleManager.getInstance().getModule("pushDispacther"));
    }

    /** Job 2: the app's 902 glue logs in with the active phone, or anonymously with the device id; a login with binding; logout. */
    @Test
    public void loginBindingAndLogout() throws Exception {
        String phone = TKLogin.getInstance().getActivePhone();
        assertEquals(TextUtils.isEmpty(phone) ? "visitor_" + DeviceUtil.getDeviceId(app) : phone, PushStart.loginThroughApp());

        final String[] result = new String[1];
        TKCallBack callBack = new TKCallBack() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onError(int errorCode, String message) {
                result[0] = errorCode + " " + message;
            }
        };
        PushHelper.getInstance().PushUserLogin("13800000000", "pwd", DeviceUtil.getDeviceId(app), 2, "A0001", callBack);
        assertTrue(waitFor(() -> PushPart.relations("13800000000").contains("2:A0001")));
        assertEquals("ok", result[0]);
        assertEquals("13800000000", TKPush.getInstance().getUserId());
        assertTrue(waitFor(() -> connection().isConnected() && "13800000000".equals(connection().getConnectionOptions().getUsername())));

        result[0] = null;
        PushHelper.getInstance().logoutPush(callBack);
        assertTrue(waitFor(() -> result[0] != null));
        assertEquals("ok", result[0]);
        assertNull(TKPush.getInstance().getUserId());
        assertTrue(waitFor(() -> !connection().isConnected()));
    }

    /** Job 3: after login the push service holds an MQTT connection; when the broker drops it and comes back, the service reconnects and subscribes by itself, and the next message is notified. */
    @Test
    public void mqttConnectionSurvivesABrokerRestart() throws Exception {
        final AtomicInteger subscribes = new AtomicInteger();
        InterceptHandler counter = new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "PushJobsTest";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                subscribes.incrementAndGet();
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        };
        PushPart.broker().addInterceptHandler(counter);
        PushStart.loginThroughApp();
        assertTrue("not subscribed", waitFor(() -> connection().isConnected() && subscribes.get() > 0));

        PushPart.dropBroker();
        subscribes.set(0);
        PushPart.broker().addInterceptHandler(counter);
        assertTrue("no loss seen", waitFor(() -> !connection().isConnected()));
        assertTrue("not back", waitFor(() -> connection().isConnected() && subscribes.get() > 0));
        PushStart.settle(2500); // the rest of its topics are subscribed again
        PushStart.publish("1002", "重启后到价");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue("no notification", waitFor(() -> notifications.size() == 1));
        assertEquals("重启后到价", notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    /** Job 4: a topic switched on in the settings is subscribed on the bus and on MQTT; switched off again it is unsubscribed. */
    @Test
    public void topicSubscribeAndUnsubscribe() throws Exception {
        String userId = PushStart.loginThroughApp();
        assertTrue(waitFor(() -> connection().isConnected()));
        SettingActivity setting = PushStart.openSettings(SettingActivity.class);
        final ListView topics = setting.findViewById(R.id.lv_push_topic_list);
        assertTrue("no topics", waitFor(() -> topics.getAdapter().getCount() == 3));
        // 资讯快报 (1003) is off for a new user: switch it on
        topics.getAdapter().getView(2, null, topics).findViewById(R.id.item_toggle_view).performClick();
        assertTrue(waitFor(() -> subscribed(userId).contains("1003")));
        PushStart.settle(2500);
        final List<TKNotificationMessage> received = new CopyOnWriteArrayList<>();
        TKMessageListener listener = received::add;
        TKPush.getInstance().addMessageListener(listener);
        PushStart.publish("1003", "午间快讯");
        assertTrue("not subscribed on MQTT", waitFor(() -> !received.isEmpty()));
        TKPush.getInstance().removeMessageListener(listener);
        assertEquals("1003", received.get(0).getMessageTypeId());
        topics.getAdapter().getView(2, null, topics).findViewById(R.id.item_toggle_view).performClick();
        assertTrue(waitFor(() -> !subscribed(userId).contains("1003")));
    }

    /** The topics the bus holds as subscribed for the user. */
    private static List<String> subscribed(String userId) throws Exception {
        final List<String> ids = new ArrayList<>();
        final boolean[] done = new boolean[1];
        TKPush.getInstance().getSubscribedTopicList(new ValueCallback<List<TKTopicBean>>() {
            @Override
            public void onSuccess(List<TKTopicBean> result) {
                for (TKTopicBean topic : result) {
                    ids.add(topic.getMsg_type_id());
                }
                done[0] = true;
            }

            @Override
            public void onError(Throwable error) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return ids;
    }

    /** Job 5: a message published to the broker arrives, is parsed, notified, and the launcher badge shows the unread count. */
    @Test
    public void publishedMessageIsNotifiedWithBadge() throws Exception {
        PushStart.loginThroughApp();
        assertTrue(waitFor(() -> connection().isConnected()));
        PushStart.settle(2500);
        // a launcher that takes badge counts
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.android.launcher3";
        launcher.activityInfo.name = "com.android.launcher3.BadgeReceiver";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);

        PushStart.publish("1002", "600519 到价", "message", "600519 最新价 1700.00");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue("no notification", waitFor(() -> notifications.size() == 1));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("600519 到价", notification.extras.getString(Notification.EXTRA_TITLE));
        // the launcher shows the user's unread count on the bus
        int unread = unreadCount();
        assertTrue(unread > 0);
        assertTrue("no badge", waitFor(() -> {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if (app.getPackageName().equals(sent.getStringExtra("badge_count_package_name"))
                        && sent.getIntExtra("badge_count", -1) == unread) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** Job 6: tapping a pushed notification opens its target page (url) through the app's click receiver and marks it read. */
    @Test
    public void notificationTapOpensItsTarget() throws Exception {
        PushStart.loginThroughApp();
        assertTrue(waitFor(() -> connection().isConnected()));
        PushStart.settle(2500);
        PushStart.publish("1001", "新股上市", "action_type", "url", "action_value", "http://127.0.0.1:18080/push/page/ipo");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue("no notification", waitFor(() -> notifications.size() == 1));
        // the count with the new message: the arrival's own count may answer after the notification shows
        int unread = unreadCount();

        Intent tap = shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(TKPushNotifyJumpActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(TKPushNotifyJumpActivity.class, tap).setup().get().isFinishing());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Push_WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/push/page/ipo", page.getStringExtra("url"));
        assertTrue("not marked read", waitFor(() -> TKPush.getInstance().getRedDot() == unread - 1));
    }

    /** The user's unread count as the server answers it; its answer sets the red dot too. */
    private static int unreadCount() throws Exception {
        final Integer[] unread = new Integer[1];
        TKPush.getInstance().getConversationManager().getAllUnreadNum(new ValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                unread[0] = num;
            }

            @Override
            public void onError(Throwable error) {
            }
        });
        assertTrue(waitFor(() -> unread[0] != null));
        return unread[0];
    }

    /** Job 7: no vendor push service is on this device: the SDK keeps its own MQTT channel and uploads no vendor token. */
    @Test
    public void vendorChannelsReportNone() throws Exception {
        String userId = PushStart.loginThroughApp();
        assertFalse(ThirdPartySupportHelper.getInstance().checkPushServiceAvailable(app));
        assertEquals(TKConfigManager.PushType.NORMAL, TKConfigManager.getInstance().getPushType());
        assertTrue(waitFor(() -> "".equals(PushPart.deviceToken(userId))));
    }

    /** The push UI's HTTP request service is made on its first request. */
    @Test
    public void httpRequestServiceIsMadeOnFirstRequest() {
        assertTrue(ServiceManager.getInstance().getHttpRequestService() instanceof OkHttpRequestService);
    }

    /** Job 12: a page's 70015 answers the push user and unread count, 70009 opens the message box, 70013 closes it. */
    @Test
    public void h5BridgeHandlers() throws Exception {
        String userId = PushStart.loginThroughApp();
        MessageManager bridge = MessageManager.getInstance(app);
        JSONObject user = new JSONObject(bridge.sendMessage(new AppMessage(70015, new JSONObject())))
                .getJSONArray("results").getJSONObject(0);
        assertEquals(userId, user.getString("userId"));

        // without a user name 70009 answers its own error
        assertEquals("-7000901", new JSONObject(bridge.sendMessage(new AppMessage(70009, new JSONObject())))
                .getString("error_no"));
        Activity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String reply = bridge.sendMessage(new AppMessage(70009, new JSONObject().put("userName", "13800000000")));
        assertEquals("0", new JSONObject(reply).getString("error_no"));
        PushMainActivity box = (PushMainActivity) PushStart.next(page);
        bridge.sendMessage(new AppMessage(70013, new JSONObject()));
        assertTrue(box.isFinishing());
    }
}
