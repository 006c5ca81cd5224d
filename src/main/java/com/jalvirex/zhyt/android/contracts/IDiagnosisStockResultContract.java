/*
 * Defines the view and presenter pair for the stock diagnosis result screen. The presenter's do*
 * methods take the request parameters, mostly as a string map. The view's on* callbacks receive
 * parsed result beans, a daily count or a no-data message. The interfaces do not tie a request to
 * its callback; that pairing is made by the implementing classes.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.beans.DiagnosisHistoryShowBean;
import com.jalvirex.zhyt.android.beans.DiagnosisHistoryTxtBean;
import com.jalvirex.zhyt.android.beans.DiagnosisOneShowBean;
import com.jalvirex.zhyt.android.beans.DiagnosisSharesBean;
import com.jalvirex.zhyt.android.beans.DiagnosisTraitBean;
import com.jalvirex.zhyt.android.beans.StubTacticsBean;

import java.util.Map;

public interface IDiagnosisStockResultContract {

    /**
     * Each callback receives one value that has already been parsed. The trait request also has a
     * separate text callback for the no-data case, so the screen can show a message there instead
     * of a bean.
     */
    interface IDiagnosisStockResultView extends IMvpView{
        /**
         * 获取体检股票结果
         * @param diagnosisSharesBean
         */
        void onGetDiagnosisStockResult(DiagnosisSharesBean diagnosisSharesBean);

        /**
         * 获取体检股票结果人格特征
         * @param diagnosisTraitBean
         */
        void onGetDiagnosisStockTrait(DiagnosisTraitBean diagnosisTraitBean);

        /**
         * 获取体检股票结果人格特征没有数据的回调
         * @param message
         */
        void onGetDiagnosisStockTraitNoData(String message);

        /**
         * 今日体检次数
         * @param times
         */
        void onGetDiagnosisTime(long times);

        /**
         * 价值股诊断详情页数据
         * @param diagnosisSharesBean
         */
        void onGetFindOne(DiagnosisOneShowBean diagnosisSharesBean);


        /**
         * 竖版图片分享请求数据
         * @param diagnosisHistoryShowBean
         */
        void onGetHistoryShow(DiagnosisHistoryShowBean diagnosisHistoryShowBean);

        /**
         * 横版图片分享请求数据
         * @param diagnosisHistoryTxtBean
         */
        void onGetHistoryTxt(DiagnosisHistoryTxtBean diagnosisHistoryTxtBean);

        /**
         * 股票实战
         * @param diagnosisHistoryTxtBean
         */
        void onGetStubTactics(StubTacticsBean diagnosisHistoryTxtBean);
    }


    /**
     * Most requests take the parameter map first. doGetDiagnosisTime takes no arguments, while
     * doGetStubTactics and doJustTest add string identifiers alongside the map.
     */
    interface IDiagnosisStockResultPresenter{
        /**
         * 获取体检股票结果
         * @param hasMap
         * @param diagnosisResultsSharesUrl
         * @param stringFlag
         */
        void doGetDiagnosisStockResult(Map<String,String> hasMap, String diagnosisResultsSharesUrl, String stringFlag);

        /**
         * 获取体检股票结果人格特征
         * @param hasMap
         */
        void doGetDiagnosisStockTrait(Map<String,String> hasMap);

        /**
         * 今日体检次数
         */
        void doGetDiagnosisTime();

        /**
         * 股票实战
         * @param hasMap
         */
        void doGetStubTactics(Map<String,String> hasMap,String diagnosisId, String userId);

        /**
         * 价值股诊断详情页数据
         * @param hasMap
         */
        void doGetFindOne(Map<String,String> hasMap);


        /**
         * Takes the parameter map together with an indexServers string and a diagnosisId; no view
         * callback here carries its name.
         */
        void doJustTest(Map<String,String> hasMap,String indexServers,String diagnosisId);


        /**
         *  竖版图片分享请求数据
         */
        void doGetHistoryShow(Map<String,String> hasMap);

        /**
         *  横版图片分享请求数据
         */
        void doGetHistoryTxt(Map<String,String> hasMap);
    }
}
