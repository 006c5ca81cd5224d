/*
 * Keeps a stored list of securities up to date with quote data for one screen, leaving out the
 * types rejected by isMainFundOptionType. A caller first loads the stored list with
 * initializationCodeMap, then builds code strings with generateStockCodes or one of the two
 * per-source builders; a fetch before that finds empty strings and sends nothing for the socket
 * path. Quotes come either from one socket request (getOptionalNetData and makeRequest) or from
 * one or two batched requests (getOptionalSZData). Every response is merged into the stored order
 * by sortFromNetOptionalList, keyed on market plus code, and sorted by the class-wide sortType and
 * sortOrder when sortType is not -1. The socket path passes the result to the presenter, while the
 * batched path leaves it in mOptionalBeanSortAll; CC keeps its own code strings apart from every
 * other type.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.module;

import com.jalvirex.android.aqf.requests.ResponseBean;
import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.SzyTransUtil;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.presenter.SelfChooseChildFragmentPresenter;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalListModule;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *    沪深自选列表数据模块
 */
public class SelfChooseListModuleImpl extends BaseModuleImpl implements OptionalListModule<OptionalBean> {

    /**
     * Orders two entries by the single field that sortType selects, reading the static sortType
     * and sortOrder on every call, so a change made through setSortType or setSortOrder applies to
     * the next sort done by any instance. Unequal values give 1 or -1 from the sign of their
     * difference. Equal values, and any sortType not listed here (-1 included), give 0, and
     * because Collections.sort is stable such pairs keep their stored order.
     */
    private static final Comparator<OptionalBean> OPTIONAL_SORT = (o1, o2) -> {
        int compareValue = 0;

        switch (SelfChooseListModuleImpl.sortType) {
            case 0: // 0 change_ratio
                // Example: changeRatio 0.0125 against -0.003 gives a positive difference, so 1,
                // and in ascending order the first entry goes after the second.
                if (o1.getChangeRatio() != o2.getChangeRatio()) {
                    compareValue = o1.getChangeRatio() - o2.getChangeRatio() > 0 ? 1 : -1;
                }
                break;
            case 3: // 3 current_price
                if (o1.getNow() != o2.getNow()) {
                    compareValue = o1.getNow() - o2.getNow() > 0 ? 1 : -1;
                }
                break;
            case 5: // 5 flux
                if (o1.getFlux() != o2.getFlux()) {
                    compareValue = o1.getFlux() - o2.getFlux() > 0 ? 1 : -1;
                }
                break;
            case 9: // 9 change_rate
                if (o1.getChangeRate() != o2.getChangeRate()) {
                    compareValue = o1.getChangeRate() - o2.getChangeRate() > 0 ? 1 : -1;
                }
                break;
            case 11: // 11 volume
                if (o1.getVolume() != o2.getVolume()) {
                    compareValue = o1.getVolume() - o2.getVolume() > 0 ? 1 : -1;
                }
                break;
            case 12: // 12 turnover
                if (o1.getTurnover() != o2.getTurnover()) {
                    compareValue = o1.getTurnover() - o2.getTurnover() > 0 ? 1 : -1;
                }
                break;
            case 8: // 8 WB_VOLUME
                if (o1.getWb() != o2.getWb()) {
                    compareValue = o1.getWb() - o2.getWb() > 0 ? 1 : -1;
                }
                break;
            case 6: // 6 exchange_rate
                if (o1.getHsl() != o2.getHsl()) {
                    compareValue = o1.getHsl() - o2.getHsl() > 0 ? 1 : -1;
                }
                break;
            case 7: // 7 volume_ratio
                if (o1.getVolRate() != o2.getVolRate()) {
                    compareValue = o1.getVolRate() - o2.getVolRate() > 0 ? 1 : -1;
                }
                break;
            case 10: // 10 pre_close_price
                if (o1.getLastClosePrice() != o2.getLastClosePrice()) {
                    compareValue = o1.getLastClosePrice() - o2.getLastClosePrice() > 0 ? 1 : -1;
                }
                break;
            case 13: // 13 high
                if (o1.getHeightPrice() != o2.getHeightPrice()) {
                    compareValue = o1.getHeightPrice() - o2.getHeightPrice() > 0 ? 1 : -1;
                }
                break;
            case 14: // 14 low
                if (o1.getLowPrice() != o2.getLowPrice()) {
                    compareValue = o1.getLowPrice() - o2.getLowPrice() > 0 ? 1 : -1;
                }
                break;
            // Cases 15 to 22 follow the same pattern, each on the field its getter reads.
            case 15:
                if (o1.getPgr() != o2.getPgr()) {
                    compareValue = o1.getPgr() - o2.getPgr() > 0 ? 1 : -1;
                }
                break;
            case 16:
                if (o1.getSjl() != o2.getSjl()) {
                    compareValue = o1.getSjl() - o2.getSjl() > 0 ? 1 : -1;
                }
                break;
            case 17:
                if (o1.getMainFundsFlow() != o2.getMainFundsFlow()) {
                    compareValue = o1.getMainFundsFlow() - o2.getMainFundsFlow() > 0 ? 1 : -1;
                }
                break;
            case 18:
                if (o1.getMainFundsFlowIn() != o2.getMainFundsFlowIn()) {
                    compareValue = o1.getMainFundsFlowIn() - o2.getMainFundsFlowIn() >
                            0 ? 1 : -1;
                }
                break;
            case 19:
                if (o1.getMainFundsFlowOut() != o2.getMainFundsFlowOut()) {
                    compareValue = o1.getMainFundsFlowOut() - o2.getMainFundsFlowOut() >
                            0 ? 1 : -1;
                }
                break;
            case 20:
                if (o1.getFiveChange() != o2.getFiveChange()) {
                    compareValue = o1.getFiveChange() -
                            o2.getFiveChange() > 0 ? 1 : -1;
                }
                break;
            case 21:
                if (o1.getFiveDayPer() != o2.getFiveDayPer()) {
                    compareValue = o1.getFiveDayPer() -
                            o2.getFiveDayPer() > 0 ? 1 : -1;
                }
                break;
            case 22:
                if (o1.getTenDayPer() != o2.getTenDayPer()) {
                    compareValue = o1.getTenDayPer() -
                            o2.getTenDayPer() > 0 ? 1 : -1;
                }
                break;
        }

        // sortOrder 1 flips the sign for descending order. 0, 2 and any other value return the
        // ascending result unchanged, so 2 sorts the same way as 0; the stored order is kept only
        // when sortType is -1 and no sort runs at all.
        switch (SelfChooseListModuleImpl.sortOrder) {
            case 0: //升序
                return compareValue;
            case 1: //降序
                return -compareValue;
            case 2: //不变
                return compareValue;
        }

        return compareValue;
    };

