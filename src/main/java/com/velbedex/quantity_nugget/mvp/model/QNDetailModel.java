/*
 * Fetches stock detail and transaction data and turns it into the beans a detail screen displays.
 * fetchStockDetail and fetchTransactions pass their request to StockService from the repository
 * manager and return its Observable unchanged. The four get methods are synchronous conversions
 * that keep no state between calls, so they can run in any order. Each bean is created with a
 * fixed integer: 1 for the trade detail, 0 for the explanation, 2 for the price band and 3 for
 * each factor group. Gson and Application are set after construction and dropped in onDestroy.
 */
package com.velbedex.quantity_nugget.mvp.model;

import android.app.Application;

import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.quantity_nugget.mvp.contract.QNDetailContract;
import com.velbedex.quantity_nugget.mvp.model.api.StockService;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNScore;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStockDetail;
import com.velbedex.quantity_nugget.mvp.model.entity.ResTransaction;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BandSection;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BarginDetail;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.ContentBean;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.ExplainBean;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockDetail;
import com.velbedex.witinvest.commonsdk.utils.MathUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * ActivityScope ties the instance to the activity component, so injections within that component
 * receive the same model.
 */
@ActivityScope
public class QNDetailModel extends BaseModel implements QNDetailContract.Model {
    /**
     * Field injection sets this after the constructor runs, so it is still null inside the
     * constructor.
     */
    @Inject
    Gson gson;
    @Inject
    Application application;

