/*
 * Runs LimitedInfoListFragment for one stock inside a Robolectric activity and checks that its
 * list ends up with exactly two rows whose texts include two expected headlines. StandInServer is
 * started once for the class and stopped after it. The test sets up the framework, attaches the
 * fragment with commitNow so that its view exists at once, and then polls the main looper until
 * the adapter holds at least two items or the loop runs out.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.standin.server.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 10: the detail page's news preview of a stock (show type 1, catalog 4) lists the stand-in's items. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LimitedInfoListFragmentTest {

    /**
     * Runs once for the whole class, before any test method, rather than once per test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after every test in the class has finished.
        StandInServer.stopRunning();
    }

    /**
     * Gathers the text of every TextView under the given view, depth-first in child-index order. A
     * view that is neither a TextView nor a ViewGroup adds nothing.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void newsPreviewListsTheStocksNews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The framework is set up with the test application before any fragment is built.
        JalvirexInitializer.getInstance().initialze(app);
        BasicStockBean stock = new BasicStockBean();
        stock.setStockInfo("浦发银行", "SH", "600000", 9);
        LimitedInfoListFragment fragment = LimitedInfoListFragment.newInstance(stock, 1);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so getView below is non-null without first
        // idling the looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListView list = fragment.getView().findViewById(R.id.fragment_limit_info_lv);
        // Polls for up to 300 rounds. Each round advances the paused main looper by 50 ms of
        // virtual time and then sleeps 20 ms of real time so that work off the main thread can
        // finish. The worst case is about 6 s real and 15 s virtual, and the loop exits as soon as
        // the adapter exists with two or more rows.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Asks for exactly two, so a third item fails here even though the loop already stops at
        // two.
        assertEquals(2, list.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as convertView asks the adapter for a new row for each position, so the
            // texts come from the adapter and not from laid-out children.
            texts(list.getAdapter().getView(i, null, list), shown);
        }
        // The collected texts serve as the failure message, so a failure shows what was rendered.
        assertTrue(shown.toString(), shown.contains("浦发银行发布三季度业绩报告"));
        assertTrue(shown.toString(), shown.contains("浦发银行召开投资者交流会"));
    }
}
