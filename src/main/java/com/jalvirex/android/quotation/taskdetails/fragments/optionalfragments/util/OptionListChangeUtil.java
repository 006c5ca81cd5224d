/*
 * Keeps the rows of a scrolling quote list current. makeCurrentVisibleAndChangedList turns the
 * adapter's visible keys into push subscription strings in the form the active data source
 * expects, and returns them only when they differ from the previous call's result. Incoming quotes
 * arrive as a full bean, as a JSON push routed by service type, or as a QuoteItem, and each is
 * written into the shared OptionMemoryCache entry for its key. FieldDataUtil then rebuilds the
 * display row using the headers set through setHeadBeans, which must be set before any update
 * arrives. The bean and JSON paths also recompute the up/down flag from the previous price, and
 * the push paths do their work on the computation scheduler.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.util;

import android.support.annotation.NonNull;

import com.drateto.core.QuoteItem;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.NewOptionListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.bean.OptionMemoryCache;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.cache.OptionMemoryCacheMgr;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OptionListChangeUtil {
    /**
     * Supplies the ordered row keys that are looked up in OptionMemoryCacheMgr.
     */
    NewOptionListAdapter optionListAdapter;
    /**
     * Subscription strings for the two source types, rebuilt from scratch on each visible-range
     * call; only the list matching the current source type is returned.
     */
    private ArrayList<String> sdList = new ArrayList<>();
    private ArrayList<String> szList = new ArrayList<>();
    /**
     * Snapshot of the list computed on the previous call, compared element by element to decide
     * whether to return anything.
     */
    private ArrayList<String> historyList = new ArrayList<>();
    /**
     * Scratch builder shared by both push-string helpers; it is emptied at the start of each
     * helper, so its content is only valid until the next helper call.
     */
    private StringBuilder pushSDRegistered = new StringBuilder();

    /**
     * Header columns handed to FieldDataUtil on every update.
     */
    private List<TwoWayHeadBean> headBeans;

    public OptionListChangeUtil(NewOptionListAdapter optionListAdapter) {
        this.optionListAdapter = optionListAdapter;
    }

    /**
     * Returns null for a null data list or a negative index. The last index is clamped to the list
     * end, so firstVisibleItem 3 and lastVisibleItem 20 on a 10-row list visit rows 3 to 9.
     */
    public ArrayList<String> makeCurrentVisibleAndChangedList(final int firstVisibleItem, final int lastVisibleItem) {
        ArrayList<String> totalList = optionListAdapter.getDatas();
        if (null == totalList || firstVisibleItem < 0 || lastVisibleItem < 0) {
            return null;
        }

        szList.clear();
        sdList.clear();
        int len = Math.min(lastVisibleItem, totalList.size() - 1);

        StringBuilder sb = new StringBuilder();  //给BK使用
        for (int i = firstVisibleItem; i <= len; ++i) {
            String key = totalList.get(i);
            OptionMemoryCache optionBeanMemoryCache = OptionMemoryCacheMgr.getInstance().getCache(key);
            // Rows with no cache entry, or whose bean ObjectUtil.isNUll flags, are skipped and add
            // no subscription string.
            if (null != optionBeanMemoryCache) {
                OptionalBean optionalBean = optionBeanMemoryCache.optionalBean;
                if (ObjectUtil.isNUll(optionalBean)) {
                    continue;
                }

                // Rows of BK type are kept out of both subscription lists.
                if (StockTypeUtils.isBk(optionalBean.getType())) {
                    sb.append(optionalBean.getMarket());
                    sb.append(optionalBean.getCode());
                    sb.append("|");
                } else {
                    // 1: SD push source, 2: SZ push source
                    if (DataSource.getInstance().getSourceType() == 1) {
                        // Source type 1 fills sdList and type 2 fills szList; any other value adds
                        // nothing for this row.
                        makeSDPushStr(optionalBean);
                    } else if (DataSource.getInstance().getSourceType() == 2) {
                        makeSZPushStr(optionalBean);
                    }
                }
            }

        }

        ArrayList<String> currentList = null;

        if (DataSource.getInstance().getSourceType() == 1) {
            currentList = sdList;
        } else if (DataSource.getInstance().getSourceType() == 2) {
            currentList = szList;
        }

        // A refresh is assumed unless there is a non-empty history of the same size, in which case
        // any element differing at the same index turns it back on. With history [a,b], a current
        // list of [a,c] is returned and [a,b] gives null. An empty history always returns the
        // current list, even an empty one.
        boolean needRefresh = true;
        if (historyList.size() != 0 && historyList.size() == currentList.size()) {
            needRefresh = false;
        }

        if (historyList.size() == currentList.size()) {
            for (int i = 0; i < currentList.size(); i++) {
                String oldStr = currentList.get(i);
                String newStr = historyList.get(i);
                if (!oldStr.equals(newStr)) {
                    needRefresh = true;
                    break;
                }
            }
        }

        historyList.clear();
        // History keeps a shallow copy, so the next call's clearing and refilling of sdList or
        // szList doesn't alter the snapshot it will be compared with.
        historyList = (ArrayList<String>) currentList.clone();
        if (needRefresh) {
            // The returned list is the live sdList or szList field, which the next call clears and
            // refills.
            return currentList;
        } else {
            return null;
        }
    }

    /**
     * Forgets the snapshot, so the next visible-range call returns its list even if it matches
     * what was returned before.
     */
    public void clear() {
        historyList.clear();
    }

    /**
     * Builds one SD subscription string by type. HK pads the code with NUL characters up to 8
     * characters, so a 5-character code gets 3. GGT is the market, a literal 0, then the code; NDO
     * is the bare code; other non-BK types are market plus code. A string already in sdList is not
     * added again, keeping first-seen order.
     */
    private void makeSDPushStr(OptionalBean optionalBean) {
        pushSDRegistered.delete(0, pushSDRegistered.length());
        if (StockTypeUtils.isHK(optionalBean.getType())) {
            pushSDRegistered.append(optionalBean.getCode());
            while (pushSDRegistered.length() < 8) {
                pushSDRegistered.append((char) (0x00));
            }
        } else if (StockTypeUtils.isGGT(optionalBean.getType())) {
            pushSDRegistered.append(optionalBean.getMarket()).append("0").append(optionalBean.getCode());
        } else if (StockTypeUtils.isNDO(optionalBean.getType())) {
            pushSDRegistered.append(optionalBean.getCode());
        } else if (!StockTypeUtils.isBk(optionalBean.getType())) {
            pushSDRegistered.append(optionalBean.getMarket()).append(optionalBean.getCode());
        }

        if (!sdList.contains(pushSDRegistered.toString())) {
            sdList.add(pushSDRegistered.toString());
        }
    }

    /**
     * SZ strings are the code, a dot and the lower-cased market, with HK and GGT types always
     * using hk; code 12345 of an HK type gives 12345.hk. Duplicates are added once.
     */
    private void makeSZPushStr(OptionalBean optionalBean) {
        pushSDRegistered.delete(0, pushSDRegistered.length());
        if (StockTypeUtils.isHK(optionalBean.getType()) || StockTypeUtils.isGGT(optionalBean.getType())) {
            pushSDRegistered.append(optionalBean.getCode()).append(".").append("hk");
        } else {
            pushSDRegistered.append(optionalBean.getCode()).append(".").append(optionalBean.getMarket().toLowerCase());
        }

        if (!szList.contains(pushSDRegistered.toString())) {
            szList.add(pushSDRegistered.toString());
        }
    }

    public void setHeadBeans(List<TwoWayHeadBean> headBeans) {
        this.headBeans = headBeans;
    }

    /**
     * The cache entry under market plus code must already exist. zdFlag becomes 1, -1 or 0 as the
     * new price is above, below or equal to the stored olderPrice. For example, olderPrice 10 and
     * a new price of 10.2 give 1, and olderPrice then becomes 10.2. The work runs synchronously,
     * and the entry is emitted once.
     */
    public Observable makeNewData(OptionalBean optionalBean) {
        String key = optionalBean.getMarket() + optionalBean.getCode();
        OptionMemoryCache optionBeanMemoryCache = OptionMemoryCacheMgr.getInstance().getCache(key);
        FieldDataUtil.makeListFieldData(optionalBean, headBeans);
        optionBeanMemoryCache.optionalBean = optionalBean;

        if (optionBeanMemoryCache.olderPrice < optionalBean.getNow()) {
            optionBeanMemoryCache.zdFlag = 1;
        } else if (optionBeanMemoryCache.olderPrice > optionalBean.getNow()) {
            optionBeanMemoryCache.zdFlag = -1;
        } else {
            optionBeanMemoryCache.zdFlag = 0;
        }
        optionBeanMemoryCache.olderPrice = optionalBean.getNow();

        return Observable.just(optionBeanMemoryCache);
    }

    public Observable makeSdPushNewData(final int serviceType, @NonNull JSONObject jsonObject) {
        // The push's mStockCode field is the cache key. An entry without a bean yields a fresh
        // empty OptionMemoryCache rather than the stored entry.
        String key = jsonObject.optString("mStockCode");
        OptionMemoryCache optionBeanMemoryCache = OptionMemoryCacheMgr.getInstance().getCache(key);
        if (optionBeanMemoryCache.optionalBean == null) {
            return Observable.just(new OptionMemoryCache());
        }

        boolean isBK = StockTypeUtils.isBk(optionBeanMemoryCache.optionalBean.getType());
        boolean isHK = StockTypeUtils.isHK(optionBeanMemoryCache.optionalBean.getType());
        boolean isNDO = StockTypeUtils.isNDO(optionBeanMemoryCache.optionalBean.getType());
        // only refresh when the push type matches the stock type
        switch (serviceType) {
            // Service type 10000 updates any type that is neither BK nor HK, which includes NDO;
            // 20000 updates only NDO, and 1001 only HK. Any other pairing or service type emits
            // the stored entry unchanged and synchronously.
            case 10000:
                if (!isBK && !isHK) {
                    return refreshSdPushDatas(optionBeanMemoryCache, jsonObject);
                }
                break;
            case 20000:
                if (isNDO) {
                    return refreshSdPushDatas(optionBeanMemoryCache, jsonObject);
                }
                break;
            case 1001:
                if (isHK) {
                    return refreshSdPushDatas(optionBeanMemoryCache, jsonObject);
                }
                break;
        }


        return Observable.just(optionBeanMemoryCache);
    }

    /**
     * 刷新深度的推送数据
     *
     * @param optionBeanMemoryCache
     * @param jsonObject
     */
    private Observable refreshSdPushDatas(OptionMemoryCache optionBeanMemoryCache, JSONObject jsonObject) {
        // The cached bean is edited in place, so the cache entry and anything else holding it see
        // the new values.
        final OptionalBean optionalBean = optionBeanMemoryCache.optionalBean;
        // observeOn moves the flatMap work to the computation scheduler. Nothing is parsed until
        // the returned Observable is subscribed.
        return Observable.just(jsonObject).observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<JSONObject, ObservableSource<OptionMemoryCache>>() {
                    @Override
                    public ObservableSource<OptionMemoryCache> apply(JSONObject jsonObject) throws Exception {
                        try {
                            double nowPrice;
                            double highPrice;
                            double lowPrice;
                            double lastClosePrice;
                            double volume;
                            double turnover;
                            double volRate;


                            float flux = 0;
                            float wb = 0;

                            float hsl = 0;
                            double changeRate = 0;
                            double changeRatio = 0;
                            float sjl = 0;
                            double pgr = 0;

                            // 获取前收、最新、最高、最低
                            lastClosePrice = optionalBean.getLastClosePrice();
                            double[] data = null;

                            // The stock type picks which set of JSON key names is read.
                            if (StockTypeUtils.isNDO(optionalBean.getType())) {
                                data = makeOptionalNDOArrayData(jsonObject);
                            } else if (StockTypeUtils.isHK(optionalBean.getType())) {
                                data = makeOptionalHKArrayData(jsonObject);
                            } else {
                                data = makeOptionalHSArrayData(jsonObject);
                            }

                            // optDouble without a fallback gives NaN for a missing key, so a
                            // missing field ends up as NaN in the bean rather than throwing.
                            nowPrice = data[0];
                            highPrice = data[1];
                            lowPrice = data[2];
                            volume = data[3];
                            turnover = data[4];
                            volRate = data[5];

                            // Change and its ratio use the cached last close, not a pushed one. A
                            // price of 10.3 with last close 10 gives change 0.3 and ratio 0.03,
                            // and a high of 10.5 with a low of 9.9 gives flux 0.06. With last
                            // close 0, flux and ratio stay 0.
                            changeRate = nowPrice - lastClosePrice;

                            // 每股净资产
                            float bps = optionalBean.getBvps();
                            // 流通股本
                            float ltag = optionalBean.getLtag();
                            if (lastClosePrice != 0) {
                                flux = (float) ((highPrice - lowPrice) / lastClosePrice);
                                changeRatio = changeRate / lastClosePrice;
                            }
                            if (ltag != 0) {
                                // A fraction, as the quote's turnover (shown times 100): volume
                                // 500 with ltag 100000 gives 0.005.
                                hsl = (float) (volume / ltag);
                            }
                            // Price-to-book keeps the cached value unless the book value per share
                            // is non-zero; then it is the price divided by that value, so 12 over
                            // 4 gives 3.
                            sjl = optionalBean.getSjl();
                            if (bps != 0) {
                                sjl = (float) nowPrice / bps;
                            }
                            float zgb = optionalBean.getZgb();
                            double dsratioCur = optionalBean.getNetProfit();
                            double jdpjmj = optionalBean.getQuarter();
                            double preClose = optionalBean.getLastClosePrice();
                            // pgr is 0 when the current profit figure is 0. Otherwise makeSLV uses
                            // the current price, or the last close when the price is 0.
                            if (dsratioCur == 0) {
                                pgr = 0;
                            } else if (nowPrice == 0) {
                                pgr = makeSLV(jdpjmj, zgb, preClose, dsratioCur);

                            } else {
                                pgr = makeSLV(jdpjmj, zgb, nowPrice, dsratioCur);
                            }
                            // Index types keep the cached order ratio. Others recompute it from
                            // five buy and five sell volumes, with absent keys counting as 0. Buys
                            // of 300 and sells of 100 give (300 - 100) / 400 = 0.5, and an
                            // all-zero book keeps the cached value.
                            wb = optionalBean.getWb();
                            if (!StockTypeUtils.isIndex(optionalBean.getType())) {
                                double buyvol1 = jsonObject.optDouble("buyvol1", 0);
                                double buyvol2 = jsonObject.optDouble("buyvol2", 0);
                                double buyvol3 = jsonObject.optDouble("buyvol3", 0);
                                double buyvol4 = jsonObject.optDouble("buyvol4", 0);
                                double buyvol5 = jsonObject.optDouble("buyvol5", 0);
                                double sellvol1 = jsonObject.optDouble("sellvol1", 0);
                                double sellvol2 = jsonObject.optDouble("sellvol2", 0);
                                double sellvol3 = jsonObject.optDouble("sellvol3", 0);
                                double sellvol4 = jsonObject.optDouble("sellvol4", 0);
                                double sellvol5 = jsonObject.optDouble("sellvol5", 0);
                                float buyTotal = (float) (buyvol1 + buyvol2 + buyvol3
                                        + buyvol4 + buyvol5);
                                float sellTotal = (float) (sellvol1 + sellvol2 + sellvol3
                                        + sellvol4 + sellvol5);
                                float weiBiDenominator = buyTotal + sellTotal;
                                if (weiBiDenominator != 0) {
                                    wb = (buyTotal - sellTotal) / weiBiDenominator;

                                }
                            }


                            // Every derived value is computed before the first setter runs, so an
                            // exception thrown above leaves the bean's fields as they were. Values
                            // are narrowed to float here.
                            optionalBean.setNow((float) nowPrice);
                            optionalBean.setChangeRate((float) changeRate);
                            optionalBean.setChangeRatio((float) changeRatio);

                            optionalBean.setHeightPrice((float) highPrice);
                            optionalBean.setLowPrice((float) lowPrice);
                            optionalBean.setVolume((float) volume);
                            optionalBean.setTurnover((float) turnover);
                            optionalBean.setVolRate((float) volRate);
                            optionalBean.setFlux(flux);
                            optionalBean.setHsl(hsl);
                            optionalBean.setSjl(sjl);
                            optionalBean.setPgr((float) pgr);
                            optionalBean.setLastClosePrice((float) lastClosePrice);
                            optionalBean.setWb(wb);


                            // Same zdFlag rule as makeNewData, compared with the price stored by
                            // the previous update of this entry.
                            if (optionBeanMemoryCache.olderPrice < optionalBean.getNow()) {
                                optionBeanMemoryCache.zdFlag = 1;
                            } else if (optionBeanMemoryCache.olderPrice > optionalBean.getNow()) {
                                optionBeanMemoryCache.zdFlag = -1;
                            } else {
                                optionBeanMemoryCache.zdFlag = 0;
                            }
                            optionBeanMemoryCache.olderPrice = optionalBean.getNow();

                            FieldDataUtil.makeListFieldData(optionalBean, headBeans);
                        } catch (Throwable e) {
                            // a malformed push leaves the cached entry unchanged
                        }
                        // The entry is emitted whether or not the update succeeded, so the stream
                        // alone doesn't show that anything changed.
                        return Observable.just(optionBeanMemoryCache);
                    }
                });

    }

    /**
     * The cache entry for key and its bean must exist. Unlike the JSON path, this path leaves
     * zdFlag and olderPrice untouched. Anything thrown inside reaches the subscriber as an error,
     * apart from the NoSuchFieldError caught below.
     */
    public Observable refreshSzyPushDatas(String key, QuoteItem quote) {
        final OptionMemoryCache optionBeanMemoryCache = OptionMemoryCacheMgr.getInstance().getCache(key);
        final OptionalBean optionalBean = optionBeanMemoryCache.optionalBean;


        return Observable.just(quote).observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<QuoteItem, ObservableSource<OptionMemoryCache>>() {
                    @Override
                    public ObservableSource<OptionMemoryCache> apply(QuoteItem quoteItem) throws Exception {
                        // The symbol is split on dots, and only an exact two-part split replaces
                        // code and market: 000001.sz gives code 000001 and market SZ. Any other
                        // shape leaves both as they were.
                        String[] tcodes = quoteItem.symbol.split("\\.");
                        if (tcodes.length == 2) {
                            optionalBean.setCode(tcodes[0]);
                            optionalBean.setMarket(tcodes[1].toUpperCase());
                        }

                        // 名称
                        optionalBean.setName(quoteItem.name);
                        // 昨收
                        optionalBean.setLastClosePrice(NumberUtils.parseFloat(quoteItem.preClosePriceFormatted));
                        // 现价
                        optionalBean.setNow(NumberUtils.parseFloat(quoteItem.lastPriceFormatted));
                        // 涨跌
                        optionalBean.setChangeRate(NumberUtils.parseFloat(NumberUtils.determineSZChange(quoteItem.changeFormatted)));
                        // 涨幅
                        optionalBean.setChangeRatio(NumberUtils.parseFloat(quoteItem.changeRate) / 100 * NumberUtils.determineSZSign(quoteItem.changeSign));
                        // 今开
                        optionalBean.setOpen(NumberUtils.parseFloat(quoteItem.openPrice));
                        // 成交量
                        float increaseVolume = NumberUtils.parseFloat(quoteItem.nowVolume);
                        // Volume accumulates: each quote's nowVolume is added to the stored total,
                        // so 1000 stored plus 200 gives 1200. Turnover, by contrast, is replaced
                        // outright.
                        float totalCjl = optionalBean.getVolume();
                        optionalBean.setVolume(totalCjl + increaseVolume);
                        // 成交额
                        optionalBean.setTurnover(NumberUtils.parseFloat(quoteItem.amount));
                        // 最高
                        optionalBean.setHeightPrice(NumberUtils.parseFloat(quoteItem.highPrice));
                        // 最低
                        optionalBean.setLowPrice(NumberUtils.parseFloat(quoteItem.lowPrice));
                        // 振幅
                        optionalBean.setFlux(NumberUtils.parseFloat(quoteItem.amplitudeRate) / 100);
                        // 换手
                        optionalBean.setHsl(NumberUtils.parseFloat(quoteItem.turnoverRate) / 100);
                        // 量比
                        optionalBean.setVolRate(NumberUtils.parseFloat(quoteItem.volumeRatio));
                        // 委比
                        optionalBean.setWb(NumberUtils.parseFloat(quoteItem.orderRatio) / 100);
                        // 市盈
                        optionalBean.setPgr(NumberUtils.parseFloat(quoteItem.pe));
                        try {
                            // 市净率
                            optionalBean.setSjl(NumberUtils.parseFloat(quoteItem.avgPb));
                        } catch (NoSuchFieldError error) {
                            // field missing in older library versions
                        }

                        FieldDataUtil.makeListFieldData(optionalBean, headBeans);
                        return Observable.just(optionBeanMemoryCache);
                    }
                });
    }


    /**
     * All three mappers share one slot layout: 0 price, 1 high, 2 low, 3 volume, 4 turnover, 5
     * volume ratio. The caller reads them by these indexes.
     */
    private double[] makeOptionalHKArrayData(@NonNull JSONObject jsonObject) {
        double[] stockData = new double[6];
        stockData[0] = jsonObject.optDouble("nowPrice");
        stockData[1] = jsonObject.optDouble("highPrice");
        stockData[2] = jsonObject.optDouble("lowPrice");
        stockData[3] = jsonObject.optDouble("volume");
        stockData[4] = jsonObject.optDouble("turnover");
        stockData[5] = jsonObject.optDouble("volumeRatio");

        return stockData;
    }

    private double[] makeOptionalHSArrayData(@NonNull JSONObject jsonObject) {
        double[] stockData = new double[6];
        stockData[0] = jsonObject.optDouble("now");
        stockData[1] = jsonObject.optDouble("high");
        stockData[2] = jsonObject.optDouble("low");
        stockData[3] = jsonObject.optDouble("volume");
        stockData[4] = jsonObject.optDouble("amount");
        stockData[5] = jsonObject.optDouble("lbprice");

        return stockData;
    }

    private double[] makeOptionalNDOArrayData(@NonNull JSONObject jsonObject) {
        double[] stockData = new double[6];
        stockData[0] = jsonObject.optDouble("tradePrice");
        stockData[1] = jsonObject.optDouble("heightPrice");
        stockData[2] = jsonObject.optDouble("lowPrice");
        stockData[3] = jsonObject.optDouble("tradeVolume");
        stockData[4] = jsonObject.optDouble("totalValueTraded");
        stockData[5] = jsonObject.optDouble("volRate");

        return stockData;
    }

    /**
     * Returns dsratioPrev × zgb × nowNum divided by dsratioCur × 0.1f × 12, where 0.1f widens to a
     * double slightly above 0.1. For example, 2 × 100 × 10 / (50 × 0.1 × 12) is about 33.3. The
     * caller rules out a zero dsratioCur, but a zero zgb gives 0.
     */
    private double makeSLV(double dsratioPrev, double zgb, double nowNum, double dsratioCur) {
        // 市盈率
        return (dsratioPrev * zgb * nowNum) / (dsratioCur * 0.1f * 12);
    }
}