    /**
     * The repository manager goes to BaseModel, which exposes it as mRepositoryManager for the two
     * fetch methods.
     */
    @Inject
    public QNDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Splits trades into buys (type 0) and sells (any other type), sums volume per price with buys
     * negative, and gives both sides the same price keys so index i of either bar series is the
     * same price. Example: buys (10.5,300), (10.6,100) and sells (10.6,200), (10.7,50) give labels
     * 10.5, 10.6, 10.7, buy bars -300, -100, 0 and sell bars 0, 200, 50. The list must not be
     * null; an empty list yields empty series and no top-three text.
     */
    @Override
    public BarginDetail getBargainDetail(List<ResTransaction> transactions) {
        BarginDetail barginDetail = new BarginDetail(1);//输出交易详情
        //封装查询画图所需的数据结构
        //买盘
        List<ResTransaction>                        buyResTransactions  = new ArrayList<>();
        // Raw trades per side are kept so they can be ranked by volume after the chart data is
        // built.
        List<ResTransaction>                        sellResTransactions = new ArrayList<>();
        List<BarEntry>                              buy                 = new ArrayList<>();
        List<BarEntry>                              sell                = new ArrayList<>();
        List<String>                                dataXVals           = new ArrayList<>();
        // Price to net volume per side; a price appears once however many trades share it.
        HashMap<Double, Integer>                    hashMapBuy          = new HashMap<>();
        HashMap<Double, Integer>                    hashMapSell         = new HashMap<>();
        //添加
        for (int i = 0; i < transactions.size(); i++) {
            ResTransaction resTransaction = transactions.get(i);
            // Only type 0 counts as a buy, so any other value, not just 1, lands on the sell side.
            if (resTransaction.getType() == 0) {//等于0为买
                buyResTransactions.add(resTransaction);
                // A repeated price on one side adds to the earlier volume. Example: buys
                // (10.5, 300) then (10.5, 200) give -500.
                hashMapBuy.put(resTransaction.getPrice(), (hashMapBuy.containsKey(resTransaction.getPrice()) ? hashMapBuy.get(resTransaction.getPrice()) : 0) - resTransaction.getVolume());//负数处理
            } else {
                sellResTransactions.add(resTransaction);
                // Sell totals stay positive, the opposite sign of the buy side.
                hashMapSell.put(resTransaction.getPrice(), (hashMapSell.containsKey(resTransaction.getPrice()) ? hashMapSell.get(resTransaction.getPrice()) : 0) + resTransaction.getVolume());
            }


        }
        //同步上下两组数据
        for (Map.Entry<Double, Integer> entry : hashMapBuy.entrySet()) {
            Double key = entry.getKey();
            // Prices with buys but no sells get a zero sell total.
            if(!hashMapSell.containsKey(key)){
                hashMapSell.put(key, 0);
            }
        }
        //同步上下两组数据
        for (Map.Entry<Double, Integer> entry : hashMapSell.entrySet()) {
            Double key = entry.getKey();
            // And the reverse, so both maps now hold exactly the same prices; each loop writes
            // only to the map it is not iterating, which avoids a ConcurrentModificationException.
            if(!hashMapBuy.containsKey(key)){
                hashMapBuy.put(key, 0);
            }
        }


        //排序由小到大
        Map<Double, Integer> hashMapBuySort = new TreeMap<Double, Integer>(new Comparator<Double>() {
            // Orders prices from low to high, so chart index 0 is the lowest price.
            public int compare(Double price1, Double price2) {
                return compareDoubles(price1, price2);//升序排序
            }

            private int compareDoubles(Double price1, Double price2) {
                if (price1 == price2) {
                    return 0;
                } else {
                    return price1 < price2 ? -1 : 1;
                }
            }
        });
        //排序由小到大
        Map<Double, Integer> hashMapSellSort = new TreeMap<Double, Integer>(new Comparator<Double>() {
            // Same ordering for sells; with equal key sets, both sorted maps walk the prices in
            // the same sequence.
            public int compare(Double price1, Double price2) {
                return compareDoubles(price1, price2);//升序排序
            }

            private int compareDoubles(Double price1, Double price2) {
                if (price1 == price2) {
                    return 0;
                } else {
                    return price1 < price2 ? -1 : 1;
                }
            }
        });
        // Copying into the sorted maps is what puts the unordered HashMap entries in price order.
        hashMapBuySort.putAll(hashMapBuy);
        hashMapSellSort.putAll(hashMapSell);
        // index becomes the bar's x position and matches the label's position in dataXVals.
        int index = 0;
        for (Map.Entry<Double, Integer> entry : hashMapBuySort.entrySet()) {
            buy.add(new BarEntry(index, entry.getValue()));
            // Labels come from the buy side only, which covers every price because of the syncing
            // above.
            dataXVals.add(String.valueOf(entry.getKey()));
            index++;
        }

        // Restarting at 0 makes sell bar i share x position i, and so its price label, with buy
        // bar i.
        index = 0;
        for (Map.Entry<Double, Integer> entry : hashMapSellSort.entrySet()) {
            sell.add(new BarEntry(index, entry.getValue()));
            index++;
        }
        barginDetail.setChartXLabel(dataXVals);
        barginDetail.setEntryBuy(buy);
        barginDetail.setEntrySell(sell);

        // Ranks buy trades by volume, largest first; Collections.sort is stable, so equal volumes
        // keep their input order.
        Collections.sort(buyResTransactions, new Comparator() {
             public int compare(Object o1, Object o2) {
                double volume1 = ((ResTransaction) o1).getVolume();
                double volume2 = ((ResTransaction) o2).getVolume();
                if(volume1 == volume2){
                    return 0;
                }else if(volume1 < volume2){
                    return 1;
                }else {
                    return -1;
                }
           }
        });

        Collections.sort(sellResTransactions, new Comparator() {
            public int compare(Object o1, Object o2) {
                double volume1 = ((ResTransaction) o1).getVolume();
                double volume2 = ((ResTransaction) o2).getVolume();
                if(volume1 == volume2){
                    return 0;
                }else if(volume1 < volume2){
                    return 1;
                }else {
                    return -1;
                }
            }
        });

        // Three is the minimum: with fewer buys none of the three buy fields is set, not even the
        // first. Each field is text such as (10.5,300), price then volume.
        if(buyResTransactions.size()>=3) {
            ResTransaction buy1Factor = buyResTransactions.get(0);
            barginDetail.setBuy1(String.format("(%s,%s)", buy1Factor.getPrice(), buy1Factor.getVolume()));
            ResTransaction buy2Factor = buyResTransactions.get(1);
            barginDetail.setBuy2(String.format("(%s,%s)", buy2Factor.getPrice(), buy2Factor.getVolume()));
            ResTransaction buy3Factor = buyResTransactions.get(2);
            barginDetail.setBuy3(String.format("(%s,%s)", buy3Factor.getPrice(), buy3Factor.getVolume()));
        }

        // Same rule for sells; one side can get its top three while the other gets none.
        if(sellResTransactions.size()>=3){
            ResTransaction sell1Factor = sellResTransactions.get(0);
            barginDetail.setSell1(String.format("(%s,%s)", sell1Factor.getPrice(), sell1Factor.getVolume()));
            ResTransaction sell2Factor = sellResTransactions.get(1);
            barginDetail.setSell2(String.format("(%s,%s)", sell2Factor.getPrice(), sell2Factor.getVolume()));
            ResTransaction sell3Factor = sellResTransactions.get(2);
            barginDetail.setSell3(String.format("(%s,%s)", sell3Factor.getPrice(), sell3Factor.getVolume()));
        }

        return barginDetail;
    }

    /**
     * Reads only Y from the detail, passes it through MathUtils.scaleDoubeBy2 and stores the
     * result as text in the label.
     */
    @Override
    public ExplainBean getExplainBean(ResQNStockDetail bean) {
        ExplainBean explain = new ExplainBean(0);
        explain.setLabel(String.valueOf(MathUtils.scaleDoubeBy2(bean.getY())));
        return explain;
    }

