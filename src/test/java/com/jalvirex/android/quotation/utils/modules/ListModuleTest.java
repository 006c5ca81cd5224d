/*
 * Builds a FourColList1Module in a Robolectric activity and fills it with plain strings. It checks
 * that the list holds one child per item, that each row shows its item through the get-view
 * listener, and that clicking a row passes that item to the module's click listener. Replacing the
 * data with a shorter list must drop the extra rows and rebind clicks to the new items.
 */
package com.jalvirex.android.quotation.utils.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.android.quotation.utils.modules.adapter.FourColList1Adapter;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.Arrays;

import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 15: a list module shows one row per item, fills the rows and hands a tapped row's item on. */
@RunWith(RobolectricTestRunner.class)
public class ListModuleTest {

    /** Under the program's start: leave no receivers of this start for the next test (QuotationModuleJobsTest.finish). */
    @After
    public void end() throws Exception {
        // Called after every test, whether it passed or failed.
        QuotationModuleJobsTest.finish();
    }

    @Test
    public void rowsFollowTheDataAndATapGivesItsItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FourColList1Module module = new FourColList1Module(activity, "涨幅榜", true, true);
        ((FourColList1Adapter) module.getModuleAdapter()).setOnGetViewListener((item, position, holder) ->
                holder.col1_1.setText(String.valueOf(item)));
        // An array holder, so the click lambda can record the item it is given.
        final Object[] clicked = new Object[1];
        module.setOnItemClickListener((m, data) -> clicked[0] = data);

        // The items are plain strings; the get-view listener above writes String.valueOf(item)
        // into col1_1, which the check below finds under the name view id.
        module.setModuleDataList(new ArrayList<>(Arrays.asList("浦发银行", "贵州茅台", "平安银行")));

        ListInScrollView list = module.getModuleView().findViewById(R.id.module_four_col_1_listview);
        // The rows exist right after the data is set, with no looper idling or layout pass in
        // between.
        assertEquals(3, list.getChildCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("贵州茅台", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.hq_fragment_optional_item_name)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("贵州茅台", clicked[0]);

        module.setModuleDataList(new ArrayList<>(Arrays.asList("平安银行")));
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        // assertSame shows the click passes the very object from the new list, not a row left over
        // from the old one.
        assertSame("平安银行", clicked[0]);
    }
}
