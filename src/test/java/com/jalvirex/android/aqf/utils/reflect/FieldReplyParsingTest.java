/*
 * Feeds fixed quote replies to GsonHelper.fromJsonObjectByAdapter with two type adapters and
 * checks the beans. HighEfficiencyAnalysisTypeAdapter maps each row column to a property through a
 * field map, in insertion order. HighEfficiencyCustomizeTypeAdapter takes an array of field
 * numbers and looks the properties up in the quote field table loaded at the program's start. Both
 * accept an interceptor that sees each parsed row and returns the bean that is kept.
 */
package com.jalvirex.android.aqf.utils.reflect;

import static org.junit.Assert.assertEquals;

import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.utils.gson.GsonHelper;

import org.json.JSONObject;
import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

/** Job: field-number quote replies mapped to beans by the type adapters (by a field map, or by the quote field table), as the GSON analysis of the request helpers does. */
@RunWith(RobolectricTestRunner.class)
public class FieldReplyParsingTest {

    /** Under the program's start: leave no receivers of this start for the next test (QuotationModuleJobsTest.finish). */
    @After
    public void end() throws Exception {
        QuotationModuleJobsTest.finish();
    }

    /**
     * The anonymous TypeToken subclass keeps the generic argument that erasure would drop, so the
     * adapter builds OptionalBean rows.
     */
    private static final Type TYPE = new TypeToken<HighEfficiencyAnalysisObjectBean<OptionalBean>>() {
    }.getType();

    /**
     * Insertion order is the column order: column 0 goes to stockName, 1 to stockCode, 2 to
     * market, 3 to type and 4 to subType.
     */
    private static LinkedHashMap<Integer, String> searchFields() {
        LinkedHashMap<Integer, String> fields = new LinkedHashMap<>();
        fields.put(4, "stockName");
        fields.put(1, "stockCode");
        fields.put(2, "market");
        fields.put(5, "type");
        fields.put(25, "subType");
        return fields;
    }

    @Test
    public void rowsFollowTheRequestedFieldOrder() throws Exception {
        JSONObject reply = new JSONObject("{\"errorNo\":\"0\",\"errorInfo\":\"\",\"results\":["
                + "[\"浦发银行\",\"600000\",\"SH\",9,\"A\"],[\"宁德时代\",\"300750\",\"SZ\",18,\"C\",\"extra\"]]}");
        HighEfficiencyAnalysisTypeAdapter<OptionalBean> adapter = new HighEfficiencyAnalysisTypeAdapter<>(OptionalBean.class, searchFields())
                .addInterceptor((position, bean) -> {
                    bean.setCustomizeName("row" + position);
                    return bean;
                });
        @SuppressWarnings("unchecked")
        HighEfficiencyAnalysisObjectBean<OptionalBean> bean = (HighEfficiencyAnalysisObjectBean<OptionalBean>)
                GsonHelper.getInstance().fromJsonObjectByAdapter(reply, adapter, TYPE);

        assertEquals("0", bean.getErrorNo());
        assertEquals(2, bean.getDataSize());
        OptionalBean first = bean.getResults().get(0);
        assertEquals("浦发银行", first.getName());
        assertEquals("600000", first.getCode());
        assertEquals("SH", first.getMarket());
        assertEquals(9, first.getType());
        assertEquals("A", first.getSubType());
        assertEquals("row0", first.getCustomizeName());
        // A longer row keeps the mapped values and skips the rest; the next row still parses.
        assertEquals("300750", bean.getResults().get(1).getCode());
        assertEquals("row1", bean.getResults().get(1).getCustomizeName());
    }

    @Test
    public void quoteRowsFollowTheConfiguredFieldTable() throws Exception {
        // the field table comes from the program's start: socket_address.xml names res/xml/hq_quote_fields for a type-A server
        JSONObject reply = new JSONObject("{\"errorNo\":\"0\",\"results\":[[7.31,0.0153,7.2,\"浦发银行\",\"SH\",9,\"600000\"]]}");
        @SuppressWarnings("unchecked")
        HighEfficiencyAnalysisObjectBean<StockFieldBean> bean = (HighEfficiencyAnalysisObjectBean<StockFieldBean>) GsonHelper.getInstance().fromJsonObjectByAdapter(reply,
                new HighEfficiencyCustomizeTypeAdapter<>(StockFieldBean.class, new int[]{2, 1, 12, 22, 23, 21, 24}, SocketType.A, 2)
                        .addInterceptor((selectLevel, row) -> {
                            row.setStockCode(row.getStockCode() + "/" + selectLevel);
                            return row;
                        }),
                new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                }.getType());
        StockFieldBean row = bean.getResults().get(0);
        assertEquals(7.31, row.getCurPri(), 1e-9);
        assertEquals(0.0153, row.getChangePer(), 1e-9);
        assertEquals(7.2, row.getPrec(), 1e-9);
        assertEquals("浦发银行", row.getStockName());
        assertEquals(9, row.getType());
        // The "/2" was appended by the interceptor from the selectLevel given to the adapter.
        assertEquals("600000/2", row.getStockCode());
    }

    @Test
    public void anErrorReplyKeepsItsCodeAndHasNoRows() throws Exception {
        // This reply uses error_no and error_info where the others use errorNo; the bean reads
        // both spellings.
        JSONObject reply = new JSONObject("{\"error_no\":\"-1\",\"error_info\":\"请输入查询条件\",\"results\":[]}");
        @SuppressWarnings("unchecked")
        HighEfficiencyAnalysisObjectBean<OptionalBean> bean = (HighEfficiencyAnalysisObjectBean<OptionalBean>)
                GsonHelper.getInstance().fromJsonObjectByAdapter(reply, new HighEfficiencyAnalysisTypeAdapter<>(OptionalBean.class, searchFields()), TYPE);
        assertEquals("-1", bean.getErrorNo());
        assertEquals("请输入查询条件", bean.getErrorInfo());
        // An empty results array gives zero rows, not an exception.
        assertEquals(0, bean.getDataSize());
    }
}
