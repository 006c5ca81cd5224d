/*
 * Checks skin switching through SkinCompatManager. Loading the night skin must recolour a skinned
 * view, notify a registered observer and store the skin name; loading the empty name returns to
 * the day colours. A second test opens the stock detail page through module message 201 while the
 * night skin is active, and reads the background and text colours of its views. Colours are
 * compared as ints read from the app resources, each paired with its _night variant. A finally
 * block reloads the empty skin so later tests start from day colours.
 */
package com.jalvirex.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.observe.SkinUpdate;
import com.jalvirex.skin.utils.SkinLoaderListener;
import com.jalvirex.skin.utils.SkinPreferencesUtils;
import com.jalvirex.skin.widget.SkinningInterface;
import com.jalvirex.skin.widget.helper.SkinCompatBackgroundHelper;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkinSwitchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /** A view that redraws with the skin, as the quotation views do. */
    static class SkinnedView extends View implements SkinningInterface {
        /**
         * The helper keeps the background resource set in the constructor and applies it again for
         * the current skin when applySkin runs.
         */
        final SkinCompatBackgroundHelper helper = new SkinCompatBackgroundHelper(this);
        /**
         * Counts updateSkin calls, so the test can show that the switch reached this view.
         */
        int updates;

        SkinnedView(Context context) {
            super(context);
            // The background is given by resource id rather than by colour, which is what lets a
            // later skin replace it with the night variant.
            helper.onSetBackgroundResource(R.color.tk_hq_common_1_color);
        }

        @Override public void updateSkin() {
            updates++;
            helper.applySkin();
        }

        @Override public void setSkinning(Resources.Theme theme) {
            helper.setSkinning(this, theme);
        }

        @Override public View getView() {
            return this;
        }
    }

    @Test
    public void nightSkinSwitchesColoursOfViewsAndObservers() {
        Application app = RuntimeEnvironment.getApplication();
        // The start (TkQuotationInitializer) installed the skins with the day ("light") skin.
        assertEquals("light", SkinPreferencesUtils.getSkinKayName(app));
        // The skinned view is placed in an Activity's content view before the switch.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        SkinnedView view = new SkinnedView(activity);
        root.addView(view);
        activity.setContentView(root);
        // The expected day and night ints come straight from the app resources, so no colour value
        // is hard-coded.
        int day = app.getResources().getColor(R.color.tk_hq_common_1_color);
        int night = app.getResources().getColor(R.color.tk_hq_common_1_color_night);
        assertEquals(day, ((ColorDrawable) view.getBackground()).getColor());

        final int[] observed = new int[1];
        // This observer reads the colour through SkinCompatResources at update time, and it must
        // see the night value once the skin loads.
        SkinCompatManager.getInstance().getUpdateSkinObservable().registerObserver(new SkinUpdate() {
            @Override public void updateSkin() {
                observed[0] = SkinCompatResources.getInstance().getColor(R.color.tk_hq_common_1_color);
            }
        });
        final boolean[] success = new boolean[1];
        // The assertions below run as soon as loadSkin returns, with no waiting, so this load with
        // strategy type 1 must finish and call onSuccess before it returns.
        SkinCompatManager.getInstance().setSkinLoaderStrategyType(1).loadSkin("night", new SkinLoaderListener() {
            @Override public void onStart() {
            }

            @Override public void onSuccess() {
                success[0] = true;
            }

            @Override public void onFailed(String errMsg) {
            }
        });

        assertTrue(success[0]);
        assertEquals("night", SkinPreferencesUtils.getSkinKayName(app));
        assertTrue(view.updates > 0);
        // The background, set by resource id, now resolves to the night colour.
        assertEquals(night, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(night, observed[0]);
        // a colour without a night variant stays as it is
        assertEquals(app.getResources().getColor(R.color.tk_hq_price_nor_color_night),
                SkinCompatResources.getInstance().getColor(R.color.tk_hq_price_nor_color_night));

        // Loading the empty name reverts the colours and stores an empty skin name, not the
        // "light" name seen at the start.
        SkinCompatManager.getInstance().loadSkin("");
        assertEquals(day, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals("", SkinPreferencesUtils.getSkinKayName(app));
    }

    /** The detail (msg 201) opened under the night skin: its page and quote head take the night background. */
    @Test
    public void detailOpenedAtNightTakesTheNightColours() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Night is loaded before the detail page exists, so the page must come up in night colours
        // from the start.
        SkinCompatManager.getInstance().loadSkin("night");
        try {
            // Sends module message 201 with the stock as JSON; the result is a started Activity
            // intent.
            QuotationModuleJobsTest.send("201", "{\"stockCode\":\"600000\",\"stockMarket\":\"SH\",\"stockName\":\"浦发银行\",\"stockType\":\"9\",\"subType\":\"A\"}", null);
            Intent[] next = new Intent[1];
            // The lambda both tests the condition and keeps the started intent in next[0] for
            // building the detail activity.
            assertTrue(QuotationModuleJobsTest.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
            // Under Robolectric a started intent does not launch anything by itself, so the detail
            // activity is built from that intent.
            Activity detail = Robolectric.buildActivity(StockDetailsFragmentsActivity.class, next[0]).setup().get();
            int night = app.getResources().getColor(R.color.tk_hq_theme_layout_background_night);
            // The page colour sits on the parent of the wrap frame, not on the frame itself.
            View page = (View) detail.findViewById(R.id.tkhq_quntation_detial_wrap_frame).getParent();
            assertEquals(night, ((ColorDrawable) page.getBackground()).getColor());
            // The quote head is not there right after setup, so it is awaited before its parent's
            // background is read.
            assertTrue(QuotationModuleJobsTest.waitFor(() -> detail.findViewById(R.id.fragment_pankou_head_layout_bg) != null));
            View head = (View) detail.findViewById(R.id.fragment_pankou_head_layout_bg).getParent();
            assertEquals(night, ((ColorDrawable) head.getBackground()).getColor());
            // the texts take the night text colour: a fund-flow value, and 五档 (inflated later from a ViewStub)
            int text = app.getResources().getColor(R.color.tk_hq_main_tv_color_night);
            // Both text views appear only later, so the test waits until both exist before reading
            // their colours.
            assertTrue(QuotationModuleJobsTest.waitFor(() -> detail.findViewById(R.id.fragment_chart_visible_handicap_rb_left) != null
                    && detail.findViewById(R.id.fragment_info_money_map_big_in_tv) != null));
            assertEquals(text, ((TextView) detail.findViewById(R.id.fragment_info_money_map_big_in_tv)).getCurrentTextColor());
            assertEquals(text, ((TextView) detail.findViewById(R.id.fragment_chart_visible_handicap_rb_left)).getCurrentTextColor());
        } finally {
            // Restores the day skin even when an assertion fails, so the night skin does not carry
            // over into later tests in the same process.
            SkinCompatManager.getInstance().loadSkin("");
        }
    }
}
