/*
 * Common base for stock chart data modules that turn server responses into a chart result of type
 * T. It keeps the current stock type, which decides the market tag that isRefresh passes to
 * DateUtils. It also keeps five moving-average periods: getChartDataMA reloads them from
 * preferences, keys them by the MA and volume-MA constants of SimpleChartModule, and passes them
 * to KLinesUtils. Unless a subclass overrides them, the parsing hooks, getHistoricalTimeSharing
 * and getProFitLossKLineData return null, while the time-share, K-line, minute-line and ror
 * fetchers are abstract. BaseStockParameter is the request holder passed in as a ModuleParameter.
 */
package com.jalvirex.android.view.quotationchartviews.module;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.OHLCResponse;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public abstract class BaseStockChartModuleImpl<T> extends BaseModuleImpl implements SimpleChartModule {

    /**
     * Stock type used until setStockType is called. In this class only isRefresh reads it.
     */
    protected int stockType = 9;
    /**
     * 分析线参数
     */
    protected int maFirst = 0;
    /**
     * These periods stay 0 until loadMAPreferences runs. getChartDataMA calls it every time, so a
     * changed preference is used on the next calculation.
     */
    protected int maSecond = 0;
    protected int maThird = 0;
    protected int maFourth = 0;
    protected int maFifth = 0;

    /**
     * maSixth and maSeventh are package-private. They are neither loaded from preferences nor put
     * into the maps built in getChartDataMA.
     */
    int maSixth = 6;
    int maSeventh = 18;

    /**
     * Stored by setKLineBean. getChartDataMA works on the bean passed to it, not on this field.
     */
    protected KLineBean kLineBean;

    /**
     * Parsing hooks in this class return null. A subclass that does not override the overload
     * being called yields null to its caller.
     */
    protected T figureDataParsing(JSONArray fieldName, int jsonCount, float lastClose, float pre) {
        return null;
    }

    protected T figureDataParsing(JSONArray fieldName, float lastClose) {
        return null;
    }

    protected T figureKLineDataParsing(JSONArray fieldName, String stockCode) {
        return null;
    }

    protected T figureKLineDataParsing(OHLCResponse kLine, boolean type) {
        return null;
    }

    protected T figureDataParsing(ChartResponse entity, String key, boolean can_zx) {
        return null;
    }

    protected T figureMinKLineDataParsing(JSONArray jsonArray, String mDayItems) {
        return null;
    }

    @Override
    public boolean isRefresh(long todayLong) {
        // Hong Kong and GGT stock types map to the tag "HK" and every other type maps to "AB". The
        // tag and todayLong then go to DateUtils.isRefreshTime, which makes the decision.
        String value;
        if (StockTypeUtils.isHK(stockType) || StockTypeUtils.isGGT(stockType))
            value = "HK";
        else
            value = "AB";
        return DateUtils.isRefreshTime(todayLong, value);
    }

    /**
     * 加载MA均线设置
     */
    public void loadMAPreferences() {
        //加载默认的均线设置
        maFirst = PreferencesUtil.getInt(JalvirexInitializer.getInstance().getContext(), "first_option_average", 5);
        // Like the first read above, each read falls back to its default when nothing is saved
        // under its key, so with no saved values the five periods are 5, 10, 20, 60 and 80.
        maSecond = PreferencesUtil.getInt(JalvirexInitializer.getInstance().getContext(), "second_option_average", 10);
        maThird = PreferencesUtil.getInt(JalvirexInitializer.getInstance().getContext(), "third_option_average", 20);
        maFourth = PreferencesUtil.getInt(JalvirexInitializer.getInstance().getContext(), "fourth_option_average", 60);
        maFifth = PreferencesUtil.getInt(JalvirexInitializer.getInstance().getContext(), "fifth_option_average", 80);
    }

    /**
     * 切换品种时，刷新
     */
    @Override
    public void setStockType(int stockType) {
        // Only records the type and reloads nothing. isRefresh uses the new value on its next
        // call.
        this.stockType = stockType;
    }

    /**
     * 获取移动平均数
     *
     * @param kLineBean
     */
    public void getChartDataMA(KLineBean kLineBean){
        // Reloaded on every call so that both maps below are built from the latest saved periods.
        loadMAPreferences();//加载MA 均线配置

        // Maps each close-price line slot, from MA_FIRST_TYPE (1) to MA_FIFTH_TYPE (5), to its
        // period. With the defaults, slot 1 gets 5 and slot 5 gets 80.
        Map<Integer, Integer> map = new HashMap<>(5);
        map.put(MA_FIRST_TYPE, maFirst);
        map.put(MA_SECOND_TYPE, maSecond);
        map.put(MA_THIRD_TYPE, maThird);
        map.put(MA_FOURTH_TYPE, maFourth);
        map.put(MA_FIFTH_TYPE, maFifth);

        //收盘价均线
        getMADate(kLineBean, map);

        // Volume lines reuse the same five periods under keys 8 to 12, so this map and the
        // close-price map never share a key. With the defaults, key 8 gets 5 and key 12 gets 80.
        Map<Integer, Integer> volumeMap = new HashMap<>(5);

        volumeMap.put(VOLUME_MA_FIRST_TYPE, maFirst);
        volumeMap.put(VOLUME_MA_SECOND_TYPE, maSecond);
        volumeMap.put(VOLUME_MA_THIRD_TYPE, maThird);
        volumeMap.put(VOLUME_MA_FOURTH_TYPE, maFourth);
        volumeMap.put(VOLUME_MA_FIFTH_TYPE, maFifth);

        //成交量均线
        getVolumeMADate(kLineBean, volumeMap);
    }

    /**
     * 获取收盘价移动平均数
     *
     * @param kLineBean
     * @param mapList
     */
    public void getMADate(KLineBean kLineBean, Map<Integer,Integer> mapList) {
        // KLinesUtils does the calculation from the bean and the slot-to-period map.
        KLinesUtils.getMaByDays(kLineBean, mapList);
    }

    /**
     * 获取成交量移动平均数
     *
     * @param kLineBean
     * @param mapList
     */
    public void getVolumeMADate(KLineBean kLineBean, Map<Integer,Integer> mapList){
        KLinesUtils.getVolumeMaByDays(kLineBean, mapList);
    }

    public void setKLineBean(KLineBean kLineBean) {
        this.kLineBean = kLineBean;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    protected Flowable getHistoricalTimeSharing(String stockCode, String arris, String todayTime) {
        return null;

    }

    /**
     * 获取分时数据
     *
     * @param timeShareType
     * @param params
     * @return
     */
    protected abstract Flowable<? extends T> getTimeShareData(int timeShareType, String... params);

    /**
     * 获取K线信息
     *
     * @param params
     * @return
     */
    protected abstract Flowable<? extends T> getKLineData(String... params);


    /**
     * 分钟线
     *
     * @param params
     * @return
     */
    protected abstract Flowable<? extends T> getMinKLineData(String... params);

    /**
     * 中小单监控
     *
     * @param params
     * @return
     */
    protected abstract Flowable<? extends T> getRorKLineData(String... params);

    /**
     * 盈亏分布
     *
     * @param params
     * @return
     */
    protected Flowable getProFitLossKLineData(String... params) {
        return null;
    }

    /**
     * Mutable request holder passed to getChartData and reqChartData as a ModuleParameter. Every
     * field starts as null, 0 or false, except fqType. fqType starts at -1, outside the 0 to 2
     * range of the TYPE_COMPLEX constants in SimpleChartModule, so an unset value cannot be
     * confused with any of them.
     */
    public static final class BaseStockParameter implements BaseModule.ModuleParameter {
        private String stockMarket;
        private String stockCode;
        //图服务标识
        private int serviceType;

        //复权类型
        private int fqType = -1;
        private String mDayItems;
        private String kType;
        private String count;
        private String lastCount;
        private String fields;
        private String hisDate;

        public int getServiceType() {
            return serviceType;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }

        public String getStockMarket() {
            return stockMarket;
        }

        public void setStockMarket(String stockMarket) {
            this.stockMarket = stockMarket;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public StockDetailChartBean getDetailChartBean() {
            return detailChartBean;
        }

        public void setDetailChartBean(StockDetailChartBean detailChartBean) {
            this.detailChartBean = detailChartBean;
        }

        private StockDetailChartBean detailChartBean;
        public String getDayItems() {
            return mDayItems;
        }

        public void setDayItems(String dayItems) {
            mDayItems = dayItems;
        }

        public int getFqType() {
            return fqType;
        }

        public void setFqType(int fqType) {
            this.fqType = fqType;
        }

        public String getkType() {
            return kType;
        }

        public void setkType(String kType) {
            this.kType = kType;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getLastCount() {
            return lastCount;
        }

        public void setLastCount(String lastCount) {
            this.lastCount = lastCount;
        }

        public String getFields() {
            return fields;
        }

        public void setFields(String fields) {
            this.fields = fields;
        }

        public boolean isReloadData() {
            return isReloadData;
        }

        public void setReloadData(boolean reloadData) {
            isReloadData = reloadData;
        }

        private boolean isReloadData = false;

        public String getHisDate() {
            return hisDate;
        }

        public void setHisDate(String hisDate) {
            this.hisDate = hisDate;
        }
    }

    /**
     * The base module never asks for a forced refresh. StockBkChartModuleProxy overrides this to
     * return true.
     */
    @Override
    public boolean isForceRefresh() {
        return false;
    }
}
