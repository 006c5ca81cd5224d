/*
 * Loads one market's reverse-repo quote list, either from a CateSortingResponse on the branch
 * taken when the data source type is 2, or else from a Gson request whose numbered columns are
 * mapped onto DebtReverseBean properties. Both branches sort the beans by the number formed from
 * the last three characters of each name, cache them in list and pass them to the view.
 * getReverseListData records the list type, and pull-to-refresh and the periodic refresh callback
 * reuse it, so it must be called once before either can request the right market. The periodic
 * callback is registered in onResume and removed in onHide. Item taps open the detail screen with
 * the cached list.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.debtreverse;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.google.gson.reflect.TypeToken;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.CateSortingResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyAnalysisTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.debtreverse.bean.DebtReverseBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.util.SzyListMoreUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/** 国债逆回购presenter
 * */
public class DebtReverseChildPresenter implements AdapterView.OnItemClickListener,//列表item点击事件
        OnRefreshListener,//SmartRefreshLayout下拉刷新 事件
        RxRefreshMangerHelper.RxRefreshCall,//秒刷新
        DebtReverseChildFragmentTaskContract.DebtReverseChildFragmentPresenter {

    /** Stocks fragment view, and that also can be null.*/
    private DebtReverseChildFragmentTaskContract.DebtReverseChildView mView;

    /** 列表类型 传递给服务器 沪市用 3 深市用 4  */
    private String listType;

    /** Caches the result of stock fragment  回调结果 */
    private ArrayList<DebtReverseBean> list;

    @Override
    public void onResume() {
        RxRefreshMangerHelper.getInstance().register(this);//添加秒刷新回调
    }

    @Override
    public void onHide() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    @Override
    public void refreshable(long period, long currentTimeMillis) {
        // Reloads only when DateUtils reports refresh time for "SZ"; the same check gates both the
        // "3" and "4" lists.
        if (DateUtils.isRefreshTime(currentTimeMillis,"SZ",false)){//判断是否可以刷新
            getReverseListData(listType);
        }
    }

    /**
     * Construction method
     */
    public DebtReverseChildPresenter(DebtReverseChildFragmentTaskContract.DebtReverseChildView view) {
        this.mView = view;
    }

    @Override
    public void getReverseListData(final String type) {
        // Stored first so that later refresh callbacks repeat the request for this type.
        this.listType = type;
        // Insertion order is kept, and the same map is given to HighEfficiencyAnalysisTypeAdapter
        // below, so each requested column number maps back to the bean property named here.
        LinkedHashMap<Integer, String> returnFields = new LinkedHashMap<>();
        returnFields.put(22, "name");//股票名称
        returnFields.put(24, "code");//股票代码
        returnFields.put(23, "market");//市场
        returnFields.put(21, "type");//类型

        returnFields.put(2, "annualBenefitRate");//年收益率
        returnFields.put(3, "changeValue");//涨跌金额
        returnFields.put(1, "changeRate");//涨跌幅
        returnFields.put(78, "interestCycle");//计息天数
        returnFields.put(109, "moneyCanUseDay");//资金可再用天数

        Parameter parameter = new Parameter();
        parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(returnFields));//返回的参数
        // Only the first page of up to 40 rows is requested; rows beyond that are never fetched
        // here.
        parameter.addParameter("sort", "1");
        parameter.addParameter("order", "0");
        parameter.addParameter("curPage", "1");
        parameter.addParameter("rowOfPage", "40");
        parameter.addParameter("type", type);
        parameter.addParameter("funcno", "26004");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        if (DataSource.getInstance().getSourceType() == 2){
            SzyListMoreUtil.transRequest(1014,parameter).flatMap(new Function<Object, Flowable<ArrayList<DebtReverseBean>>>() {
                @Override
                public Flowable<ArrayList<DebtReverseBean>> apply(Object o) throws Exception {
                    if (o instanceof CateSortingResponse){
                        CateSortingResponse result = (CateSortingResponse) o;
                        ArrayList<DebtReverseBean> list = new ArrayList<>();
                        // Each QuoteItem becomes one bean, with the quote fields renamed onto bean
                        // properties.
                        for (QuoteItem item:result.quoteItems) {
                            DebtReverseBean bean = new DebtReverseBean();
                            // Drops the last three characters of the symbol, so a nine-character
                            // symbol keeps its first six.
                            bean.setCode(item.symbol.substring(0,item.symbol.length()-3));
                            bean.setMarket(item.market);
                            bean.setName(item.name);
                            // Type "3" maps to 30 and "4" to 24; any other type leaves the bean's
                            // type unset.
                            if ("3".equals(type)){
                                bean.setType(30);
                            } else if ("4".equals(type)){
                                bean.setType(24);
                            }
                            bean.setLastClosePrice(-1);
                            // The last three characters of the name are parsed as an integer, the
                            // same key the sort below uses.
                            bean.setVarietyName(NumberUtils.parseInt(bean.getName().substring(bean.getName().length()-3,bean.getName().length())));
                            bean.setInterestCycle(NumberUtils.parseInt(item.cdCode));
                            bean.setAnnualBenefitRate(NumberUtils.parseFloat(item.lastPriceFormatted));
                            bean.setShiWanReturn(NumberUtils.parseFloat(item.changeRate));
                            bean.setMoneyCanUseDay(item.addOptionField2);
                            list.add(bean);
                        }
                        return Flowable.just(list);
                    }
                    // Any other response type yields an empty list, which onNext ignores, so the
                    // shown data is kept.
                    return Flowable.just(new ArrayList<DebtReverseBean>());
                }
            }).observeOn(SchedulerProvider.getInstance().ui())
            .subscribe(new DisposableSubscriber<ArrayList<DebtReverseBean>>() {
                @Override
                public void onNext(ArrayList<DebtReverseBean> debtReverseBeans) {
                    // An empty or null result leaves both the cached list and the view unchanged.
                    if (debtReverseBeans != null && debtReverseBeans.size()>0){
                        // Sorts ascending by the name's last three digits, so names ending "014",
                        // "001", "007" end up in the order 001, 007, 014.
                        Collections.sort(debtReverseBeans,(o1, o2)->
                                NumberUtils.parseInt(o1.getName().substring(o1.getName().length()-3,o1.getName().length()))
                                >=NumberUtils.parseInt(o2.getName().substring(o2.getName().length()-3,o2.getName().length())) ? 1 : -1);
                        // Replaced before showing so item clicks index into the same order the
                        // view displays.
                        list = debtReverseBeans;
                        if (mView != null){
                            mView.showData(debtReverseBeans);
                        }
                    }
                }

                // Errors are only logged; the previous list stays shown.
                @Override
                public void onError(Throwable t) {
                    Log.e("DebtReverseChildPresenter", "getReverseListData failed", t);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            RequestHelper.requestObjectDeserializationByGson(true, CacheType.DISK_W, false,
                    false, parameter, new HighEfficiencyAnalysisTypeAdapter(
                            DebtReverseBean.class, returnFields),
                    new TypeToken<HighEfficiencyAnalysisObjectBean<DebtReverseBean>>(){}.getType(),
                    new ICallBack() {
                        @Override
                        public void successCallBack(Object o){
                            // Unlike the other branch, the result is sorted and cached even when
                            // it is empty.
                            HighEfficiencyAnalysisObjectBean<DebtReverseBean> objectBean =
                                    (HighEfficiencyAnalysisObjectBean<DebtReverseBean>) o;
                            Collections.sort(objectBean.getResults(),(o1, o2)->
                                    NumberUtils.parseInt(o1.getName().substring(o1.getName().length() - 3, o1.getName().length()))
                                    >= NumberUtils.parseInt(o2.getName().substring(o2.getName().length() - 3, o2.getName().length())) ? 1 : -1);
                            list = objectBean.getResults();
                            if (mView != null)
                                mView.showData(objectBean.getResults());
                        }

                        @Override
                        public void failCallBack(String errorCode, String failMsg) {
                            // The error code is used as the log tag; nothing is shown to the user.
                            Log.e(errorCode, failMsg);
                        }
                    });
        }

    }

    @Override
    public void registerListener(int requestCode, View view) {
        // Code 4 requires a ListView and code 8 a SmartRefreshLayout, because of the casts below;
        // other codes are ignored.
        switch (requestCode){
            case 4://列表item点击 跳转个股详情
                ((ListView)view).setOnItemClickListener(this);
                break;
            case 8://下拉刷新
                ((SmartRefreshLayout)view).setOnRefreshListener(this);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Repeats the last requested type; before any getReverseListData call, listType is null.
        getReverseListData(listType);
    }

    /** listView Item 点击事件
     * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (list == null){
            return;
        }
        // A position equal to the list size has no bean behind it, so the tap is ignored.
        if (position == list.size()){
            return;
        }
        Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(),
                StockDetailsFragmentsActivity.class);
        // The detail screen receives the whole cached list plus the tapped index.
        intent.putExtra("StockListIndex",position);
        intent.putParcelableArrayListExtra("StockList",list);
        // NEW_TASK is required because the activity is started from the initializer's context
        // rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JalvirexInitializer.getInstance().getContext().startActivity(intent);
    }
}
