package jalvirex.com.push_ui_lib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jalvirex.com.push_ui_lib.R;

/** Job 9: the detail pages show the message page with its title, and close without a url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushWebPagesTest {

    @Test
    public void detailPageShowsItsTitleAndClosesWithoutUrl() {
        Application app = RuntimeEnvironment.getApplication();
        JalvirexInitializer.getInstance().initialze(app);
        Intent intent = new Intent(app, Push_WebViewActivity.class);
        intent.putExtra(Push_WebViewActivity.EXTRA_URL, "http://127.0.0.1:18080/push/page/ipo");
        intent.putExtra(Push_WebViewActivity.EXTRA_TITLE, "新股申购提醒");
        Push_WebViewActivity page = Robolectric.buildActivity(Push_WebViewActivity.class, intent).setup().get();
        assertEquals("新股申购提醒", ((TextView) page.findViewById(R.id.tv_title_common_web)).getText().toString());

        Push_myWebViewActivity empty = Robolectric.buildActivity(Push_myWebViewActivity.class,
                new Intent(app, Push_myWebViewActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
