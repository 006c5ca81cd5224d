/*
 * Drives ListMoreChildPresenter against an in-test module and view, and records what it requests
 * and what it shows. The module logs each QuoteListParameter and answers with one row; the view
 * keeps a copy of the last list shown. RxJava's computation scheduler and Android's main-thread
 * scheduler are swapped for trampoline, so each request and its result complete inside the call
 * that starts them. A second test converts one market-data item through
 * SZYQuoteListUtil.transResult.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import static org.junit.Assert.assertEquals;

import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.ListMoreFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.util.SZYQuoteListUtil;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.CateSortingResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import io.reactivex.Flowable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 4 (full ranking): a header tap re-sorts, "load more" widens the page, rows show the change in percent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListMoreChildPresenterTest {

    /**
     * Every parameter the presenter passes to getListData, in call order; each action in the test
     * reads the next index.
     */
    private final ArrayList<QuoteListParameter> requests = new ArrayList<>();
    /**
     * Replaced on every showListData call, so it holds the rows of the most recent result.
     */
    private ArrayList<TwoWayItemBean> shown;

    private final ListMoreFragmentModuleImpl module = new ListMoreFragmentModuleImpl() {
        @Override
        public Flowable getListData(int listType, QuoteListParameter parameter) {
            requests.add(parameter);
            // One row with a change of 0.0153, which the first test expects to appear as 1.53%.
            StockFieldBean row = new StockFieldBean();
            row.setStockName("浦发银行");
            row.setCurPri(7.31);
            row.setChangePer(0.0153);
            ArrayList<BaseFieldBean> rows = new ArrayList<>();
            rows.add(row);
            return Flowable.just(rows);
        }
    };

    private final ListMoreFragmentContract.ListMoreChildView view = new ListMoreFragmentContract.ListMoreChildView() {
        public void setPresenter(ListMoreFragmentContract.ListMoreChildPresenter presenter) { }
        public void showListData(ArrayList<TwoWayItemBean> list) { shown = new ArrayList<>(list); }
        // The test gives the presenter no refresh layout here, and it also passes null to
        // onLoadMore and onRefresh.
        public SmartRefreshLayout getSmartRefreshLayout() { return null; }
    };

    @Before
    public void synchronousSchedulers() {
        // Trampoline runs work on the calling thread, so assertions made right after a presenter
        // call already see its request and its shown rows.
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        // Resetting keeps the synchronous handlers from carrying over into other tests run in the
        // same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void sortsPagesAndFormatsRows() {
        ArrayList<TwoWayHeadBean> heads = new ArrayList<>();
        heads.add(new TwoWayHeadBean(2, true, true, "最新", "最新"));
        heads.add(new TwoWayHeadBean(1, true, true, "涨幅", "涨幅"));
        ListMoreChildPresenter presenter = new ListMoreChildPresenter(view, module, heads, new int[]{2, 1, 22, 24}, 1005, "9", 1, 0);

        presenter.getDataList();
        // Before any tap, the sort field is "1", the id of the second head, and a page holds 20
        // rows.
        assertEquals("1", requests.get(0).getSortField());
        assertEquals("20", requests.get(0).getRowOfPage());
        // Column 1 of the first row is the change: 0.0153 × 100 shown with two decimals and a
        // percent sign.
        assertEquals("1.53%", shown.get(0).getItemDatas().get(1));

        // Tapping head 0 (id 2) switches the sort field to "2", and the sort order sent with it is
        // "1".
        presenter.sortOnClick(null, 0, heads.get(0), 1);
        assertEquals("2", requests.get(1).getSortField());
        assertEquals("1", requests.get(1).getSortOrder());

        // Load more keeps page "1" and doubles the rows from 20 to 40, so the whole widened list
        // is fetched again rather than a next page.
        presenter.onLoadMore(null);
        assertEquals("1", requests.get(2).getCurPage());
        assertEquals("40", requests.get(2).getRowOfPage());

        // Refresh sets the row count back to 20.
        presenter.onRefresh(null);
        assertEquals("20", requests.get(3).getRowOfPage());
    }

    /** The amplitude ranking (1011) of the market-data SDK's source: a row's column is the stock's amplitude, the order of the list. */
    @Test
    public void amplitudeRankingShowsTheAmplitude() {
        QuoteItem stock = new QuoteItem();
        stock.symbol = "600000.sh";
        stock.market = "sh";
        stock.turnoverRate = "0.12";
        // amplitudeRate is given in percent; turnoverRate is set as well so the test can tell
        // which field lands in the column.
        stock.amplitudeRate = "3.56";
        CateSortingResponse response = new CateSortingResponse();
        response.quoteItems = new ArrayList<>(java.util.Collections.singletonList(stock));
        QuoteListItemBean row = (QuoteListItemBean) SZYQuoteListUtil.transResult(1011, response).get(0);
        // 3.56 / 100 = 0.0356, so the cached column holds the amplitude as a fraction and not the
        // turnover of 0.12.
        assertEquals(0.0356, Double.parseDouble(row.getCacheCol2()), 1e-6);
    }
}
