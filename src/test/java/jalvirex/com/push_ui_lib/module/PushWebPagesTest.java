/*
 * Robolectric tests that build Push_myWebViewActivity and Push_WebViewActivity pages and check
 * when they finish: at launch with no url, on a back press while the web view has history, and
 * when a framework message is sent through MessageManager. Each test first sets up
 * JalvirexInitializer with the Robolectric application, then builds its pages with
 * Robolectric.buildActivity(...).setup(). The last three tests end by calling
 * ModuleManager.unRegisterModule with the name their pages answer to, so that name is not carried
 * by the singleton into a later test.
 */
package jalvirex.com.push_ui_lib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.view.MyWebView;
import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rule of the detail pages (job 9): a page opened without a url closes at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushWebPagesTest {

    @Test
    public void detailPageClosesWithoutUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // Repeated in every test because Robolectric gives each test a fresh application, so the
        // framework must be set up against that one.
        JalvirexInitializer.getInstance().initialze(app);
        // The intent carries no extras, so the page has no url; setup() takes it through create,
        // start and resume, and by then it must already be finishing.
        Push_myWebViewActivity empty = Robolectric.buildActivity(Push_myWebViewActivity.class,
                new Intent(app, Push_myWebViewActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }

    /** Back with web history steps the page back and keeps it open. */
    @Test
    public void backWithHistoryStaysOnTheDetailPage() {
        Application app = RuntimeEnvironment.getApplication();
        JalvirexInitializer.getInstance().initialze(app);
        Intent intent = new Intent(app, Push_myWebViewActivity.class).putExtra("url", "http://127.0.0.1:18080/push/page/ipo");
        Push_myWebViewActivity page = Robolectric.buildActivity(Push_myWebViewActivity.class, intent).setup().get();
        MyWebView webView = (MyWebView) page.getWebView();
        // The load is marked complete and the shadow is made to report history before the back
        // press, which is the state in which the test expects a step back rather than a close.
        webView.setIsLoadComplete(true);
        shadowOf(webView).setCanGoBack(true);
        page.onBackPressed();
        // The shadow counts goBack calls, so exactly one step back is required.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // The page is still open after the assertion, so it is finished by hand before the module
        // name is released.
        page.finish();
        ModuleManager.getInstance().unRegisterModule(Push_myWebViewActivity.WEB_VIEW_NAME);
    }

    /** The page's 50114 closes every open detail page. */
    @Test
    public void message50114ClosesBothPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JalvirexInitializer.getInstance().initialze(app);
        Intent intent = new Intent(app, Push_myWebViewActivity.class).putExtra("url", "http://127.0.0.1:18080/push/page/ipo");
        Push_myWebViewActivity first = Robolectric.buildActivity(Push_myWebViewActivity.class, intent).setup().get();
        // Both pages come from the same intent, so two instances are open when the message goes
        // out.
        Push_myWebViewActivity second = Robolectric.buildActivity(Push_myWebViewActivity.class, intent).setup().get();
        // A single send with an empty JSON body must finish both pages.
        MessageManager.getInstance(app).sendMessage(new AppMessage(Push_myWebViewActivity.WEB_VIEW_NAME, 50114, new JSONObject()));
        assertTrue(first.isFinishing() && second.isFinishing());
        ModuleManager.getInstance().unRegisterModule(Push_myWebViewActivity.WEB_VIEW_NAME);
    }

    /** A message page still takes the close message after another message page has closed. */
    @Test
    public void closeMessageReachesTheOpenPageAfterAnotherCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JalvirexInitializer.getInstance().initialze(app);
        Intent intent = new Intent(app, Push_WebViewActivity.class).putExtra(Push_WebViewActivity.EXTRA_URL, "http://127.0.0.1:18080/push/page/ipo");
        Push_WebViewActivity first = Robolectric.buildActivity(Push_WebViewActivity.class, intent).setup().get();
        Push_WebViewActivity second = Robolectric.buildActivity(Push_WebViewActivity.class, intent).setup().get();
        // The first page is closed before the send, so the message has to reach the page that is
        // still open.
        first.finish();
        // Addressed by the same literal name that is unregistered at the end; the test passes only
        // if the second page is finishing after this send.
        MessageManager.getInstance(app).sendMessage(new AppMessage("JalvirexWebActivityDispatcher", 70008, new JSONObject()));
        assertTrue(second.isFinishing());
        ModuleManager.getInstance().unRegisterModule("JalvirexWebActivityDispatcher");
    }
}
