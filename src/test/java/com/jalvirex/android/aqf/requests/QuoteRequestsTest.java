package com.jalvirex.android.aqf.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.http.RequestMethod;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyAnalysisTypeAdapter;
import com.standin.server.StandInServer;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;

/** Job: quote requests through the framework's HTTP service to the stand-in quote service (observable and callback forms), the replies mapped to beans. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class QuoteRequestsTest {

    /** Under the program's start: leave no receivers of this start for the next test (QuotationModuleJobsTest.finish). */
    @After
    public void end() throws Exception {
        QuotationModuleJobsTest.finish();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about 5 s plus idle time; if nothing arrives it
     * returns null and the caller's first dereference fails.
     */
    private static Object await(Object[] result) throws Exception {
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    @Test
    public void searchReplyIsMappedByTheTypeAdapter() throws Exception {
        // Insertion order matters: the adapter reads reply column 0 as field 4 (stockName), column
        // 1 as field 1 (stockCode), column 2 as market and column 3 as type, matching the
        // "4:1:2:5" field list sent below.
        LinkedHashMap<Integer, String> fields = new LinkedHashMap<>();
        fields.put(4, "stockName");
        fields.put(1, "stockCode");
        fields.put(2, "market");
        fields.put(5, "type");
        Parameter parameter = new Parameter();
        parameter.addParameter("q", "浦发");
        parameter.addParameter("type", "9");
        parameter.addParameter("curPage", "1");
        parameter.addParameter("rowOfPage", "10");
        // Must list the same field numbers in the same order as the map's keys, or columns land in
        // the wrong bean properties.
        parameter.addParameter("field", "4:1:2:5");
        parameter.addParameter("funcno", "23017");
        parameter.addParameter("urlName", "HQ_WARN_URL");
        // The TypeToken carries the generic reply type that erasure would otherwise lose, so the
        // result is a HighEfficiencyAnalysisObjectBean of OptionalBean rows.
        Observable<ResponseBean<HighEfficiencyAnalysisObjectBean<OptionalBean>>> request = RequestObservableHelper.requestGson(false, false, null, parameter,
                new HighEfficiencyAnalysisTypeAdapter<>(OptionalBean.class, fields),
                new TypeToken<HighEfficiencyAnalysisObjectBean<OptionalBean>>() {
                }.getType());
        Object[] result = new Object[1];
        // Both the value and the error go into result[0], so await stops on either.
        request.subscribe(bean -> result[0] = bean, error -> result[0] = error);

        ResponseBean<HighEfficiencyAnalysisObjectBean<OptionalBean>> reply = (ResponseBean<HighEfficiencyAnalysisObjectBean<OptionalBean>>) await(result);
        assertNotNull(reply.getT());
        assertEquals(1, reply.getT().getDataSize());
        OptionalBean bean = reply.getT().getResults().get(0);
        assertEquals("浦发银行", bean.getName());
        assertEquals("SH", bean.getMarket());
        assertEquals("600000", bean.getCode());
        assertEquals(9, bean.getType());
    }

    @Test
    public void httpQuotesComeBackAsTheResultsText() throws Exception {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_list", "SH:600000");
        parameter.addParameter("field", "22:2:12");
        parameter.addParameter("funcno", "26000");
        parameter.addParameter("urlName", "HQ_WARN_URL");
        Object[] result = new Object[1];
        RequestObservableHelper.requestStr(false, false, null, parameter, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                result[0] = response;
            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {
                result[0] = errorCode + " " + failMsg;
            }
        });

        ResponseBean<String> reply = (ResponseBean<String>) await(result);
        // The results text is a JSON array of rows; row 0 holds fields 22, 2 and 12 in request
        // order, here the name, 7.31 and 7.2.
        JSONArray row = new JSONArray(reply.getT()).getJSONArray(0);
        assertEquals("浦发银行", row.getString(0));
        assertEquals(7.31, row.getDouble(1), 1e-9);
        assertEquals(7.2, row.getDouble(2), 1e-9);
    }

    @Test
    public void aRequestToItsOwnUrlSendsTheValuesAsTyped() throws Exception {
        Parameter parameter = new Parameter();
        parameter.addParameter("q", "浦发");
        parameter.addParameter("field", "4:1");
        parameter.addParameter("funcno", "23017");
        Object[] result = new Object[1];
        // A literal loopback address on port 18080 replaces the urlName lookup of the other tests;
        // no urlName parameter is sent.
        RequestObservableHelper.requestCustomHttpStr(false, CacheType.DISK_W, false, false, "http://127.0.0.1:18080/servlet/json",
                RequestMethod.GET, parameter).subscribe(bean -> result[0] = bean, error -> result[0] = error);

        ResponseBean<String> reply = (ResponseBean<String>) await(result);
        // The error info is the assertion message, so a code other than "0" reports the server's
        // reason.
        assertEquals(reply.getErrorInfo(), "0", reply.getErrorCode());
        assertEquals("浦发银行", new JSONArray(reply.getT()).getJSONArray(0).getString(0));
    }
}
