/*
 * Presenter for the watchlist screen. It passes database reads and in-memory sorting to the module
 * objects and pushes the results to the view. It subscribes to live quotes through one of two push
 * services, chosen by the data source type. A timer task drives periodic refreshes. It also runs
 * the dialog that creates a new custom group. The showing type and group name are kept both here
 * and in optionalListModule and must be set in both. onResume starts the timer, onPause pauses it
 * and clears subscriptions, and onDestroy destroys the timer for good.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.android.jalvirex.framework.push.OnTkPushCallback;
import com.android.thinkive.framework.push.PushRequestService;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.actions.GlobalLoginSuccess;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.requests.push.OnSzyPushCallback;
import com.jalvirex.android.aqf.requests.push.SzyPushRequestService;
import com.jalvirex.android.aqf.utils.DataUtil;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.TimerRefreshTask;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.CustomizeModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalListModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModule;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class TkOptionalListFragmentPresenter extends TkMvpPresenter<ITkOptionalListTaskContract.IOptionalListView> implements ITkOptionalListTaskContract.IOptionalListAction {

    //传值
    private OptionalType mShowingType = OptionalType.ALL;
    /**
     * Group name used together with mShowingType by getOptionalListSize and passed into
     * optionalListModule on every onResume; setOptionalType replaces both values together.
     */
    private String customizeName = "我的自选";

    /**
     * Holds the group-list query and the new-group dialog subscriptions; onPause clears it, so a
     * group query still running when the screen pauses never reaches the view.
     */
    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();

    /**
     * Shared by both push callbacks so that only one quote update at a time is checked and passed
     * to the view.
     */
    private final transient Object lock = new Object();

    //发送订阅请求
    private PushRequestService pushRequestService = new PushRequestService();
    /**
     * Both services are created up front; each call picks one of them from DataSource's source
     * type at the moment of the call, not at construction.
     */
    private SzyPushRequestService szyPushRequestService = new SzyPushRequestService();
    /**
     * 自选股本地存储数据相关类
     */
    private OptionalModule<OptionalBean> optionalModule;
    /**
     * Built with this presenter, so the module can call back into reFreshDataList,
     * setOnRefreshData and the other view-forwarding methods below.
     */
    private OptionalListModuleImpl optionalListModule;

    /**
     * 自选分组相关类
     */
    private CustomizeModuleImpl customizeModule;
    /**
     * 对话框
     */
    private Dialog mDialog;

    /**
     * 自动刷新的Task
     */
    private TimerRefreshTask mTimerRefreshTask;

    /**
     * Gates only the network fetch in onAutoRefresh; the refresh call inside
     * onInterceptAutoRefresh runs whatever this flag holds.
     */
    private boolean enableAutoRefresh = true;


    public void setEnableAutoRefresh(boolean enableAutoRefresh) {
        this.enableAutoRefresh = enableAutoRefresh;
    }

    public boolean isEnableAutoRefresh() {
        return this.enableAutoRefresh;
    }

    {
        // Instance initializer, run on each construction: the two singleton modules are shared
        // across presenters, while optionalListModule and the timer are per presenter.
        optionalModule = OptionalModuleImpl.getInstance();
        optionalListModule = new OptionalListModuleImpl(this);
        customizeModule = CustomizeModuleImpl.getInstance();

        //初始化刷新任务
        mTimerRefreshTask = new TimerRefreshTask();
        mTimerRefreshTask.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver() {

            @Override
            public boolean onInterceptAutoRefresh(long time) {

                // Checks the wall clock rather than the tick's time, and fetches refresh data only
                // when it is "HK" refresh time and the source type is 1; it returns false in every
                // case, so the fetch is a side effect of the check.
                int sourceType = DataSource.getInstance().getSourceType();
                boolean isRefreshTime = DateUtils.isRefreshTime(System.currentTimeMillis(), "HK");

                if (isRefreshTime && sourceType == 1){
                    optionalListModule.getOptionalRefreshData();
                }
                return false;
            }

            @Override
            public boolean isAutoRefresh(long time) {
                // Unlike the intercept hook, this tests the time handed in by the timer.
                return DateUtils.isRefreshTime(time, "HK");
            }

            @Override
            public void onAutoRefresh(long time) {
                // Always fetches OptionalType.ALL from the network, not mShowingType, so a tick
                // refreshes every stock whichever group is showing.
                if (enableAutoRefresh){
                    optionalListModule.getOptionalNetData(OptionalType.ALL);
                }
            }

            @Override
            public boolean isForceRefresh() {
                return false;
            }
        });

    }

    @Override
    public void sendOptionListNetRequest(OptionalType type) {
        optionalListModule.getOptionalData(type);
    }

    @Override
    public void cancelSubscribeRequest() {
        // Type 2 cancels the alternate service; every other value, including ones
        // sendOptionListSubRequest ignores, cancels the default service.
        int sourceType = DataSource.getInstance().getSourceType();
        if (sourceType == 2){
            szyPushRequestService.cancelSubscribe();
        }else {
            pushRequestService.cancelSubscribe();
        }
    }

    @Override
    public void sendOptionListSubRequest(ArrayList<String> stocksubList) {
        // Only types 2 and 1 subscribe; any other source type sends no subscription at all.
        int sourceType = DataSource.getInstance().getSourceType();
        if (sourceType == 2){
            szyPushRequestService.sendSubRequest(stocksubList, new OnSzyPushCallback() {
                @Override
                public void pushHttp(QuoteResponse response) {

                }

                @Override
                public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buyQueueList, ArrayList<OrderQuantityItem> sellQueueList) {
                    // A null quote is dropped, and the view check is repeated inside the lock
                    // because pushes can arrive after the view has detached.
                    synchronized (lock){
                        if (ObjectUtil.isNUll(quoteItem)) {
                            return;
                        }
                        if (hasViewSubscribers()){
                            getView().onRefreshSzyPushListView(quoteItem, buyQueueList, sellQueueList);
                        }
                    }
                }
            });

        }else if (sourceType == 1){
            pushRequestService.sendSubRequest(stocksubList, new OnTkPushCallback() {
                @Override
                public void pushQuotationData(int refreshType, @NonNull JSONObject jsonObject) {
                    synchronized (lock) {
                        // Only refresh types 1001, 10000 and 20000 are forwarded; every other push
                        // type is dropped silently.
                        if (refreshType == 1001
                                || refreshType == 10000
                                || refreshType == 20000) {
                            if (hasViewSubscribers()){
                                getView().onRefreshSdPushListView(refreshType, jsonObject);
                            }
                        }
                    }
                }
            });
        }


    }

    @Override
    public Flowable<List<OptionalBean>> getOptionalDbList(OptionalType type, String groupName) {
        // Sort settings are read from the view; with no view attached it emits one empty list, so
        // subscribers still get a value, and limit -1 takes the unlimited branch of the
        // five-argument overload.
        return hasViewSubscribers() ? getOptionalDbList(type, getView().getSortBy(), getView().getSortOrder(), groupName, -1) : Flowable.just(new ArrayList<OptionalBean>());
    }

    @Override
    public Flowable<List<OptionalBean>> getOptionalDbList(OptionalType type, String groupName, int limit) {
        // Same as above, but a positive limit caps how many rows the database query returns.
        return hasViewSubscribers() ? getOptionalDbList(type, getView().getSortBy(), getView().getSortOrder(), groupName, limit) : Flowable.just(new ArrayList<OptionalBean>());
    }


    @Override
    public Flowable<List<OptionalBean>> getOptionalDbList(OptionalType type, int sortBy, int sortOrder, String groupName, int limit) {
        // The database is always ordered by _stock_sort descending; the order the view shows comes
        // from the memory-cache sort after the rows are loaded.
        if (limit > 0){
            return optionalModule.optionalDbQuerySort(type, "_stock_sort", "DESC", groupName, limit)
                    .flatMap(new Function<List<OptionalBean>, Flowable<List<OptionalBean>>>() {
                        @Override
                        public Flowable<List<OptionalBean>> apply(List<OptionalBean> beanList) throws Exception {
                            // The order matters: the code map is rebuilt from the fresh rows and
                            // stock codes generated for the type before
                            // sortFromMemoryCacheOptionalList reads that cache, and a null result
                            // becomes an empty list so downstream never sees null.
                            optionalListModule.initializationCodeMap(beanList);
                            optionalListModule.generateStockCodes(type, beanList);
                            List<OptionalBean> optionalBeans = optionalListModule.sortFromMemoryCacheOptionalList();
                            if(optionalBeans == null){
                                optionalBeans = new ArrayList<>();
                            }
                            return Flowable.just(optionalBeans);
                        }
                    });
        }else {
            return optionalModule.optionalDbQuerySort(type, "_stock_sort", "DESC", groupName)
                    .flatMap(new Function<List<OptionalBean>, Flowable<List<OptionalBean>>>() {
                        @Override
                        public Flowable<List<OptionalBean>> apply(List<OptionalBean> beanList) throws Exception {
                            optionalListModule.initializationCodeMap(beanList);
                            optionalListModule.generateStockCodes(type, beanList);
                            List<OptionalBean> optionalBeans = optionalListModule.sortFromMemoryCacheOptionalList();
                            if(optionalBeans == null){
                                optionalBeans = new ArrayList<>();
                            }
                            return Flowable.just(optionalBeans);
                        }
                    });
        }

    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public Flowable<List<OptionalBean>> getOptionalDbList(final OptionalType type, int sortBy, int sortOrder, String groupName) {
        // 查询数据库顺序
        String columnName = null;
        switch (-1) {
            case -1:
                columnName = "_stock_sort";
                break;
            case 4:
                columnName = "_stock_code";
                break;
            case 3:
                columnName = "_stock_now";
                break;
            case 0:
                columnName = "_stock_change_ratio";
                break;
            case 1:
                columnName = "_stock_change_value";
                break;
            case 2:
                columnName = "_stock_total_value";
                break;
            case 5:
                columnName = "_flux";
                break;
            case 6:
                columnName = "_hsl";
                break;
            case 7:
                columnName = "_vol_rate";
                break;
            case 8:
                columnName = "_wb";
                break;
            case 16:
                columnName = "_sjl";
                break;
            case 15:
                columnName = "_pgr";
                break;
            case 10:
                columnName = "_yesterday_price";
                break;
            case 11:
                columnName = "_stock_volume";
                break;
            case 12:
                columnName = "_stock_turnover";
                break;
            case 13:
                columnName = "_height_price";
                break;
            case 14:
                columnName = "_low_price";
                break;
            default:
                columnName = "_stock_sort";
                break;
        }

        String sortOrderStr = "DESC";

        return optionalModule.optionalDbQuerySort(type, columnName, sortOrderStr, groupName)
                .flatMap(new Function<List<OptionalBean>, Flowable<List<OptionalBean>>>() {
                    @Override
                    public Flowable<List<OptionalBean>> apply(List<OptionalBean> beanList) throws Exception {
                        optionalListModule.initializationCodeMap(beanList);
                        optionalListModule.generateStockCodes(type, beanList);
                        List<OptionalBean> optionalBeans = optionalListModule.sortFromMemoryCacheOptionalList();
                        if(optionalBeans == null){
                            optionalBeans = new ArrayList<>();
                        }
                        return Flowable.just(optionalBeans);
                    }
                });
    }

    /**
     * Re-sorts whatever the module currently holds in memory, without a database read.
     */
    public List<OptionalBean> sortFromMemoryCacheOptionalList(){
        return optionalListModule.sortFromMemoryCacheOptionalList();
    }

    @Override
    public void onResume() {
        // Pushes the current type and group into the module before the timer starts, so refreshes
        // during this resume use the selection made by setOptionalType.
        optionalListModule.setShowingType(mShowingType);
        optionalListModule.setCustomizeName(customizeName);
        if (mTimerRefreshTask != null){
            mTimerRefreshTask.start();
        }
    }

    @Override
    public void onDestroy() {
        // After this the timer is null, so later calls to onResume, setListOnResume or
        // setListOnStop skip the timer.
        unSubscribe();
        optionalListModule.onRelease();

        if (mTimerRefreshTask != null){
            mTimerRefreshTask.destroy();
            mTimerRefreshTask = null;
        }
    }

    @Override
    public void onPause() {
        // Pausing the timer, not destroying it, lets onResume or setListOnResume start the same
        // task again.
        disposable.clear();
        if (mTimerRefreshTask != null){
            mTimerRefreshTask.pause();
        }
    }

    @Override
    public void notifyCacheMapUpData() {
        optionalListModule.notifyCacheMapUpData();
    }

    @Override
    public Flowable<Integer> getOptionalListSize() {
        // The count reflects the last type and group set through setOptionalType, or ALL with the
        // default group before any call.
        return optionalModule.optionalDbQueryCount(mShowingType, customizeName);
    }

    @Override
    public void reFreshDataList(final Flowable<List<OptionalBean>> flowable){
        if (hasViewSubscribers()){
            getView().reFreshDataList(flowable);
        }
    }


    @Override
    public void reFreshAllDataList(final Flowable<List<OptionalBean>> flowable){
        if (hasViewSubscribers()){
            getView().reFreshAllDataList(flowable);
        }
    }

    /**
     * 取内存数据 (处理增量数据)
     */
    public List<OptionalBean> getMemoryDatas(){
        return optionalListModule.getMemoryDatas();
    }

    /**
     * 这个方法用来获取增量数据
     */
    @Override
    public void setOnRefreshData(List<OptionalBean> data){
        if (hasViewSubscribers()){
            getView().setOnRefreshData(data);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void sort(OptionalType type, final int sortOption, int optionalType) {
        //通过传值进行排序
        OptionalListModuleImpl.setSortOrder(sortOption);
        OptionalListModuleImpl.setSortType(optionalType);
        optionalListModule.shutDownRXContact();

        if (hasViewSubscribers()){
            getView().sortShowOptionalData();
        }
    }

    @Override
    public OptionalType getOptionalType() {
        return mShowingType;
    }

    @Override
    public CountDownLatch getCountDownLatch() {
        return null;
    }

    @Override
    public void onCountDownLatch(int count) {

    }

    @Override
    public void setOptionalType(OptionalType type, String groupName) {
        // Module and presenter copies are updated together; getOptionalListSize and onResume read
        // the presenter copies.
        optionalListModule.setShowingType(type);
        optionalListModule.setCustomizeName(groupName);
        mShowingType = type;
        customizeName = groupName;
    }

    @Override
    public String getCustomizeName() {
        return customizeName;
    }

    @Override
    public void loadCustomizeList() {
        // take(1) uses only the first group list emitted. Grouping runs on the computation
        // scheduler and the view update runs on the UI scheduler.
        disposable.add(customizeModule.query()
                .take(1)
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(beans -> Flowable.just(DataUtil.createOptionalGroup(beans)))
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(groups -> {
                    if (hasViewSubscribers()){
                        getView().refreshOptionalGroup(groups);
                    }
                })
        );
    }


    private CustomizeBean mNewCustomize;

    @Override
    public void showAddCustomize() {
        if (hasViewSubscribers()){
            // A dialog already on screen blocks a second one, so repeated taps open only one.
            if(mDialog!=null&&mDialog.isShowing()){
                return;
            }
            mDialog = null;
            mDialog = DialogUtils.showCustomizeDialog(getView().getContext(),
                    getView().getContext().getResources().getString(R.string.tk_hq_optional_customize_setting_new_group),
                    null, (view, hiddenView, inputs) -> {
                        // The confirm callback takes the first input as the group name. A bean
                        // with an empty name from the lookup means no such group exists, so a new
                        // one is inserted; an existing name yields an empty list instead. For
                        // example, entering a name that already exists gives a list of size 0,
                        // which shows the repeat-name text and keeps the dialog open.
                        final String inputOptionalName = inputs[0].toString();
                        disposable.add(customizeModule.queryCustomizeByName(inputOptionalName)
                                .concatMap(new Function<CustomizeBean, Flowable<List<CustomizeBean>>>() {
                                    @Override
                                    public Flowable<List<CustomizeBean>> apply(CustomizeBean customizeBean) throws Exception {
                                        if (TextUtils.isEmpty(customizeBean.getCustomizeName())) {
                                            mNewCustomize = new CustomizeBean(inputOptionalName, OptionalType.OTHER.getValue(), "" + System.currentTimeMillis());
                                            return customizeModule.insert(new CustomizeBean(inputOptionalName, OptionalType.OTHER.getValue(), "" + System.currentTimeMillis()), true);
                                        }
                                        return Flowable.just(new ArrayList<CustomizeBean>());
                                    }
                                }).observeOn(SchedulerProvider.getInstance().ui())
                                .subscribe(new Consumer<List<CustomizeBean>>() {
                                    @Override
                                    public void accept(List<CustomizeBean> beans) throws Exception {
                                        // An empty list, from a duplicate name or an empty insert
                                        // result, swaps hiddenView for the message view; a
                                        // non-empty list selects the new group, hides the keyboard
                                        // and closes the dialog.
                                        if (beans.size() == 0) {
                                            mNewCustomize = null;
                                            hiddenView.setVisibility(View.GONE);
                                            view.setVisibility(View.VISIBLE);
                                            ((TextView) view).setText(R.string.tk_hq_optional_customize_setting_name_repeat);
                                        } else {
                                            getView().selectCustomize(mNewCustomize);
                                            hideCustomGroupKeyBoard((SelfAdaptionDialog) mDialog);
                                            DialogUtils.closeDialog(mDialog);
                                            mDialog = null;
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    // On an error nothing is shown and the dialog stays open.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                }));

                    }, view -> {
                        // The cancel callback reloads the group list only if the login-phone flag
                        // is set and clears that flag first, so the reload happens once per login.
                        hideCustomGroupKeyBoard((SelfAdaptionDialog) mDialog);
                        if (GlobalLoginSuccess.getInstance().isLoginPhone()) {
                            GlobalLoginSuccess.getInstance().setLoginPhone(false);
                            loadCustomizeList();
                        }
                        DialogUtils.closeDialog(mDialog);
                        mDialog = null;
                    });
        }

    }


    /**
     * 对话框内点击取消、x、空白关闭对话框后,隐藏自选分组编辑时的软件盘
     */
    private void hideCustomGroupKeyBoard(SelfAdaptionDialog dialog) {
        // Nothing to do without a dialog; otherwise the keyboard is hidden using the window token
        // of the dialog's view.
        if (dialog == null) {
            return;
        }
        final View decorView = dialog.getView();
        InputMethodManager imm = (InputMethodManager) decorView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void deleteMarketCode(@NonNull String code) {
        // An empty code is ignored. Otherwise the cache is marked for update, the code is removed
        // from it, and the view is asked to check whether the list is now empty.
        if(!TextUtils.isEmpty(code)) {
            notifyCacheMapUpData();
            optionalListModule.reMoveFromCatch(code);
            if (hasViewSubscribers()){
                // 检查自选股数据是否是空数据
                getView().checkOptionSize();
            }
        }
    }

    @Override
    public void setListOnResume() {
        // Restarts the paused timer; after onDestroy the null check makes this do nothing.
        if (mTimerRefreshTask != null){
            mTimerRefreshTask.start();
        }
    }

    @Override
    public void setListOnStop() {
        if (mTimerRefreshTask != null){
            mTimerRefreshTask.pause();
        }
    }

    @Override
    public void setRefreshListStrData(String msg) {
        // The module can be null only if construction failed partway, so the check guards that
        // path before passing the string on.
        if (optionalListModule != null){
            optionalListModule.setRefreshData(msg);
        }
    }
}