    /**
     * -1 makes both rebuild methods skip Collections.sort and keep the stored order. Static, so it
     * is shared by every instance of this class.
     */
    private static int sortType = -1;
    private static int sortOrder = 0;
    //判断是不是第一次进入此页面联网操作
    private boolean isFirst = true;

    //各类别的股票代码串
    private final StringBuilder SH_BUILDER = new StringBuilder();
    /**
     * Within this class only SH_BUILDER and SH_BUILDER_CC are ever appended to. This builder and
     * the other non-SZ builders are only emptied by generateSDStockCodes, so reading them through
     * generateStockCodesForSync yields empty strings.
     */
    private final StringBuilder HK_BUILDER = new StringBuilder();
    private final StringBuilder HK_INDEX_BUILDER = new StringBuilder();
    private final StringBuilder QQH_BUILDER = new StringBuilder();
    private final StringBuilder BK_BUILDER = new StringBuilder();
    private final StringBuilder NDO_CONTRACT_BUILDER = new StringBuilder();
    //SZ数据源的代码串
    private final StringBuilder SZ_HQ_BUILDER = new StringBuilder();
    /**
     * Holds the codes beyond the first 200 of each category from generateSZStockCodes, in the same
     * "code.market|" form as SZ_HQ_BUILDER. It is empty when no category passes 200.
     */
    private final StringBuilder SZ_HQ_OTHER_BUILDER = new StringBuilder();
    //持仓(CC)类型使用的代码串
    private final StringBuilder SH_BUILDER_CC = new StringBuilder();
    /**
     * CC counterparts of the builders above. There is no CC version of BK_BUILDER, so
     * generateStockCodesForSync returns null for CC with index 4.
     */
    private final StringBuilder HK_BUILDER_CC = new StringBuilder();
    private final StringBuilder HK_INDEX_BUILDER_CC = new StringBuilder();
    private final StringBuilder QQH_BUILDER_CC = new StringBuilder();
    private final StringBuilder NDO_CONTRACT_BUILDER_CC = new StringBuilder();
    //SZ数据源的持仓代码串
    private final StringBuilder SZ_HQ_BUILDER_CC = new StringBuilder();
    private final StringBuilder SZ_HQ_OTHER_BUILDER_CC = new StringBuilder();

    //当前显示的类型
    private OptionalType mShowingType = OptionalType.ALL;
    /**
     * Name stamped on decoded socket beans while mShowingType is OTHER; for any other view
     * makeRequest stamps the fixed default instead. Changed through setCustomizeName.
     */
    private String customizeName = "我的自选";

    //从data库请求回来的数据原始值
    private ArrayList<OptionalBean> mOptionalBeanDBCache = new ArrayList<>();

    //合并并排序后的结果
    private List<OptionalBean> mOptionalBeanSortAll = new ArrayList<>();
    /**
     * Latest bean per market-plus-code key, for example "SH600000". Nothing here clears it, so a
     * quote fetched earlier stays on its key across initializationCodeMap calls and is reused
     * until a newer response replaces it.
     */
    private LinkedHashMap<String, OptionalBean> mOptionalBeanMapAll = new
            LinkedHashMap<>();

