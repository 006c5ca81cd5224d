/*
 * Uses GuideViewHelper's builder to show a two-group guide over an activity, then clicks the
 * GuideView found among the decor view's children. After each click it checks which hint view is
 * attached. After the last click it checks that the dismiss callback has run and that the guide
 * has left the decor view. Two @After hooks run after each test: one releases the helper, the
 * other calls QuotationModuleJobsTest.finish.
 */
package com.jalvirex.android.quotation.views.guideview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.views.guideview.style.AnywhereStyle;

import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 17 (guide overlay): the guide covers the window, shows each group's hint in turn and goes away after the last. */
@RunWith(RobolectricTestRunner.class)
public class GuideOverlayTest {

    /** Under the program's start: leave no receivers of this start for the next test (QuotationModuleJobsTest.finish). */
    @After
    public void end() throws Exception {
        QuotationModuleJobsTest.finish();
    }

    @After
    public void reset() {
        // Releases the helper returned by getInstance before the next test builds a guide with it.
        GuideViewHelper.getInstance().release();
    }

    /**
     * Scans only the direct children of root and returns the first GuideView, or null when none is
     * attached. The test relies on the null result to prove dismissal.
     */
    private static GuideView findGuide(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof GuideView) {
                return (GuideView) root.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void groupsShowInTurnAndTheLastTapDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View first = new View(activity);
        View second = new View(activity);
        content.addView(first, new FrameLayout.LayoutParams(100, 50));
        content.addView(second, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(content);
        TextView hint1 = new TextView(activity);
        TextView hint2 = new TextView(activity);
        final boolean[] dismissed = {false};

        // Each target view is registered under its own group number, 1 and 2. With
        // showByGroup(true) and autoNext, a click on the guide moves from one group's hint to the
        // next.
        GuideViewHelper.getInstance().initGuideView(activity, true)
                .addView(1, first, new GuideView.DocRectF(), new AnywhereStyle(hint1, 0))
                .addView(2, second, new GuideView.DocRectF(), new AnywhereStyle(hint2, 0))
                .showByGroup(true)
                .autoNext()
                .onDismiss(() -> dismissed[0] = true)
                .show();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        GuideView guide = findGuide(decor);
        assertNotNull(guide);
        // At first only the first group's hint is attached. The identity comparison checks that it
        // is a direct child of the guide.
        assertTrue(hint1.getParent() == guide);
        assertNull(hint2.getParent());

        // performClick on the guide itself stands for a tap anywhere on the overlay.
        guide.performClick();
        assertNull(hint1.getParent());
        assertTrue(hint2.getParent() == guide);
        assertFalse(dismissed[0]);

        guide.performClick();
        assertNull(findGuide(decor));
        assertTrue(dismissed[0]);
        // After dismissal the guide has also removed its own children, including hint2.
        assertEquals(0, guide.getChildCount());
    }
}
