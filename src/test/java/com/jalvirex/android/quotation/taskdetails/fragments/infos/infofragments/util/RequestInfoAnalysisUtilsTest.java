/*
 * Feeds hand-built JSON statements to RequestInfoAnalysisUtils.getFinanceTableCol2Value and checks
 * the column it returns. The checks cover the values in the order of the requested keys, the
 * placeholders for gaps, the season label taken from reportdate, and the mark, which is passed
 * through. Robolectric supplies the Context whose string resources the expected texts are built
 * from.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.FinanceTableCol2Value;
import com.jalvirex.android.tk_hq_quotation.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Job 10 (finance tables): a statement column lists its values in row order, marks gaps and names its period. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestInfoAnalysisUtilsTest {

    @Test
    public void statementColumnHasRowsGapsAndPeriod() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // operating_cost is absent and net_profit is an empty string, so two different kinds of
        // gap are exercised.
        JSONObject statement = new JSONObject()
                .put("reportdate", "2026-09-30")
                .put("operating_revenue", "1208.5亿")
                .put("net_profit", "");
        FinanceTableCol2Value column = RequestInfoAnalysisUtils.getFinanceTableCol2Value(context,
                new String[]{"operating_revenue", "operating_cost", "net_profit"}, statement, "2");

        // As expected here, a missing key yields "--", an empty value yields the tk_hq_bars
        // string, and a present value is kept verbatim.
        assertEquals(Arrays.asList("1208.5亿", "--", context.getString(R.string.tk_hq_bars)), column.getCol2());
        // A date in month 09 yields the year followed by the third-season label.
        assertEquals("2026" + context.getString(R.string.finance_table_season_third), column.getTableSeason());
        assertEquals("2", column.getMark());
    }

    @Test
    public void yearOnlyReportDateNamesTheYear() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject statement = new JSONObject().put("reportdate", "2025").put("net_profit", "86.2亿");
        FinanceTableCol2Value column = RequestInfoAnalysisUtils.getFinanceTableCol2Value(context,
                new String[]{"net_profit"}, statement, "2");

        // With no month part in reportdate, the label is the bare year.
        assertEquals("2025", column.getTableSeason());
    }
}
