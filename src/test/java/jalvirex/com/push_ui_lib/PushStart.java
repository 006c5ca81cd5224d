package jalvirex.com.push_ui_lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.im.push.TKMessageHandleService;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.TKPushCommandMessage;
import com.jalvirex.im.push.TKPushService;
import com.jalvirex.zhyt.android.event.PushEvent;
import com.jalvirex.zhyt.android.utils.CommonUtils;
import com.jalvirex.zhyt.android.dispatcher.HandlerDispatcher;
import com.standin.server.PushPart;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import jalvirex.com.push_ui_lib.module.main.PushMainActivity;
import jalvirex.com.push_ui_lib.module.setting.SettingActivity;
import jalvirex.com.push_ui_lib.provider.PushMsgItemViewProvider;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Test plumbing for the push jobs under the app's own start: plays Android's part for the services
 * the app starts (delivers their start intents, binds Paho's MqttService) and sends what the
 * program sends (the login module's 902, a message published on the stand-in push server).
 */
final class PushStart {

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static boolean initDelivered;
    private static final Set<Intent> delivered = Collections.newSetFromMap(new IdentityHashMap<>());

    private PushStart() {
    }

    /**
     * Once per test: no services running, no handle jobs queued (a start intent left over by an
     * earlier test is never delivered), a fresh MqttService for MqttAndroidClient's bindService.
     */
    static Application app() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        services.clear();
        delivered.clear();
        Field jobs = TKMessageHandleService.class.getDeclaredField("jobQueue");
        jobs.setAccessible(true);
        ((Collection<?>) jobs.get(null)).clear();
        // a push login an earlier test started whose answer was posted after that test ended (its main
        // looper cleared) never ends, and PushHelper drops every later login: a process starts with none
        Field pending = PushHelper.class.getDeclaredField("loggingIn");
        pending.setAccessible(true);
        pending.setBoolean(PushHelper.getInstance(), false);
        MqttService mqtt = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                mqtt.onBind(new Intent(app, MqttService.class)));
        // what an earlier test's background work still starts is handled before this test's own
        settle(1500);
        if (!initDelivered) {
            // the app's start in an earlier test sent INIT (TKPush.init) to a service nobody ran then: send it again
            TKPush.getInstance().getConnection().init(TKPush.getInstance().getPushOptions().getConnectionOptions());
            settle(500);
        }
        return app;
    }

    /** Hands each started service intent of the app's own services to that service, as the system does. */
    @SuppressWarnings("unchecked")
    static void runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName component = intent.getComponent();
            // Robolectric lists a bindService beside the startService of the same intent; only a start runs onStartCommand
            if (component == null || !component.getClassName().startsWith("com.jalvirex.im.push.") || !delivered.add(intent)) {
                continue;
            }
            TKPushCommandMessage command = intent.getParcelableExtra(TKPushService.cmdMessageExtra);
            initDelivered |= command != null && command.getCommand() == TKPushCommandMessage.Command.INIT;
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
            ServiceController<? extends Service> controller = services.get(component.getClassName());
            if (controller == null || IntentService.class.isAssignableFrom(type)) {
                // an IntentService stops itself after its work: the next start makes a new one
                controller = Robolectric.buildService(type).create();
                services.put(component.getClassName(), controller);
            }
            controller.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Runs the main looper and the started services until the condition holds (20 s at most). */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            runServices();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper and the started services for the given time. */
    static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The 902 the login module sends after a phone login (SsoDispatcher, to "*"), as the handler module that MainActivity registers gets it. */
    static String loginThroughApp() throws Exception {
        HandlerDispatcher.getInstance();
        ModuleMessage message = new ModuleMessage();
        message.setFromModule("sso");
        message.setToModule("handler");
        message.setMsgNo("902");
        message.setAction(4);
        message.setParam("{}");
        final boolean[] loggedIn = new boolean[1];
        Disposable event = RxBus.get().toFlowable(PushEvent.class).subscribe(e -> loggedIn[0] = true);
        ModuleManager.getInstance().sendModuleMessage(message);
        assertTrue("no push login", waitFor(() -> loggedIn[0]));
        event.dispose();
        return TKPush.getInstance().getUserId();
    }

    /** Opens the message box as the home page's message button does (CommonUtils.startPushMainActivity from the current page). */
    @SuppressWarnings("unchecked")
    static ActivityController<PushMainActivity> openMessageBox() throws Exception {
        Activity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonUtils.startPushMainActivity();
        return (ActivityController<PushMainActivity>) nextController(page);
    }

    /** Builds the activity the given one started last, as the system would. */
    static Activity next(Activity from) throws Exception {
        return nextController(from).get();
    }

    static ActivityController<? extends Activity> nextController(Activity from) throws Exception {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                waitFor(() -> true);
                Thread.sleep(50);
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The settings screen the provider names (the generic one when none), opened from the message box's 设置. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openSettings(Class<T> settings) throws Exception {
        PushMsgItemViewProvider.getInstance().setPushSetActivityClass(settings == SettingActivity.class ? null : settings);
        PushMainActivity box = openMessageBox().get();
        click(box, "设置");
        return (T) next(box);
    }

    /** Clicks the view showing the text, or the row holding it that takes the click. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no " + text, !found.isEmpty());
        View view = found.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Publishes a message of the topic msg_type_id on the stand-in push server (extra: name=value pairs). */
    static void publish(String msgTypeId, String title, String... extra) throws Exception {
        StringBuilder form = new StringBuilder("msg_type_id=" + msgTypeId + "&title=" + URLEncoder.encode(title, "UTF-8"));
        for (int i = 0; i + 1 < extra.length; i += 2) {
            form.append('&').append(extra[i]).append('=').append(URLEncoder.encode(extra[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:18080" + PushPart.PUBLISH_PATH).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.toString().getBytes("UTF-8"));
        assertTrue(http.getResponseCode() == 200);
        http.getInputStream().close();
    }
}
