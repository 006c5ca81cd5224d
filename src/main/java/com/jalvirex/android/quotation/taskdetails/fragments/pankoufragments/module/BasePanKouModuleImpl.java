/*
 * Base for PanKou data modules. It fixes how a cached request is replayed and how refresh checks
 * are made. It also declares the abstract Flowable queries a concrete source must supply: field
 * details, five- and ten-level quotes, trade details, paging and today's data. reqPanKouData finds
 * the PanKouModuleParameter cached under the service type and hands it to the three-argument
 * overload. The optional queries and parsers return null here and give data only when a subclass
 * overrides them.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOProfitBean;

import io.reactivex.Flowable;

import java.util.ArrayList;

import org.json.JSONArray;

public abstract class BasePanKouModuleImpl<T> extends BaseModuleImpl implements PanKouModule {

    //请求的数据类型
    protected int stockType = 9;
    //请求的服务类型
    protected int serviceType = 0;

    @Override
    public void reqPanKouData(int serviceType, ICallBack callBack) {
        // Keys in cacheParameters are the service type turned into a string, so 9007 is looked up
        // as "9007". The cast assumes that entry was stored as a PanKouModuleParameter.
        PanKouModuleParameter parameter = (PanKouModuleParameter) cacheParameters.get(serviceType + "");
        // With nothing cached, the call returns without invoking the callback, so the caller gets
        // neither data nor an error.
        if (parameter != null) {
            reqPanKouData(serviceType, parameter, callBack);
        }
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        // Delegates the decision to DateUtils.isRefreshTime with the inherited refreshType.
        return DateUtils.isRefreshTime(currentTimeMillis, refreshType);
    }

    @Override
    public boolean isForceRefresh() {
        // Modules on this base never force a refresh unless a subclass overrides this.
        return false;
    }

    @Override
    public void setStockType(int type) {
        // Stores the type for later requests; it starts at 9.
        this.stockType = type;
    }

    /**
     * 请求指标价数据
     */
    protected abstract Flowable<BaseFieldBean> getStockDetail(String stockCode, String type, @NonNull int[] fields);

    /**
     * 请求指标数据
     */
    protected abstract Flowable<BaseFieldBean> getStockDetail(String stockCode, @NonNull int[] fields);

    /**
     * 请求五档数据
     */
    protected abstract Flowable<DealDetailsBean> getHandicapData(String stockCode, String type);

    /**
     * 请求十档数据
     */
    protected abstract Flowable<DealDetailsBean> getTenHandicapData(String stockCode, String stockType);

    /**
     * 请求带有内外盘数据的交易明细
     */
    protected abstract Flowable<DealDetailsBean> getIncrementalDetailsData(String stockCode, String type, boolean isReverseOrder);

    /**
     * 请求当前页交易明细数据
     *
     * @param curPage  请求当前页
     * @param pageSize 一次请求多少
     */
    protected abstract Flowable<DealDetailsBean> getPagingData(String stockCode, String type, String curPage, String pageSize, boolean isReverseOrder);

    /**
     * 请求今日数据
     */
    protected abstract Flowable<DealDetailsBean> getQuantitativeDetailsData(String stockCode, String type, int pageSize);

    @Override
    public Flowable getPanKouKzzData(int index) {
        // Like every optional hook below, this returns null unless a subclass overrides it, so a
        // caller must check for null before subscribing.
        return null;
    }

    /**
     * ndo请求5档
     */
    protected Flowable<DealDetailsBean> getNdoHandicapData(String stockCode, String stockType, int[] fields) {
        return null;
    }

    /**
     * 盈利明细数据
     */
    public Flowable<ArrayList<NDOProfitBean>> getProfitDetails(String stockMarket, String stockCode, String dateB, String dateE) {
        return null;
    }

    /**
     * The parse hooks also return null by default, so code that uses their result has to handle a
     * missing bean.
     */
    protected DealDetailsBean parseHandicapData(QuoteResponse response, int index) {
        return null;
    }

    protected DealDetailsBean parseDetailsData(@NonNull JSONArray metaData) {
        return null;
    }

    /**
     * 交易明细数据
     */
    protected DealDetailsBean parseDetailsData(@NonNull JSONArray metaData, double priceLevel, int pageNum) {
        return null;
    }

    /**
     * 交易明细数据
     */
    protected DealDetailsBean parseDetailsDataReverseOrder(@NonNull JSONArray metaData, boolean isCurDsy) {
        return null;
    }


    /**
     * 盈利明细数据
     */
    public ArrayList<NDOProfitBean> parseProfitData(JSONArray metaData) throws Exception {
        // Declared to throw Exception so that an overriding parser can fail on malformed JSON;
        // this default throws nothing.
        return null;
    }


    /**
     * Holds the request arguments that are cached per service type and read back by reqPanKouData.
     * Its fields are package-visible, so module code in this package can set them without the
     * setters.
     */
    public static final class PanKouModuleParameter implements BaseModule.ModuleParameter {
        String stockCode;
        String stockMarket;
        String curPage;
        String pageNum;
        /**
         * Field ids for getStockDetail. The getter and setter shown keep the caller's array
         * itself, not a copy.
         */
        int[] fields;
        //频率
        String priceRatioChange;
        //股价
        String priceLevel;
        //是否逆序
        boolean reverse = false;
        String mStockCodes;

        int size;

        public String getStockCodes() {
            return mStockCodes;
        }

        public void setStockCodes(String stockcodes) {
            this.mStockCodes = stockcodes;
        }

        public int getSize() {
            return this.size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getStockMarket() {
            return stockMarket;
        }

        public void setStockMarket(String stockMarket) {
            this.stockMarket = stockMarket;
        }

        public String getCurPage() {
            return curPage;
        }

        public void setCurPage(String curPage) {
            this.curPage = curPage;
        }

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public int[] getFields() {
            return fields;
        }

        public void setFields(int[] fields) {
            this.fields = fields;
        }

        public String getPriceRatioChange() {
            return priceRatioChange;
        }

        public void setPriceRatioChange(String priceRatioChange) {
            this.priceRatioChange = priceRatioChange;
        }

        public String getPriceLevel() {
            return priceLevel;
        }

        public void setPriceLevel(String priceLevel) {
            this.priceLevel = priceLevel;
        }

        public boolean isReverse() {
            return reverse;
        }

        public void setReverse(boolean reverse) {
            this.reverse = reverse;
        }

    }

}