    /**
     * The same array is turned into the request's field string and is also handed to the decoding
     * adapter in makeRequest, so the request and the decoder read one list.
     */
    private final int[] HS_FIELDS = {21, 22, 23, 24, 3, 12, 120, 138, 2, 1, 136, 137, 14, 7, 98, 99};

    /**
     * Built from HS_FIELDS on the first socket request and reused by every request after that.
     */
    private String hsTypesStr = null;

    /**
     * Receives the merged and sorted list after each socket response in makeRequest; the batched
     * path does not call it.
     */
    private SelfChooseChildFragmentPresenter mPresenter;


    /**
     * Every request started here registers its subscription in this container, so
     * shutDownRXContact can drop them all together.
     */
    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();

    public SelfChooseListModuleImpl(SelfChooseChildFragmentPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void initializationCodeMap(List<OptionalBean> list) {
        // A null list is ignored and the previous cache is kept, while an empty list empties it.
        // Only this list is replaced: mOptionalBeanMapAll keeps its entries, so beans already
        // fetched for the same keys win on the next rebuild.
        if (list == null) {
            return;
        }
        mOptionalBeanDBCache.clear();
        mOptionalBeanDBCache.addAll(list);
    }

    @Override
    public void notifyCacheMapUpData() {

    }

    @Override
    public void getOptionalNetData(OptionalType optionalType) {
        // Only index 0 is requested, which is the string built by generateSDStockCodes with
        // entries of the form "MARKET:CODE|". The trailing bar is dropped, so
        // "SH:600000|SZ:000001|" is sent as "SH:600000|SZ:000001"; an empty string sends nothing.
        String hsRefList = generateStockCodesForSync(optionalType, 0);
        if (hsRefList != null && hsRefList.length() > 0) {
            if (hsRefList.endsWith("|")) {
                hsRefList = hsRefList.substring(0, hsRefList.length() - 1);
            }
        }

        if (!TextUtils.isEmpty(hsRefList)) {
            if (TextUtils.isEmpty(hsTypesStr)) {
                hsTypesStr = ObjectUtil.FieldTypeArrayToString(HS_FIELDS);
            }
            Parameter parameter = new Parameter();
            parameter.addParameter("field", hsTypesStr);
            parameter.addParameter("stock_list", hsRefList);
            parameter.addParameter("funcno", "26000");
            parameter.addParameter("urlName", "HQ_URL_SOCKET");

            // Decoding, merging and the hand-off to the presenter all happen inside makeRequest.
            makeRequest(parameter, HS_FIELDS, SocketType.A, 0);
        }
    }

    @Override
    public void getOptionalData(@NonNull OptionalType optionalType) {
        // Forwards to the factory along with the current data-source type; the choice of fetch
        // path is made there.
        OptionalListModule.OptionalListFactory.getInstance(this)
                .getOptionalData(DataSource.getInstance().getSourceType(), optionalType);
    }

    @Override
    public void getOptionalRefreshData() {
    }

    @Override
    public void getOptionalSZData(@NonNull OptionalType optionalType) {
        String szRefList;
        String szRefListOther;

        // CC reads its own pair of strings, and every other type, ALL included, shares the general
        // pair.
        if (optionalType == OptionalType.CC) {
            szRefList = SZ_HQ_BUILDER_CC.toString();
            szRefListOther = SZ_HQ_OTHER_BUILDER_CC.toString();
        } else {
            szRefList = SZ_HQ_BUILDER.toString();
            szRefListOther = SZ_HQ_OTHER_BUILDER.toString();
        }


        // The trailing bar is stripped before splitting so that the last element is not empty; for
        // example "600000.sh|00700.hk|" splits into exactly two codes.
        if (szRefList.endsWith("|")) {
            szRefList = szRefList.substring(0, szRefList.length() - 1);
        }

        if (szRefListOther.length() > 0 && szRefListOther.endsWith("|")) {
            szRefListOther = szRefListOther.substring(0, szRefListOther.length() - 1);
        }
        String[] szArray = null;
        String[] szOtherArray = null;
        if (!StringUtils.isEmpty(szRefList)) {
            szArray = szRefList.split("\\|");
        }
        if (!StringUtils.isEmpty(szRefListOther)) {
            szOtherArray = szRefListOther.split("\\|");
        }
        // Two requests are sent only when both groups hold codes; otherwise the first group goes
        // out on its own.
        if (!ObjectUtil.isEmpty(szArray) && !ObjectUtil.isEmpty(szOtherArray)) {
            getSzNetData(szArray, szOtherArray);
        } else {
            getSzNetData(szArray);
        }

    }

    /**
     * Decodes and merges on the computation scheduler. The merged list stays in
     * mOptionalBeanSortAll and the subscriber does nothing with it, and an error ends the stream
     * with no further action.
     */
    @SuppressLint("CheckResult")
    private void getSzNetData(String[] optionalType) {
        disposable.add(getSZListOptional(optionalType)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(info -> {
                    sortFromNetOptionalList(transactionSZData(new ArrayList<>(info.quoteItems)));
                    return mOptionalBeanSortAll;
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<List<OptionalBean>>() {
                    @Override
                    public void accept(List<OptionalBean> optionalBeans) throws Exception {
                    }
                }, throwable -> {
                }));
    }

    //合并两路请求，解析两路返回的数据
    @SuppressLint("CheckResult")
    private void getSzNetData(String[] optionalType, String[] optionalTypeOtehr) {
        // Zip waits for one response from each request and joins their items, first group before
        // second, so each code is decoded once whichever batch it arrived in.
        disposable.add(Flowable.zip(getSZListOptional(optionalType), getSZListOptional
                (optionalTypeOtehr), (quoteItemResponse, quoteItemResponse2) -> {
            ArrayList<QuoteItem> quoteItems = new ArrayList<>(quoteItemResponse.quoteItems);
            quoteItems.addAll(quoteItemResponse2.quoteItems);
            return transactionSZData(quoteItems);
        }).observeOn(SchedulerProvider.getInstance().computation())
                .map(optionalBeans -> {
                    sortFromNetOptionalList(optionalBeans);
                    return mOptionalBeanSortAll;
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<List<OptionalBean>>() {
                    @Override
                    public void accept(List<OptionalBean> optionalBeans) throws Exception {
                    }
                }, throwable -> {
                }));
    }

    //SZ数据源返回数据的解析
    private ArrayList<OptionalBean> transactionSZData(ArrayList<QuoteItem> quoteItems) {
        // Builds one bean per quote item in response order; market and type come from the
        // SzyTransUtil mappings, and the prices come from the formatted fields.
        ArrayList<OptionalBean> optionalBeans = new ArrayList<>();
        for (QuoteItem item : quoteItems) {
            OptionalBean optionalBean = new OptionalBean();
            int stockType = 0;
            String code = item.symbol;
            if (!StringUtils.isEmpty(code)) {
                // The symbol carries a suffix after the first dot: "600000.sh" gives code
                // "600000". An empty symbol leaves the code unset.
                String[] splitCode = code.split("\\.");
                code = splitCode[0];
                optionalBean.setCode(code);
            }
            optionalBean.setName(item.name);
            String market = item.market;
            // 根据证券市场获取所属市场
            optionalBean.setMarket(SzyTransUtil.transSZMarket(market));
            //北交所的区分
            if ("bj".equals(market)) {
                // For "bj" items transBjType fills the bean from stCode and subtype, and no type
                // is set directly here.
                SzyTransUtil.transBjType(optionalBean, item.stCode, item.subtype);
            } else if ("hk".equals(market)) {
                // Replaces the market set just above with "HK" before the type is mapped.
                optionalBean.setMarket("HK");
                // 根据证券栏位判断所属证券类型
                stockType = SzyTransUtil.transHkStockType(item.subtype);
                optionalBean.setType(stockType);
            } else {
                // 根据证券栏位判断所属证券类型
                stockType = SzyTransUtil.transSZStockType(market, item.subtype);
                optionalBean.setType(stockType);
            }
            // If either flag equals "1" the financing state is marked; otherwise the bean keeps
            // whatever it had.
            if ("1".equals(item.buCode) || "1".equals(item.suCode)) {
                optionalBean.setFinancingState("1");
            }
            // 停牌状态
            optionalBean.setIsSuspend(SzyTransUtil.transSuspend(item.status) + "");
            //最新价
            optionalBean.setNow(NumberUtils.parseFloat(item.lastPriceFormatted));
            //涨跌额
            String change = item.changeFormatted;
            // An empty change string gives 0. Anything else goes to Float.parseFloat, which throws
            // on text it cannot read, and inside the Rx chain that failure ends the stream through
            // its error handler, so the whole batch is lost.
            optionalBean.setChangeValue(SzyTransUtil.isEmptyAsString(change) ? 0 :
                    Float.parseFloat(change));
            //涨跌幅
            String changeSign = item.changeSign;
            // The percentage is divided by 100 and then multiplied by the sign derived from changeSign,
            // e.g. "1.25" becomes 0.0125 before the sign is applied.
            optionalBean.setChangeRatio(NumberUtils.parseFloat(item.changeRate) / 100 * NumberUtils.determineSZSign(changeSign));
            //总市值
            optionalBean.setTotalValue(NumberUtils.parseFloat(item.totalValue));
            String preClosePrice = item.preClosePriceFormatted;
            // Same empty-as-zero rule and parse as the change value above.
            optionalBean.setLastClosePrice(SzyTransUtil.isEmptyAsString(preClosePrice) ? 0 :
                    Float.parseFloat(preClosePrice));
            optionalBean.setOpen(NumberUtils.parseFloat(item.openPrice));
            optionalBeans.add(optionalBean);
        }
        return optionalBeans;
    }

    //SZ数据源的行情请求
    private Flowable<QuoteResponse> getSZListOptional(@NonNull String[] optionalTypes) {
        // Request code 2008 with the codes as arguments. firstElement keeps only the first
        // emission, so one call yields at most one response.
        return new SzyCallBackEnqueueHandler(2008, (Object[]) optionalTypes).firstElement().toFlowable();
    }

    @SuppressLint("CheckResult")
    private void makeRefreshRequest(Parameter parameter, int[] fields, SocketType socketType, int param) {
        // Decodes the same way as makeRequest but always stamps customizeName, and its subscriber
        // only checks the response for results without merging or forwarding them.
        disposable.add(RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false, parameter,
                new HighEfficiencyCustomizeTypeAdapter<>(OptionalBean.class, fields, socketType, param)
                        .addInterceptor((index, optionalBean) -> {
                            // The same index rewrites as in makeRequest.
                            if (index == 2) {
                                // 6位代码拆分为2位市场和4位代码
                                String code = optionalBean.getCode();
                                if (code.length() == 6) {
                                    String market = code.substring(0, 2);
                                    String code_value = code.substring(2, 6);
                                    optionalBean.setMarket(market);
                                    optionalBean.setCode(code_value);
                                    optionalBean.setType(71);
                                }
                            } else if (index == 5) {
                                optionalBean.setType(62);
                            }
                            optionalBean.setCustomizeName(customizeName);
                            return optionalBean;
                        }), new TypeToken<HighEfficiencyAnalysisObjectBean<OptionalBean>>() {
}
                        .getType()).firstElement().toFlowable().observeOn(SchedulerProvider.getInstance().computation())
                .subscribe(beanResponse -> {
                    HighEfficiencyAnalysisObjectBean<OptionalBean> bean = ((ResponseBean<HighEfficiencyAnalysisObjectBean<OptionalBean>>) beanResponse).getT();
                    if (bean == null || bean.getResults() == null) {
                        return;
                    }
                    bean.getResults();
                }, throwable -> {
                }));
    }

    @SuppressLint("CheckResult")
    @Override
    public void makeRequest(Parameter parameter, int[] fields, SocketType socketType, int param) {
        // Decodes the socket response with the given fields and rewrites each bean through the
        // interceptor. Then, on the computation scheduler, it merges the results into the stored
        // list and passes the sorted list to the presenter.
        disposable.add(RequestObservableHelper.requestGson(false, CacheType.DISK_W, false, false,
                parameter, new HighEfficiencyCustomizeTypeAdapter<>(OptionalBean.class, fields,
                        socketType, param)
                        .addInterceptor((index, optionalBean) -> {
                            // For index 2 a six-character code is split, so "AB1234" becomes
                            // market "AB" and code "1234" with type 71; codes of other lengths
                            // pass unchanged. For index 5 only the type is set, to 62.
                            if (index == 2) {
                                // 6位代码拆分为2位市场和4位代码
                                String code = optionalBean.getCode();
                                if (code.length() == 6) {
                                    String market = code.substring(0, 2);
                                    String code_value = code.substring(2, 6);
                                    optionalBean.setMarket(market);
                                    optionalBean.setCode(code_value);
                                    optionalBean.setType(71);
                                }
                            } else if (index == 5) {
                                optionalBean.setType(62);
                            }
                            // The OTHER view takes customizeName, and every other view gets the
                            // fixed default.
                            optionalBean.setCustomizeName(mShowingType != OptionalType.OTHER ? "我的自选" : customizeName);
                            return optionalBean;
                        }), new TypeToken<HighEfficiencyAnalysisObjectBean<OptionalBean>>() {
                }.getType())
                .firstElement()
                .toFlowable().observeOn(SchedulerProvider.getInstance().computation())
                .concatMap(httpResponse -> {
                    // A missing body or result list becomes an empty list, which still runs the
                    // merge: the stored entries are rebuilt from the cache and the presenter is
                    // still refreshed.
                    HighEfficiencyAnalysisObjectBean<OptionalBean> bean = ((ResponseBean<HighEfficiencyAnalysisObjectBean<OptionalBean>>) httpResponse).getT();
                    if (bean == null || bean.getResults() == null) {
                        return Flowable.just(new ArrayList<OptionalBean>());
                    }
                    return Flowable.just(bean.getResults());
                })
                .subscribe(results -> {
                            sortFromNetOptionalList((List<OptionalBean>) results);
                            // Flowable.just wraps the live mOptionalBeanSortAll rather than a
                            // copy, so a later merge that clears and refills that same list
                            // changes the items seen through it.
                            mPresenter.reFreshDataList(Flowable.just(mOptionalBeanSortAll));
                        }, throwable -> {
                        }
                ));
    }

    /*
        将请求回来的数据按本地缓存的顺序合并到map中：
        缓存中存在相同市场和代码的数据时用请求回来的数据替换，然后按排序规则排序。
         */
    @Override
    public void sortFromNetOptionalList(List<OptionalBean> updateBeans) {
        // Locks on this, the same monitor used by the synchronized
        // sortFromMemoryCacheOptionalList, so the two never rebuild mOptionalBeanSortAll at the
        // same time.
        synchronized (this) {
            mOptionalBeanSortAll.clear();
            // The output follows the stored order. Entries that fail isMainFundOptionType are
            // skipped, and response beans whose key is not in the store are dropped.
            for (int keyIndex = 0; keyIndex < mOptionalBeanDBCache.size(); keyIndex++) {
                if (isMainFundOptionType(mOptionalBeanDBCache.get(keyIndex).getType())) {
                    String key = mOptionalBeanDBCache.get(keyIndex).getMarket() +
                            mOptionalBeanDBCache.get(keyIndex).getCode();
                    //先行把原表放进去
                    if (!mOptionalBeanMapAll.containsKey(key)) {
                        // The stored bean seeds the map only the first time a key is seen; on
                        // later calls the map keeps whichever quote was merged last.
                        mOptionalBeanMapAll.put(key, mOptionalBeanDBCache.get(keyIndex));
                    }
                    if (updateBeans != null && updateBeans.size() > 0) {
                        // A linear search runs for each stored entry, so the cost grows with the
                        // stored count times the response count, and the first matching response
                        // wins.
                        for (OptionalBean updateBean : updateBeans) {
                            String updatekey = updateBean.getMarket() + updateBean.getCode();
                            //拿到对比发起请求回来的数据
                            if (updatekey.equals(key)) {
                                // Writing the response back into mOptionalBeanDBCache means later
                                // memory-only rebuilds also see the fresh bean.
                                mOptionalBeanDBCache.set(keyIndex, updateBean);
                                mOptionalBeanMapAll.put(key, updateBean);
                                break;
                            }
                        }
                    }
                    // Duplicate stored keys each add the same map bean, so the list can hold one
                    // bean twice.
                    mOptionalBeanSortAll.add(mOptionalBeanMapAll.get(key));
                }
            }
            // Sorted in place on the shared list, unlike the memory path, which sorts a copy.
            if (sortType != -1) {
                Collections.sort(mOptionalBeanSortAll, OPTIONAL_SORT);
            }
        }
    }

    /**
     * 从内存缓存中重新组装并排序，
     * 没有网络请求的操作
     */
    @Override
    public synchronized List<OptionalBean> sortFromMemoryCacheOptionalList() {
        // Same rebuild as sortFromNetOptionalList, but without any response data.
        mOptionalBeanSortAll.clear();
        for (int keyIndex = 0; keyIndex < mOptionalBeanDBCache.size(); keyIndex++) {
            if (isMainFundOptionType(mOptionalBeanDBCache.get(keyIndex).getType())) {
                String key = mOptionalBeanDBCache.get(keyIndex).getMarket() +
                        mOptionalBeanDBCache.get(keyIndex).getCode();
                if (!mOptionalBeanMapAll.containsKey(key)) {
                    mOptionalBeanMapAll.put(key, mOptionalBeanDBCache.get(keyIndex));
                }
                mOptionalBeanSortAll.add(mOptionalBeanMapAll.get(key));
            }
        }
        // Sorting a copy and then swapping the field means a list handed out earlier keeps its old
        // order and is not cleared by later rebuilds. With sortType -1 the field keeps the same
        // list object.
        ArrayList<OptionalBean> temSortAll = new ArrayList<>(mOptionalBeanSortAll);

        if (sortType != -1) {
            Collections.sort(temSortAll, OPTIONAL_SORT);
            mOptionalBeanSortAll = temSortAll;
        }
        return mOptionalBeanSortAll;
    }

    /**
     * Returns the live list, not a copy; every rebuild clears and refills it.
     */
    public List<OptionalBean> getMemoryDatas() {
        return mOptionalBeanSortAll;
    }

    @Override
    public void writeIntoDataBaseUpdate(OptionalType optionalType, List<OptionalBean> optionalBeans) {
        // The database write is delegated to the shared OptionalModuleImpl instance.
        OptionalModuleImpl.getInstance().optionalDbUpdate(optionalType, optionalBeans);
    }

    @Override
    public String generateStockCodesForSync(OptionalType optionalType, int index) {
        // Index 0 is the string from generateSDStockCodes, and 1 to 5 are the other non-SZ
        // builders. CC has no index 4, and any index without a case returns null.
        if (optionalType != OptionalType.CC) {
            switch (index) {
                //沪深
                case 0:
                    return SH_BUILDER.toString();
                //港股
                case 1:
                    return HK_BUILDER.toString();
                //港股指数
                case 2:
                    return HK_INDEX_BUILDER.toString();
                case 3:
                    return QQH_BUILDER.toString();
                case 4:
                    return BK_BUILDER.toString();
                case 5:
                    return NDO_CONTRACT_BUILDER.toString();
            }
        } else {
            switch (index) {
                case 0:
                    return SH_BUILDER_CC.toString();
                case 1:
                    return HK_BUILDER_CC.toString();
                case 2:
                    return HK_INDEX_BUILDER_CC.toString();
                case 3:
                    return QQH_BUILDER_CC.toString();
                case 5:
                    return NDO_CONTRACT_BUILDER_CC.toString();
            }
        }
        return null;
    }

    // 按当前数据源生成代码串
    @Override
    public void generateStockCodes(OptionalType optionalType, List<OptionalBean> optionalBeans) {
        // Null returns without touching the stored strings; otherwise the factory receives the
        // list together with the current data-source type.
        if (optionalBeans == null) {
            return;
        }
        OptionalListModule.OptionalListFactory.getInstance(this)
                .generateStockCodes(DataSource.getInstance().getSourceType(), optionalType, optionalBeans);
    }


    //生成沪深代码串
    @Override
    public void generateSDStockCodes(OptionalType optionalType, List<OptionalBean> optionalBeans) {
        // Null returns early and keeps the previous strings.
        if (optionalBeans == null) {
            return;
        }
        StringBuilder systemCode = new StringBuilder();
        for (OptionalBean bean : optionalBeans) {
            // Beans with market "MAIN" are retyped to 102 in place and before the filter, so the
            // caller's objects change as well and the new type decides whether they pass.
            if ("MAIN".equals(bean.getMarket())) {
                bean.setType(102);
            }
            if (isMainFundOptionType(bean.getType())) {
                // Each bean that passes adds "MARKET:CODE|", for example "SH:600000|".
                systemCode.append(bean.getMarket());
                systemCode.append(":");
                systemCode.append(bean.getCode());
                systemCode.append("|");
            }
        }
        // Every non-SZ builder of the chosen family is emptied and only the SH one is refilled, so
        // an empty or fully filtered list leaves all of them empty.
        if (optionalType == OptionalType.CC) {
            if (HK_BUILDER_CC.length() > 0) {
                HK_BUILDER_CC.delete(0, HK_BUILDER_CC.length());
            }
            if (HK_INDEX_BUILDER_CC.length() > 0) {
                HK_INDEX_BUILDER_CC.delete(0, HK_INDEX_BUILDER_CC.length());
            }
            if (QQH_BUILDER_CC.length() > 0) {
                QQH_BUILDER_CC.delete(0, QQH_BUILDER_CC.length());
            }
            if (SH_BUILDER_CC.length() > 0) {
                SH_BUILDER_CC.delete(0, SH_BUILDER_CC.length());
            }
            if (NDO_CONTRACT_BUILDER_CC.length() > 0) {
                NDO_CONTRACT_BUILDER_CC.delete(0, NDO_CONTRACT_BUILDER_CC.length());
            }
            SH_BUILDER_CC.append(systemCode.toString());
        } else {
            if (HK_BUILDER.length() > 0) {
                HK_BUILDER.delete(0, HK_BUILDER.length());
            }
            if (HK_INDEX_BUILDER.length() > 0) {
                HK_INDEX_BUILDER.delete(0, HK_INDEX_BUILDER.length());
            }
            if (QQH_BUILDER.length() > 0) {
                QQH_BUILDER.delete(0, QQH_BUILDER.length());
            }
            if (SH_BUILDER.length() > 0) {
                SH_BUILDER.delete(0, SH_BUILDER.length());
            }
            if (BK_BUILDER.length() > 0) {
                BK_BUILDER.delete(0, BK_BUILDER.length());
            }
            if (NDO_CONTRACT_BUILDER.length() > 0) {
                NDO_CONTRACT_BUILDER.delete(0, NDO_CONTRACT_BUILDER.length());
            }
            SH_BUILDER.append(systemCode.toString());
        }
    }


    //排除三板、板块、港股、指数和NDO类型
    private boolean isMainFundOptionType(int optionalType) {
        // Returns true only when none of the five StockTypeUtils checks matches. Both
        // generateSDStockCodes and the two rebuild methods use it, so changing it alters both what
        // is requested and what is shown.
        if (!StockTypeUtils.isThird(optionalType) && !StockTypeUtils.isBk(optionalType)
                && !StockTypeUtils.isHK(optionalType) && !StockTypeUtils.isIndex(optionalType)
                && !StockTypeUtils.isNDO(optionalType)) {
            return true;
        }
        return false;
    }


    //生成SZ数据源的代码串，每类前200个放入第一组，其余放入第二组
    @Override
    public void generateSZStockCodes(OptionalType optionalType, List<OptionalBean> beanContent) {
        // An empty list returns early and keeps the previous strings.
        if (ObjectUtil.isEmpty(beanContent)) {
            return;
        }
        StringBuilder szBuilder = new StringBuilder();
        StringBuilder szOtherBuilder = new StringBuilder();
        // Each category has its own counter: its first 200 codes go to the first group and the
        // rest to the second. For example 250 SH and 10 SZ codes give a first group of 200 SH plus
        // 10 SZ and a second group of 50 SH.
        int sbCount = 0;
        int hkCount = 0;
        int shCount = 0;
        int szCount = 0;
        for (OptionalBean bean : beanContent) {
            int type = bean.getType();
            // The checks run in order: the isThird type first, then GGT or HK types, then market
            // SH or SZ. Anything else goes into neither group, and isMainFundOptionType is not
            // applied on this path.
            if (StockTypeUtils.isThird(type)) {//北交所
                if (sbCount < 200) {
                    szBuilder.append(bean.getCode());
                    szBuilder.append(".").append("bj");
                    szBuilder.append("|");
                } else {
                    szOtherBuilder.append(bean.getCode());
                    szOtherBuilder.append(".").append("bj");
                    szOtherBuilder.append("|");
                }
                sbCount++;
            } else if (StockTypeUtils.isGGT(type) || StockTypeUtils.isHK(type)) {
                if (hkCount < 200) {
                    szBuilder.append(bean.getCode());
                    szBuilder.append(".").append("hk");
                    szBuilder.append("|");
                } else {
                    szOtherBuilder.append(bean.getCode());
                    szOtherBuilder.append(".").append("hk");
                    szOtherBuilder.append("|");
                }
                hkCount++;
            } else {
                // The market is compared without regard to case, so "sh" and "SH" both count.
                if (bean.getMarket().equalsIgnoreCase("SH")) {
                    if (shCount < 200) {
                        szBuilder.append(bean.getCode());
                        szBuilder.append(".").append("sh");
                        szBuilder.append("|");
                    } else {
                        szOtherBuilder.append(bean.getCode());
                        szOtherBuilder.append(".").append("sh");
                        szOtherBuilder.append("|");
                    }
                    shCount++;
                } else if (bean.getMarket().equalsIgnoreCase("SZ")) {
                    if (szCount < 200) {
                        szBuilder.append(bean.getCode());
                        szBuilder.append(".").append("sz");
                        szBuilder.append("|");
                    } else {
                        szOtherBuilder.append(bean.getCode());
                        szOtherBuilder.append(".").append("sz");
                        szOtherBuilder.append("|");
                    }
                    szCount++;
                }  //其他类型不处理
            }
        }

        // Only the pair for CC, or only the pair for the general family, is replaced, so updating
        // one never disturbs the other.
        if (optionalType == OptionalType.CC) {
            if (SZ_HQ_BUILDER_CC.length() > 0) {
                SZ_HQ_BUILDER_CC.delete(0, SZ_HQ_BUILDER_CC.length());
            }
            SZ_HQ_BUILDER_CC.append(szBuilder.toString());

            if (SZ_HQ_OTHER_BUILDER_CC.length() > 0) {
                SZ_HQ_OTHER_BUILDER_CC.delete(0, SZ_HQ_OTHER_BUILDER_CC.length());
            }
            SZ_HQ_OTHER_BUILDER_CC.append(szOtherBuilder.toString());
        } else {
            if (SZ_HQ_BUILDER.length() > 0) {
                SZ_HQ_BUILDER.delete(0, SZ_HQ_BUILDER.length());
            }
            SZ_HQ_BUILDER.append(szBuilder.toString());

            if (SZ_HQ_OTHER_BUILDER.length() > 0) {
                SZ_HQ_OTHER_BUILDER.delete(0, SZ_HQ_OTHER_BUILDER.length());
            }
            SZ_HQ_OTHER_BUILDER.append(szOtherBuilder.toString());
        }
    }

    @Override
    public void refreshable(long period, long currentTimeMillis) {
        // The first call always fetches the ALL list over the socket. Later calls fetch again only
        // inside the refresh window that DateUtils reports for "HK", while
        // QuotationConfigUtils.IsPushHadLife is false and the source type is 1.
        int sourceType = DataSource.getInstance().getSourceType();
        if (isFirst) {
            getOptionalNetData(OptionalType.ALL);
            isFirst = false;
        } else if (DateUtils.isRefreshTime(System.currentTimeMillis(), "HK") && !QuotationConfigUtils.IsPushHadLife
                && sourceType == 1) {
            if (!QuotationConfigUtils.IsPushHadLife) {
                getOptionalNetData(OptionalType.ALL);
            } else {
                getOptionalRefreshData();
            }
        }
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return false;
    }

    public OptionalType getShowingType() {
        return mShowingType;
    }

    public void setShowingType(OptionalType type) {
        mShowingType = type;
    }

    public void setCustomizeName(String name) {
        customizeName = name;
    }

    @Override
    public boolean isForceRefresh() {
        return false;
    }

    /**
     * Returns null for every key.
     */
    @Override
    public Integer[] reMoveFromCatch(String key) {
        return null;
    }

    @Override
    public void shutDownRXContact() {
        // Calls clear on the container that holds every subscription this class starts, covering
        // both fetch paths.
        disposable.clear();
    }

    /**
     * Instance getters over static fields, so every instance reports the same values.
     */
    public int getSortOrder() {
        return sortOrder;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Static: sets the field OPTIONAL_SORT reads for every instance. It takes effect at the next
     * rebuild and does not re-sort lists already built.
     */
    public static void setSortType(int type) {
        sortType = type;
    }

    /**
     * 0 gives ascending order and 1 descending; 2 and any other value sort the same as 0.
     */
    public static void setSortOrder(int order) {
        sortOrder = order;
    }
}
