/*
 * Robolectric tests that drive the push screens end to end against StandInServer, which runs once
 * for the whole class. Before each test, PushStart resets the leftover push state and logs in
 * through the app's own module message. Each test then opens screens the way the app does and
 * checks them. Screens are opened by building the activity from the last intent that an activity
 * started. Checks that depend on background work go through waitFor, which runs the main looper
 * and any started services, then polls the condition for up to 20 s.
 */
package jalvirex.com.push_ui_lib;

import static jalvirex.com.push_ui_lib.PushStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.data.model.TKConversationBean;
import com.standin.server.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import jalvirex.com.push_ui_lib.module.Push_WebViewActivity;
import jalvirex.com.push_ui_lib.module.chat.MessageListActivity;
import jalvirex.com.push_ui_lib.module.config.ConfigActivity;
import jalvirex.com.push_ui_lib.module.main.PushMainActivity;
import jalvirex.com.push_ui_lib.module.setting.SettingActivity;
import jalvirex.com.push_ui_lib.module.setting.wk.WKSettingActivity;
import jalvirex.com.push_ui_lib.provider.hualong.HLPushSettingActivity;
import jalvirex.com.push_ui_lib.view.DrawableSwitch;
import jalvirex.com.push_ui_lib.view.pulltorefresh.PullToRefreshListView;

