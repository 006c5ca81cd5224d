/*
 * After the program's start has run, reads the sub-chart indicator list through SimpleChartUtil
 * and the smart-watch indexes through SmartWatchConfigUtils. Hiding KDJ with setNeedShowBySPKey
 * must drop it from the picker list and move the later names up. The test turns KDJ back on before
 * checking the indexes, so the setting does not carry over, and finish runs after the test.
 */
package com.jalvirex.android.view.quotationchartviews.util;

import static com.jalvirex.android.quotation.QuotationModuleJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.quotation.utils.SmartWatchConfigUtils;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14, configuration parsing: the sub-chart indicators (chart_index_cfg) and the smart-watch indexes. */
@RunWith(RobolectricTestRunner.class)
public class ChartIndexConfigTest {

    @Test
    public void indicatorsComeInIndexOrderAndAHiddenOneLeavesThePicker() throws Exception {
        // the program's start parses the smart-watch indexes (QuotationConfigUtil.initialization)
        started(RuntimeEnvironment.getApplication());

        List<String> names = SimpleChartUtil.getNeedShowChartIndexStrings();
        // Fifteen names are shown at first. Index 0 is the VOL label, and type 2 maps to the
        // English name MACD.
        assertEquals(15, names.size());
        assertEquals("VOL 成交量", names.get(0));
        assertEquals("MACD", SimpleChartUtil.getIndexENameByType(2));

        // Hiding KDJ by its preference key removes one name, so 15 becomes 14.
        SimpleChartUtil.setNeedShowBySPKey("TK_HQ_CHART_INDEX_KDJ", false);
        names = SimpleChartUtil.getNeedShowChartIndexStrings();
        assertEquals(14, names.size());
        assertFalse(names.contains("KDJ 随机指标"));
        // With KDJ gone, MACD's full label is at position 1.
        assertEquals("MACD 平滑异同平均", names.get(1));
        // Turned back on so that later tests see all fifteen names.
        SimpleChartUtil.setNeedShowBySPKey("TK_HQ_CHART_INDEX_KDJ", true);

        List<OptionalBean> indexes = SmartWatchConfigUtils.getSmartWatchIndexChangeBean();
        // Three smart-watch indexes are parsed; the first is 000001 on SH with type 7.
        assertEquals(3, indexes.size());
        assertEquals("000001", indexes.get(0).getCode());
        assertEquals("SH", indexes.get(0).getMarket());
        assertEquals(7, indexes.get(0).getType());
    }

    @After
    public void end() throws Exception {
        QuotationModuleJobsTest.finish();
    }
}