    /**
     * Nothing is sent here; the Observable from the service performs the request when subscribed.
     */
    @Override
    public Observable<BaseResponse<ResQNStockDetail>> fetchStockDetail(ReqStockDetail reqStockDetail) {
        return mRepositoryManager.obtainRetrofitService(StockService.class).fetchStockDetail(reqStockDetail);
    }

    /**
     * Copies close, low and high as String.valueOf text, with the high value going into the up
     * price field; a null detail throws at the first getter.
     */
    @Override
    public BandSection getBandSection(ResQNStockDetail bean) {
        BandSection bandSection = new BandSection(2);
        bandSection.setClosePrice(String.valueOf(bean.getClose()));
        bandSection.setLowPrice(String.valueOf(bean.getLow()));
        bandSection.setUpPrice(String.valueOf(bean.getHigh()));
        return bandSection;
    }

    /**
     * Same pattern for the trade list, whose items are the input getBargainDetail expects.
     */
    @Override
    public Observable<BaseResponse<List<ResTransaction>>> fetchTransactions(ReqStockDetail reqStockDetail) {
        return mRepositoryManager.obtainRetrofitService(StockService.class).fetchTransactions(reqStockDetail);
    }

    /**
     * Builds five factor groups in a fixed order: shape, fund, trend, turnover, volatility. Each
     * holds two metrics, each with a validity level and an influence factor from the score, the
     * metric as display text ending in a percent sign, and the raw number unchanged.
     */
    @Override
    public List<ContentBean> getContentBeans(ResQNStockDetail bean) {
        List<ContentBean> contentBeanList = new ArrayList<>();
        // Every group reads the score, so a detail without one fails at the first level lookup.
        ResQNScore score = bean.getScore();

        //形态因子
        ContentBean contentBeanShape = new ContentBean(3);
        // Labels, titles and reminder texts are the user-visible strings; only the shape and fund
        // groups set reminders.
        contentBeanShape.setLabel1("量价背离");
        contentBeanShape.setLabel2("量幅背离");
        contentBeanShape.setRemind(true);
        contentBeanShape.setRemind1("量价背离：最近五个交易日成交量和收盘价的背离程度");
        contentBeanShape.setRemind2("量幅背离：最近五个交易日成交量和涨跌幅的背离程度");

        contentBeanShape.setTitle("形态因子");
        contentBeanShape.setValidity1(score.getDeviation1_5Level());
        contentBeanShape.setValidity2(score.getDeviation2_5Level());
        // Influence factors go through scaleDoubeBy2 and then String.valueOf, with no percent
        // sign.
        contentBeanShape.setInfluenceCoefficient1(String.valueOf(MathUtils.scaleDoubeBy2(score.getDeviation1_5Factor())));
        contentBeanShape.setInfluenceCoefficient2(String.valueOf(MathUtils.scaleDoubeBy2(score.getDeviation2_5Factor())));
        //量背离
        contentBeanShape.setNewValue1(MathUtils.scaleDoubeBy2(bean.getDeviation1_5()*100.0) + "%");
        // Shape and fund values are multiplied by 100 before formatting, so 0.1234 becomes about
        // 12.34 ahead of the percent sign.
        contentBeanShape.setNewValue2(MathUtils.scaleDoubeBy2(bean.getDeviation2_5()*100.0) + "%");
        // The raw fraction is stored here, not the multiplied value.
        contentBeanShape.setNewNumValue1(bean.getDeviation1_5());
        contentBeanShape.setNewNumValue2(bean.getDeviation2_5());

        //资金因子
        ContentBean contentBeanFund = new ContentBean(3);
        contentBeanFund.setLabel1("主动净比");
        contentBeanFund.setLabel2("大单净比");
        contentBeanFund.setRemind(true);
        contentBeanFund.setRemind1("主动净比：主动净买入占成交额的比例");
        contentBeanFund.setRemind2("大单净比：大单净流入占成交额的比例");

        contentBeanFund.setTitle("资金因子");
        contentBeanFund.setValidity1(score.getNetMfRatioLevel());
        contentBeanFund.setValidity2(score.getZhuliRatioLevel());
        contentBeanFund.setInfluenceCoefficient1(String.valueOf(MathUtils.scaleDoubeBy2(score.getNetMfRatioFactor())));
        contentBeanFund.setInfluenceCoefficient2(String.valueOf(MathUtils.scaleDoubeBy2(score.getZhuliRatioFactor())));
        //主动净比,大单净比
        contentBeanFund.setNewValue1(MathUtils.scaleDoubeBy2(bean.getNetMfRatio()*100.0) + "%");
        contentBeanFund.setNewValue2(MathUtils.scaleDoubeBy2(bean.getZhuliRatio()*100.0) + "%");
        contentBeanFund.setNewNumValue1(bean.getNetMfRatio());
        contentBeanFund.setNewNumValue2(bean.getZhuliRatio());

        //趋势因子
        ContentBean contentBeanTrend = new ContentBean(3);
        contentBeanTrend.setLabel1("1日涨幅");
        contentBeanTrend.setLabel2("5日涨幅");
        // With the flag false, no reminder texts are set for this group.
        contentBeanTrend.setRemind(false);

        contentBeanTrend.setTitle("趋势因子");
        contentBeanTrend.setValidity1(score.getReturnB1dLevel());
        contentBeanTrend.setValidity2(score.getReturnB5dLevel());
        contentBeanTrend.setInfluenceCoefficient1(String.valueOf(MathUtils.scaleDoubeBy2(score.getReturnB1dFactor())));
        contentBeanTrend.setInfluenceCoefficient2(String.valueOf(MathUtils.scaleDoubeBy2(score.getReturnB5dFactor())));
        //1日涨幅,5日涨幅
        contentBeanTrend.setNewValue1(MathUtils.scaleDoubeBy2(bean.getReturnB1d()) + "%");
        // Trend, turnover and volatility values skip the times-100 step: 1.5 goes to scaleDoubeBy2
        // as 1.5 and then gets the percent sign.
        contentBeanTrend.setNewValue2(MathUtils.scaleDoubeBy2(bean.getReturnB5d()) + "%");
        contentBeanTrend.setNewNumValue1(bean.getReturnB1d());
        contentBeanTrend.setNewNumValue2(bean.getReturnB5d());
        //换手因子
        ContentBean contentBeanTurnover = new ContentBean(3);
        contentBeanTurnover.setLabel1("1日换手");
        contentBeanTurnover.setLabel2("5日换手");
        contentBeanTurnover.setRemind(false);

        contentBeanTurnover.setTitle("换手因子");
        contentBeanTurnover.setValidity1(score.getTurnoverB1dLevel());
        contentBeanTurnover.setValidity2(score.getTurnoverB5dLevel());
        contentBeanTurnover.setInfluenceCoefficient1(String.valueOf(MathUtils.scaleDoubeBy2(score.getTurnoverB1dFactor())));
        contentBeanTurnover.setInfluenceCoefficient2(String.valueOf(MathUtils.scaleDoubeBy2(score.getTurnoverB5dFactor())));
        //换手
        contentBeanTurnover.setNewValue1(MathUtils.scaleDoubeBy2(bean.getTurnoverB1d()) + "%");
        contentBeanTurnover.setNewValue2(MathUtils.scaleDoubeBy2(bean.getTurnoverB5d()) + "%");
        contentBeanTurnover.setNewNumValue1(bean.getTurnoverB1d());
        contentBeanTurnover.setNewNumValue2(bean.getTurnoverB5d());
        //波动因子
        ContentBean contentBeanVolatility = new ContentBean(3);
        contentBeanVolatility.setLabel1("1日波动");
        contentBeanVolatility.setLabel2("5日波动");
        contentBeanVolatility.setRemind(false);

        contentBeanVolatility.setTitle("波动因子");
        contentBeanVolatility.setValidity1(score.getReturnSd1Level());
        contentBeanVolatility.setValidity2(score.getReturnSd5Level());
        contentBeanVolatility.setInfluenceCoefficient1(String.valueOf(MathUtils.scaleDoubeBy2(score.getReturnSd1Factor())));
        contentBeanVolatility.setInfluenceCoefficient2(String.valueOf(MathUtils.scaleDoubeBy2(score.getReturnSd5Factor())));
        //日波动因子
        contentBeanVolatility.setNewValue1(MathUtils.scaleDoubeBy2(bean.getReturnSd1()) + "%");
        contentBeanVolatility.setNewValue2(MathUtils.scaleDoubeBy2(bean.getReturnSd5()) + "%");
        contentBeanVolatility.setNewNumValue1(bean.getReturnSd1());
        contentBeanVolatility.setNewNumValue2(bean.getReturnSd5());

        // The add order fixes the order in which the groups are returned.
        contentBeanList.add(contentBeanShape);
        contentBeanList.add(contentBeanFund);
        contentBeanList.add(contentBeanTrend);
        contentBeanList.add(contentBeanTurnover);
        contentBeanList.add(contentBeanVolatility);
        return contentBeanList;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the injected references are dropped so a destroyed model
        // holds neither.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
