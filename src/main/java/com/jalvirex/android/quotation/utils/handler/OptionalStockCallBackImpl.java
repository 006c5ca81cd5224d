/*
 * Fetches the user's optional-stock list through the optional-list presenter and hands it once, as
 * a JSON array string, to a ModuleCallback. getOptionStocks maps the request to an OptionalType
 * and reads the local list. If every entry has a name it delivers the list at once; otherwise it
 * asks the presenter for a network refresh, and a list later passed to reFreshAllDataList is
 * delivered the same way. The object serves as the presenter's view but draws nothing, and after
 * delivery onDestroy tears down the presenter, the subscriptions and the callback.
 */
package com.jalvirex.android.quotation.utils.handler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.module.ModuleCallback;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.interfaces.OptionalFragmentSortInterface;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.ITkOptionalListTaskContract;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.TkOptionalListFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.TkOptionalListFragmentPresenter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionalStockCallBackImpl implements ITkOptionalListTaskContract.IOptionalListView {

    /**
     * Holds the subscriptions from both loads so onDestroy can cancel them together. It is null
     * after onDestroy, so neither load may be started on this instance again.
     */
    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();
    private MyPresenter mPresenter = new MyPresenter();
    /**
     * Receives the JSON result; set by getOptionStocks and cleared by onDestroy, after which the
     * null checks drop any late result.
     */
    private ModuleCallback mCallback;
    /**
     * Shared with the presenter through getCountDownLatch; null until the first onCountDownLatch
     * call.
     */
    private CountDownLatch mCountDownLatch;

    /**
     * Stops the presenter, disposes the pending subscriptions if they are not yet disposed, and
     * forgets the callback. Both result handlers call it right after delivery.
     */
    public void onDestroy() {
        mPresenter.onDestroy();
        if (!disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        mCallback = null;
    }

    public OptionalStockCallBackImpl() {
        mPresenter.subscriber(this);
    }

    class MyPresenter extends TkOptionalListFragmentPresenter {
        @Override
        public void onCountDownLatch(int settingsValue) {
            super.onCountDownLatch(settingsValue);
            try {
                if (mCountDownLatch == null) {
                    mCountDownLatch = new CountDownLatch(settingsValue);
                    mCountDownLatch.await();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public CountDownLatch getCountDownLatch() {
            return mCountDownLatch;
        }
    }

    /**
     * Builds the same JSON array as getOptionStocks, but without the missing-name check, on the
     * computation scheduler. It then delivers the result on the UI scheduler and tears the
     * instance down; an empty list delivers [].
     */
    @Override
    public void reFreshAllDataList(Flowable<List<OptionalBean>> listFlowable) {
        disposable.add(listFlowable
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap((Function<List<OptionalBean>, Flowable<String>>) optionList -> {
                    ArrayList<OptionalBean> tmpBeans = new ArrayList<>(optionList);
                    JSONArray jsonArray = new JSONArray();
                    for (OptionalBean tmpBean : tmpBeans) {
                        JSONObject stockObject = new JSONObject();
                        stockObject.put("stockCode", tmpBean.getCode());
                        stockObject.put("stockMarket", tmpBean.getMarket());
                        stockObject.put("stockName", tmpBean.getName() == null ? "" : tmpBean.getName());
                        stockObject.put("stockType", "" + tmpBean.getType());
                        jsonArray.put(stockObject);
                    }
                    return Flowable.just(jsonArray.toString());
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(jsonStrings -> {
                    if (mCallback != null) {
                        mCallback.onModuleMessageCallback(jsonStrings);
                    }
                    // The callback runs before onDestroy because onDestroy clears mCallback;
                    // swapping the two would lose the message.
                    onDestroy();
                }, throwable -> {

                }));
    }

    public void getOptionStocks(ModuleCallback callback, String param) {
        mCallback = callback;
        String fragmentTitle = "我的自选";
        try {
            JSONObject jsonObject = new JSONObject(param);
            // Only an isRealGroup of true, in any letter case, switches to the name in
            // TkOptionalListFragment.mCustomizeName. A missing key, or a param that is not valid
            // JSON, keeps the default title.
            if ("true".equalsIgnoreCase(jsonObject.optString("isRealGroup"))) {
                fragmentTitle = TkOptionalListFragment.mCustomizeName;
            }
        } catch (Exception e) {

        }

        OptionalType type;
        // Any title not listed here falls back to OptionalType.ALL, while the title itself is
        // still passed on below.
        switch (fragmentTitle) {
            case "我的自选":
                type = OptionalType.ALL;
                break;
            case "沪深":
                type = OptionalType.HS;
                break;
            case "港股":
                type = OptionalType.HK;
                break;
            case "我的持仓":
                type = OptionalType.CC;
                break;
            default:
                type = OptionalType.ALL;
                break;
        }

        disposable.add(mPresenter.getOptionalDbList(type, fragmentTitle, -1)
                .flatMap((Function<List<OptionalBean>, Flowable<String>>) optionList -> {
                    ArrayList<OptionalBean> tmpBeans = new ArrayList<>(optionList);
                    JSONArray jsonArray = new JSONArray();
                    for (OptionalBean tmpBean : tmpBeans) {
                        JSONObject stockObject = new JSONObject();
                        stockObject.put("stockCode", tmpBean.getCode());
                        stockObject.put("stockMarket", tmpBean.getMarket());
                        stockObject.put("stockName", tmpBean.getName() == null ? "" : tmpBean.getName());
                        stockObject.put("stockType", "" + tmpBean.getType());
                        jsonArray.put(stockObject);

                        // 本地数据缺少名称时改为请求网络
                        if (TextUtils.isEmpty(tmpBean.getName()) || "null".equals(tmpBean.getName())) {
                            // One entry with an empty name or the text null is enough: the partly
                            // built array is dropped and an empty string is emitted. E.g. for [A
                            // named, B named null] the array holds only A when B stops the loop.
                            return Flowable.just("");
                        }
                    }
                    return Flowable.just(jsonArray.toString());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonStrings -> {
                    // An empty list still yields the non-empty string [] and is delivered; only
                    // the missing-name case reaches the network branch.
                    if (!TextUtils.isEmpty(jsonStrings)) {
                        if (mCallback != null) {
                            mCallback.onModuleMessageCallback(jsonStrings);
                        }
                        onDestroy();
                    } else {
                        // This branch does not call onDestroy, so mCallback stays set, and a list
                        // the presenter later passes to reFreshAllDataList can still be delivered.
                        mPresenter.sendOptionListNetRequest(OptionalType.ALL);
                    }
                }, throwable -> {

                }));
    }


    /**
     * The object draws nothing: the remaining view callbacks do nothing, and the getters below
     * return null or 0, so getContext gives callers no Context.
     */
    @Override
    public void reFreshDataList(Flowable<List<OptionalBean>> listFlowable) {

    }

    @Override
    public void refreshOptionalGroup(List<CustomizeBean> customizeBeanList) {

    }

    @Override
    public void checkOptionSize() {

    }

    @Override
    public void showSortCancelButton() {

    }

    @Override
    public void closeSortCancelButton() {

    }

    @Override
    public void setVisible(int visibility, int visibility1) {

    }

    @Override
    public void changeSortNormal() {

    }

    @Override
    public void setOptionalSortInterface(OptionalFragmentSortInterface listener) {

    }

    @Override
    public OptionalType getOptionalType() {
        return null;
    }

    @Override
    public void onRefreshSzyPushListView(QuoteItem item, ArrayList<OrderQuantityItem> buyModelList, ArrayList<OrderQuantityItem> sellModelList) {

    }

    @Override
    public void onRefreshSdPushListView(int menu, @NonNull JSONObject quoteData) {

    }

    @Override
    public void selectCustomize(CustomizeBean customize) {

    }

    @Override
    public int getSortBy() {
        return 0;
    }

    @Override
    public void setSortBy(int sortBy) {

    }

    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    public void setSortOrder(int sortOrder) {

    }

    @Override
    public void showOptionalData(OptionalType optionalType, String title) {

    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void sortShowOptionalData() {

    }

    @Override
    public void showMangerListFragment(int selectPosition) {

    }

    @Override
    public int getListCount() {
        return 0;
    }

    @Override
    public void setLastClickNormal() {

    }

    @Override
    public void setOnRefreshData(List<OptionalBean> optionalBeans) {

    }

    @Override
    public void showOptionalGroup(List<CustomizeBean> customizeBeans) {

    }

    @Override
    public Context getContext() {
        return null;
    }
}
