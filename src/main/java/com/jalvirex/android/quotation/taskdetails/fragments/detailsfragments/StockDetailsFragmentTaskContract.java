/*
 * Defines the two sides of a stock-details screen as a pair of interfaces. FragmentView is the
 * view side: it shows and hides menus and popups, reports the current stock's fields as strings,
 * and takes quote data. FragmentAction is the other side: it sends subscription requests, tracks
 * the index shown at the bottom, and drives the flipper and lifecycle steps. Both extend
 * IPushDataCallBack, so pushed market data can be delivered to either side.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.framework.support.mvp.TkMvpBaseView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public interface StockDetailsFragmentTaskContract {


    /**
     * It also extends TkMvpBaseView, so whatever implements it is the view half of the MVP
     * pairing.
     */
    interface FragmentView extends IPushDataCallBack, TkMvpBaseView {

        /**
         * The two flags choose which bottom-menu variant is built; the rong and third show/hide
         * pairs below work on the menus this sets up.
         */
        void initBottomMenu(boolean isrong, boolean isThird);
        void showMoreOperate(View view);
        void hideMoreOperate();
        void showRongBuy(View view);
        void showRongSell(View view);
        void hideRongBuy();
        void hideRongSell();
        void showThirdBuy(View view);
        void showThirdSell(View view);
        void hideThirdBuy();
        void hideThirdSell();
        void showIndexChart(View view);
        void hideIndexChartPop();

        void showSharePop();
        void showTipIndexDialog();
        //获取股票信息
        String getNowPrice();
        String getLimitUp();
        String getLimtDown();
        String getTradeStatus();
        String getBuy();
        String getSell();
        String getStockCode();
        String getStockName();
        String getStockType();
        String getStockMarket();
        //临时权限市场标识
        String getSzyStockMarket();
        //科创板标识
        String getKcbFlag();
        //信用交易市场
        int getMarginTradMarkType();
        //档位
        int getTarNumber();
        //是否普通交易
        boolean isNormalTrade();
        //是否有添加自选
        Boolean isHaveAddOptional();
        String getTag0Str();
        String getTag1Str();
        String getTag2Str();
        String getTag3Str();
        //上下切换股票
        void moveNextFlipper(StockFieldBean bean);
        void changeBuyToSmt();
        void changeSmtToBuy();

        /**
         * Quote data can come in over HTTP here, or through push(QuoteItem, buyList, sellList) below with
         * the order-book lists.
         */
        void pushHttp(QuoteResponse quoteResponse);
        void showGetTimeError();
        void showGetTimeSuccess(BaseFieldBean fieldBean);
        void onScrollChanged(boolean isUp);
        void release();
        int getScrollState();
        void setScrollState(int state);
        //更新自选
        void changeOptionalState(boolean b);
        //普通交易
        void setNormalTrade(boolean normalTrade);
        /**
         * Exposes the view's Handler so that work coming from push callbacks can be posted through
         * it.
         */
        Handler getHandler();
        Activity getFragmentActivity();
        void setFragmentActivity(Activity activity);
        //指数
        void postRefresh(boolean isTag);

        /**
         * Carries the quote together with separate buy and sell order-quantity lists, unlike
         * pushHttp, which takes only a QuoteResponse.
         */
        void push(QuoteItem quote, ArrayList<OrderQuantityItem> buyList, ArrayList<OrderQuantityItem> sellList);

        void refresh(boolean isTag);

        //推送指数
        void pushIndexQuotes(String chartCode, JSONObject object);
    }

    /**
     * Unlike FragmentView, this interface does not extend TkMvpBaseView.
     */
    interface FragmentAction extends IPushDataCallBack {

        void initOther();
        /**
         * Like isHaveAddOptional, it returns a boxed Boolean, which may be null.
         */
        Boolean isAddedOptional(String time, String code, String mType);
        void setIndexStockCode(String code);
        void setIndexStockYestClose(double v);
        void setIndexStockMarket(String market);
        String getIndexStockCode();
        String getIndexStockMarket();
        void resetBottomIndexSelect();
        /**
         * LinkedHashMap keeps insertion order, so the bottom index entries come back in the order
         * they were added.
         */
        LinkedHashMap<String, StockFieldBean> getIndexBottomData();
        boolean isNeedIndexScroll();
        boolean isNeedBottomIndexView();

        /**
         * Together with sendBottomIndexRequest, this issues the data requests; the replies come
         * back through the IPushDataCallBack methods.
         */
        void sendDetailSubRequest();

        void sendBottomIndexRequest();

        void startFlipper();
        void stopFlipper();
        void onDestroy();
        void onRelease();
        void onResume();
        void onPause();
    }
}
