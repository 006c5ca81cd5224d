/*
 * Loads index quotes through a callback-based handler and converts each QuoteItem into an
 * OptionalBean. getIndexListData sends the whole code array in one handler call created with 2008,
 * keeps the first response, moves to the computation scheduler, and maps the response's quoteItems
 * through transactionSZData. Unlike OptionalSdIndexModule, isRefresh always returns true;
 * isForceRefresh returns false. Instances come from a lazily created singleton.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module;

import android.support.annotation.NonNull;

import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.SzyTransUtil;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class OptionalSzyIndexModule extends BaseModuleImpl implements OptionalIndexModule {

    private static volatile OptionalSzyIndexModule optionalSzyIndexModule;

    private OptionalSzyIndexModule() {
    }

    public static OptionalSzyIndexModule getInstance() {
        if (optionalSzyIndexModule == null) {
            synchronized (OptionalSzyIndexModule.class) {
                if (optionalSzyIndexModule == null) {
                    optionalSzyIndexModule = new OptionalSzyIndexModule();
                }
            }
        }
        return optionalSzyIndexModule;
    }

    /**
     * Returns true for any time value.
     */
    @Override
    public boolean isRefresh(long time) {
        return true;
    }

    @Override
    public boolean isForceRefresh() {
        return false;
    }

    @Override
    public Flowable<List<OptionalBean>> getIndexListData(String[] indexCodes) {
        // An empty code array returns an empty Flowable without making a request.
        if (ObjectUtil.isEmpty(indexCodes)) {
            return Flowable.empty();
        }
        // The raw response is cast to QuoteResponse, and its items are copied into a new ArrayList
        // before conversion.
        return this.getSZListOptional(indexCodes).observeOn(SchedulerProvider.getInstance().computation()).map(optionalObject -> transactionSZData(new ArrayList<>(((QuoteResponse) optionalObject).quoteItems)));
    }

    private Flowable getSZListOptional(@NonNull String[] call) {
        // Only the first callback result is kept. The Flowable is raw, so the caller casts its
        // element.
        return new SzyCallBackEnqueueHandler(2008, (Object[]) call).firstElement().toFlowable();
    }

    private ArrayList<OptionalBean> transactionSZData(ArrayList<QuoteItem> socketObjectArrayList) {

        ArrayList<OptionalBean> optionalBeansList = new ArrayList<>();
        for (QuoteItem item : socketObjectArrayList) {
            OptionalBean optionalBean = new OptionalBean();
            String code = item.symbol;
            if (!StringUtils.isEmpty(code)) {
                // Keeps the text before the first dot: "600000.sh" becomes "600000". A symbol
                // without a dot is kept whole, and an empty one leaves the code unset.
                optionalBean.setCode(code.split("\\.")[0]);
            }
            optionalBean.setName(item.name);

            String market = item.market;
            // Market is set from transSZMarket first; for "hk" it is then overwritten with "HK".
            // For "bj", transBjType sets the type from stCode and subtype.
            optionalBean.setMarket(SzyTransUtil.transSZMarket(market));
            if ("bj".equals(market)) {
                SzyTransUtil.transBjType(optionalBean, item.stCode, item.subtype);
            } else if ("hk".equals(market)) {
                optionalBean.setMarket("HK");
                optionalBean.setType(SzyTransUtil.transHkStockType(item.subtype));
            } else {
                optionalBean.setType(SzyTransUtil.transSZStockType(market, item.subtype));
            }

            // Set to "1" when either buCode or suCode is "1"; otherwise it is left as the bean's
            // default.
            if ("1".equals(item.buCode) || "1".equals(item.suCode)) {
                optionalBean.setFinancingState("1");
            }
            optionalBean.setIsSuspend(String.valueOf(SzyTransUtil.transSuspend(item.status)));

            optionalBean.setNow(NumberUtils.parseFloat(item.lastPriceFormatted));
            String changeValue = item.changeFormatted;
            // Empty values become "0" before Float.parseFloat, which would throw
            // NumberFormatException on an empty string; preClose gets the same treatment below.
            if (SzyTransUtil.isEmptyAsString(changeValue)) {
                changeValue = "0";
            }
            optionalBean.setChangeValue(Float.parseFloat(changeValue));
            // The rate is divided by 100 and multiplied by the factor from determineSZSign: a rate
            // of "2.5" with a factor of -1 gives -0.025.
            optionalBean.setChangeRatio(NumberUtils.parseFloat(item.changeRate) / 100.0f * NumberUtils.determineSZSign(item.changeSign));
            optionalBean.setTotalValue(NumberUtils.parseFloat(item.totalValue));
            String lastClose = item.preClosePriceFormatted;
            if (SzyTransUtil.isEmptyAsString(lastClose)) {
                lastClose = "0";
            }
            optionalBean.setLastClosePrice(Float.parseFloat(lastClose));
            optionalBean.setOpen(NumberUtils.parseFloat(item.openPrice));

            optionalBeansList.add(optionalBean);
        }

        return optionalBeansList;
    }

}
