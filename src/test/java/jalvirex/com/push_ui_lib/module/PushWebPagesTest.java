package jalvirex.com.push_ui_lib.module;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.android.thinkive.framework.JalvirexInitializer;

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
        JalvirexInitializer.getInstance().initialze(app);
        Push_myWebViewActivity empty = Robolectric.buildActivity(Push_myWebViewActivity.class,
                new Intent(app, Push_myWebViewActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
