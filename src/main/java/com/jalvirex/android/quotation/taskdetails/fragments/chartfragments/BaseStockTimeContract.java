/*
 * Pairs an action interface for time-sharing (分时) charts with the view interface that shows its
 * results, in the framework's MVP style. The action side loads services and data, manages timers,
 * lifecycle, contrast lines, large-order and LV2 funds data; the view side handles loading states,
 * chart and detail display, contrast-line flags and the H5 message. Both sides expose
 * getTimeSharingBean, so each can reach the shared time-sharing data.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.support.annotation.NonNull;

import com.drateto.core.AddValueModel;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.Response;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.view.quotationchartviews.bean.LargeRetailBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.framework.support.mvp.TkMvpBaseView;

import io.reactivex.Flowable;

public interface BaseStockTimeContract {

    interface BaseStockTimeAction {

        void setPanKouMaxPrice(double maxPrice);

        void setPanKouMinPrice(double minPrice);

        void loadLv2FundsData();

        void loadService();

        void setLoadServiceType(int serviceType);

        /**
         * 分时是否显示清除截止点
         */
        void setAnEmptyChart();

        int getServiceType();

        /**
         * Takes the time-sharing bean and field bean and reports its outcome as a boolean.
         */
        boolean setTheCurrentPointToTheEndData(TimeSharingBean mTimeSharingBean, BaseFieldBean mFieldBean);

        void initData();

        void initStockInfo();

        void addTimerRequest(int timerType);

        void onResume();

        void onPause();

        void onRelease();

        void getChartData();

        void addTheCurrentPointToTheEnd();

        TimeSharingBean getTimeSharingBean();

        //请求资金界面实时数据
        void getHandicapDetailsData(int serviceType, BasePanKouModuleImpl.PanKouModuleParameter parameter);

        void getLargeRetailData();

        //加载大单数据
        void loadRetailChartData();

        //服务类型
        void addMXServiceType(int moduleType);

        //分时叠加对比
        void addOneContrastLine(int moduleType, int addType);

        /**
         * Counterpart of addOneContrastLine, keyed by the same module type and add type.
         */
        void removeOneContrastLine(int moduleType, int addType);

        //根据所加的请求，分别返回对应的数据
        Flowable<Response> getLargeRetailChart(@NonNull QuoteItem item, @NonNull String start, @NonNull String end, @NonNull String type);
    }

    interface BaseStockTimeView extends TkMvpBaseView {
        void getContrastChartData();

        void closeChartLoading();

        void showChartLoading();

        /**
         * Both detail methods take an index with a DealDetailsBean and report a boolean.
         */
        boolean setTimeShareDetailData(int index, DealDetailsBean dealDetailsBean);

        boolean showTimeShareDetailsData(int index, DealDetailsBean dealDetailsBean);

        void updateDetailsData(int offset, boolean currentRetail);

        /**
         * 显示分时股图
         */
        void showChartData();

        void showChartDateOnError(String startTime, String endTime);

        void showLoadingError();

        void setAnEmptyChartData(BaseFieldBean mFieldBean);

        //展示一笔大单数据
        void setLargeRetailChartData(LargeRetailBean mRetailBean);

        //显示大单情况
        void showLargeRetailChart();

        TimeSharingBean getTimeSharingBean();

        /**
         * Receives a flag together with the module and add types used by the action side's
         * contrast-line methods.
         */
        void setAddOneContrastLineType(int flag, int moduleType, int addType);

        void showLV2FoundData(AddValueModel mLv2FundsData);

        void sendMsgToH5GetCC();
    }
}