/** The push screens from the app's start: the message box, a conversation, a detail page, the settings and diagnostics. */
@RunWith(RobolectricTestRunner.class)
public class PushScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Every test reads conversations from this server or publishes to it over HTTP, so it must
        // be up before the first setUp.
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Before
    public void setUp() throws Exception {
        // The reset must come before the login: it clears the services, the queued handle jobs and
        // PushHelper's pending-login flag, which would otherwise make the login below be dropped.
        PushStart.app();
        PushStart.loginThroughApp();
    }

    /** Job 8: the message box lists the subscribed conversations with unread counts; reading a message lowers them. */
    @Test
    public void messageBoxConversationsAndReadCounts() throws Exception {
        ActivityController<PushMainActivity> boxController = PushStart.openMessageBox();
        final PushMainActivity box = boxController.get();
        final ListView conversations = box.findViewById(R.id.lv_push_conversation_list);
        // The adapter fills asynchronously after the server answers, so the count is polled rather
        // than read once.
        assertTrue("no conversations", waitFor(() -> conversations.getAdapter().getCount() == 2));
        final TKConversationBean notices = (TKConversationBean) conversations.getAdapter().getItem(0);
        assertEquals("公告通知", notices.getName());
        // The count is captured before any message is read, so the later check can expect exactly
        // one less.
        final int unread = notices.getNo_read_number();
        assertTrue(waitFor(() -> TKPush.getInstance().getRedDot() > 0));

        // Clicking the first row starts MessageListActivity; nextController then builds that
        // started intent into a running activity.
        shadowOf(conversations).performItemClick(0);
        ActivityController<? extends Activity> list = PushStart.nextController(box);
        assertEquals(MessageListActivity.class, list.get().getClass());
        // PullToRefreshListView wraps the real ListView, so the adapter and clicks go through
        // getRefreshableView.
        final ListView messages = ((PullToRefreshListView) list.get().findViewById(R.id.rlv_push_message_list)).getRefreshableView();
        assertTrue("no messages", waitFor(() -> messages.getAdapter().getCount() == 2));
        // Item positions count header views too, so the first message sits at the header count;
        // with one header, that is position 1.
        shadowOf(messages).performItemClick(messages.getHeaderViewsCount());

        // back in the box, the conversation shows one unread message less
        boolean lowered = false;
        // Pausing and resuming the box makes it reload on resume. There are up to 10 tries of
        // about 500 ms each, and the loop ends early once the count drops, for example from 3 to
        // 2.
        for (int i = 0; i < 10 && !lowered; i++) {
            boxController.pause().resume();
            PushStart.settle(500);
            lowered = ((TKConversationBean) conversations.getAdapter().getItem(0)).getNo_read_number() == unread - 1;
        }
        assertTrue("unread not lowered", lowered);
    }

    /** Job 9: a message's link in a conversation opens the web detail page on its url. */
    @Test
    public void messageLinkOpensTheDetailPage() throws Exception {
        PushMainActivity box = PushStart.openMessageBox().get();
        final ListView conversations = box.findViewById(R.id.lv_push_conversation_list);
        assertTrue(waitFor(() -> conversations.getAdapter().getCount() == 2));
        shadowOf(conversations).performItemClick(0);
        Activity list = PushStart.next(box);
        // click fails with an AssertionError while the row text is not yet shown; catching it
        // turns that into false, so waitFor retries instead of the test failing.
        assertTrue(waitFor(() -> {
            try {
                PushStart.click(list, "新股申购提醒");
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        }));
        // The click on the link started the web page, so the next started activity is built and
        // cast to it.
        Push_WebViewActivity page = (Push_WebViewActivity) PushStart.next(list);
        assertEquals("http://127.0.0.1:18080/push/page/ipo", shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    /** Job 8: a conversation lists a pushed rich-text item dated with a one-digit day as it was sent. */
    @Test
    public void richTextRowWithAOneDigitDayIsListed() throws Exception {
        // The extra arguments are name=value pairs that publish URL-encodes into the form. The
        // rich-text date deliberately has a one-digit day, and the test checks that it is shown as
        // sent.
        PushStart.publish("1002", "晚间要闻", "message_type", "richtxt", "message",
                "[{\"title\":\"晚间要闻\",\"desc\":\"收盘综述\",\"url\":\"\",\"pic\":\"\",\"date\":\"2025-12-6\",\"itemType\":\"url\",\"itemValue\":\"\"}]");
        PushMainActivity box = PushStart.openMessageBox().get();
        final ListView conversations = box.findViewById(R.id.lv_push_conversation_list);
        assertTrue(waitFor(() -> conversations.getAdapter().getCount() == 2));
        // Position 1 opens the second conversation, where the published row is looked for.
        shadowOf(conversations).performItemClick(1);
        Activity list = PushStart.next(box);
        final ArrayList<View> shown = new ArrayList<>();
        assertTrue("no row", waitFor(() -> {
            // findViewsWithText appends to the same list on every poll; only its emptiness
            // matters, so the repeats are harmless.
            list.getWindow().getDecorView().findViewsWithText(shown, "2025-12-6", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        }));
    }

    /** Job 8: a pushed template whose description holds a picture is listed, and the picture shows once loaded. */
    @Test
    public void templateRowShowsItsDescriptionPicture() throws Exception {
        // An 8 by 8 PNG is written to a temp file so that the description's img tag has a local
        // file URI to load.
        File picture = File.createTempFile("template", ".png");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The escaped quotes keep the img src attribute valid inside the JSON string of the
        // message field.
        PushStart.publish("1002", "模板要闻", "message_type", "templatetxt", "message",
                "[{\"title\":\"模板要闻\",\"desc\":\"收盘<img src=\\\"" + picture.toURI() + "\\\">\",\"url\":\"\",\"date\":\"2025-12-06 20:00\"}]");
        PushMainActivity box = PushStart.openMessageBox().get();
        final ListView conversations = box.findViewById(R.id.lv_push_conversation_list);
        assertTrue(waitFor(() -> conversations.getAdapter().getCount() == 2));
        shadowOf(conversations).performItemClick(1);
        Activity list = PushStart.next(box);
        assertTrue("no picture", waitFor(() -> {
            ArrayList<View> titles = new ArrayList<>();
            list.getWindow().getDecorView().findViewsWithText(titles, "模板要闻", View.FIND_VIEWS_WITH_TEXT);
            for (View title : titles) {
                // The description view is found through the title's parent, which relies on the
                // title and description sharing one row parent.
                CharSequence text = ((TextView) ((View) title.getParent()).findViewById(R.id.tv_description)).getText();
                // Text that is not Spanned has no spans, so an empty array stands for no picture.
                ImageSpan[] images = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ImageSpan.class) : new ImageSpan[0];
                // Exactly one ImageSpan backed by a BitmapDrawable means the picture has loaded;
                // any other drawable counts as not yet loaded.
                if (images.length == 1 && images[0].getDrawable() instanceof BitmapDrawable) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** Job 10: the settings' switch, made in code, draws and toggles. */
    @Test
    public void aSwitchMadeInCodeDrawsAndToggles() {
        DrawableSwitch toggle = new DrawableSwitch(RuntimeEnvironment.getApplication());
        toggle.setListener(true, null);
        // Drawing onto a real bitmap checks that a switch built without attributes can draw at
        // all.
        toggle.draw(new Canvas(Bitmap.createBitmap(44, 24, Bitmap.Config.ARGB_8888)));
        // The switch starts off, so a single click must turn it on.
        toggle.performClick();
        assertTrue(toggle.isSwitchOn());
    }

    /** Job 10: a switch laid out with wrap_content takes its track's size, 3.5 by 2 radii. */
    @Test
    public void aWrappedSwitchTakesItsTrackSize() {
        // A radius of 10 px gives a track of 3.5 × 10 = 35 wide and 2 × 10 = 20 high.
        DrawableSwitch toggle = new DrawableSwitch(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.tkpush_ds_radius, "10px").build());
        // AT_MOST 500 is how wrap_content measures, letting the switch pick its own size below
        // that bound.
        int wrap = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        toggle.measure(wrap, wrap);
        assertEquals(35, toggle.getMeasuredWidth());
        assertEquals(20, toggle.getMeasuredHeight());
    }

    /** Job 10: a switch inflated without radius or colours draws with the coded 10 dp, gray track and white knob. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSwitchWithoutStyleAttributesDrawsItsFallbacks() {
        // With only the off state given, the radius and colours come from the coded fallbacks, and
        // NATIVE graphics makes the drawn pixels real.
        DrawableSwitch toggle = new DrawableSwitch(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.tkpush_ds_isSwitchOn, "false").build());
        Bitmap bitmap = Bitmap.createBitmap(35, 20, Bitmap.Config.ARGB_8888);
        toggle.draw(new Canvas(bitmap));
        // With the switch off, the knob sits at the left, so (10, 10) falls inside the white knob
        // and (30, 10) on the gray track.
        assertEquals(Color.WHITE, bitmap.getPixel(10, 10));
        assertEquals(Color.GRAY, bitmap.getPixel(30, 10));
    }

    /** Job 10: binding a topic row's state into its switch redraws the knob. */
    @Test
    public void settingTheSwitchStateRedrawsIt() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_view_settingwk, null);
        DrawableSwitch toggle = row.findViewById(R.id.item_toggle_view);
        // Inflation already invalidated the view, so the flag is cleared to let only setSwitchOn's
        // redraw count.
        shadowOf(toggle).clearWasInvalidated();
        toggle.setSwitchOn(true);
        assertTrue("the switch was not redrawn", shadowOf(toggle).wasInvalidated());
    }

    /** Job 10: the generic, "wk" and "hualong" settings screens, opened from the box's 设置, list the topics. */
    @Test
    public void theThreeSettingsScreensListTheTopics() throws Exception {
        // openSettings sets no provider class for the generic screen, so the box's 设置 opens
        // SettingActivity.
        SettingActivity setting = PushStart.openSettings(SettingActivity.class);
        final ListView topics = setting.findViewById(R.id.lv_push_topic_list);
        assertTrue(waitFor(() -> topics.getAdapter().getCount() == 3));

        WKSettingActivity wk = PushStart.openSettings(WKSettingActivity.class);
        final ListView wkTopics = wk.findViewById(R.id.lv_push_topic_list);
        // The wk list has header rows, and its adapter is set late, so the check waits for
        // non-null and subtracts the headers.
        assertTrue(waitFor(() -> wkTopics.getAdapter() != null && wkTopics.getAdapter().getCount() - wkTopics.getHeaderViewsCount() == 3));

        HLPushSettingActivity hl = PushStart.openSettings(HLPushSettingActivity.class);
        final ListView groups = hl.findViewById(R.id.lv_push_topic_list);
        // one group (消息订阅) and its three topics, from funcNo 3000000
        assertTrue(waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 4));
        // The extra settle lets rows that are still being bound render before their text is
        // searched.
        PushStart.settle(500);
        ArrayList<View> shown = new ArrayList<>();
        hl.getWindow().getDecorView().findViewsWithText(shown, "资讯快报", View.FIND_VIEWS_WITH_TEXT);
        // The topic must be shown exactly once, not repeated across the group rows.
        assertEquals(1, shown.size());
    }

    /** Job 11: three taps on the settings' hidden 运行信息 open the diagnostics with the broker, user and connection state. */
    @Test
    public void diagnosticsScreen() throws Exception {
        SettingActivity setting = PushStart.openSettings(SettingActivity.class);
        // Only the third tap on the hidden 运行信息 starts ConfigActivity, so all three clicks run
        // before next is called.
        for (int i = 0; i < 3; i++) {
            PushStart.click(setting, "运行信息");
        }
        ConfigActivity config = (ConfigActivity) PushStart.next(setting);
        // The broker address shown must be the MQTT address the test server listens on.
        assertEquals("127.0.0.1:18830", ((TextView) config.findViewById(R.id.tv_emq_address)).getText().toString());
        // The user id shown must equal the one TKPush got from the login in setUp.
        assertEquals(TKPush.getInstance().getUserId(), ((TextView) config.findViewById(R.id.tv_user_id)).getText().toString());
    }
}
