/*
 * Drives a sector fund-flow list screen: it builds list requests from the current sort field, sort
 * order, group type, page and row count, and sends the resulting rows to the attached view. Each
 * request or pushed update arrives as a Flowable of BaseFieldBean lists. showObserveData converts
 * it on the computation scheduler into TwoWayItemBean rows with per-cell colors, then delivers
 * them on the UI scheduler. The scroll listener toggles isCanLoadData, so rows that arrive while
 * the list moves wait in mPendingList until it stops. The constructor runs init before anything
 * else, and it creates the request module and the group dialog that later calls depend on.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.presenter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.interfaces.ItemClickListener;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.bases.BasePresenter;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.fragment.IHsMainFundsContract;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.ListMoreFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;

/**
 * 功  能:沪深港通-资金决策-板块净流入-具体界面
 */

public class PlateChildFragmentPresenter extends TkMvpPresenter<IHsMainFundsContract.IPlateView> implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, BasePresenter,IHsMainFundsContract.ICommonAction, TwoWayHeadView.SortTextClickListener {

    /**
     * 当前上下文引用
     */
    private Context mContext;
    /**
     * 界面适配器,用于板块-分组显示控制
     */
    private BaseQuickAdapter mQuickAdapter;
    /**
     * RecyclerView是否处于静止状态,静止时才刷新列表数据
     */
    private boolean isCanLoadData = true;
    /**
     * 接口请求service类型
     */
    private int mListServiceType = 1002;
    /**
     * 板块分组类型:全部、行业板块、概念板块、地域板块
     */
    private String mType = "0";
    /**
     * 本地板块内储存排序field值
     */
    private int mSort = 63;
    /**
     * 本地板块内储存排序方式
     */
    private int mOrder = 0;
    /**
     * 当前页
     */
    private int mCurPage = 1;
    /**
     * 每页条数
     */
    private int mRowOfPage = 20;
    /**
     * 表头field字段数组
     */
    private int[] mHeadFields;
    /**
     * 表头数据
     */
    private ArrayList<TwoWayHeadBean> mHeadBeans;
    /**
     * 最终解析后的列表数据
     */
    private ArrayList<TwoWayItemBean> mResultList = new ArrayList<>();
    /**
     * 列表滑动时到达、待静止后显示的数据
     */
    private ArrayList<TwoWayItemBean> mPendingList;
    /**
     * 默认文字颜色,上次选中的分组下标
     */
    private int mNormalColor,mLastChooseIndex;
    /**
     * 板块分组弹框
     */
    private Dialog mDialog = null;
    /**
     * 板块分组列表数据(包含全部,行业板块/概念板块/地域板块)
     */
    private ArrayList<CustomizeBean> mGroupList = new ArrayList<>();

    //--------------------------------常量(四大板块分组)--------------------------------
    /**
     * 全部
     */
    public static final int TOTAL_PLATE = 0;
    /**
     * 行业板块
     */
    public static final int HY_PLATE = 1;
    /**
     * 概念
     */
    public static final int GN_PLATE = 2;
    /**
     * 地域板块
     */
    public static final int DY_PLATE = 3;
    //--------------------------------定义提供参数及方法区域--------------------------------
    /**
     * 列表数据请求模块
     */
    private ListMoreFragmentModuleImpl mModuleImpl;
    //--------------------------------定义数据获取参数及方法区域--------------------------------
    private boolean isDownRefresh;


    /**
     * The head fields and head beans must be set before init runs, because the request parameters
     * and the row conversion both read them.
     */
    public PlateChildFragmentPresenter(Context mContext, int[] headFields, ArrayList<TwoWayHeadBean> headBeans) {
        this.mContext = mContext;
        this.mHeadBeans = headBeans;
        this.mHeadFields = headFields;
        init();
    }

    /**
     * init only creates the module and the dialog while they are null. initGroupList has no such
     * guard, so each call appends another four groups to mGroupList.
     */
    public void init() {
        mNormalColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);
        //初始化板块分组列表(默认选中全部)
        initGroupList();
        // The data observer sends pushed updates through the same conversion path as direct
        // requests. The service type registered here is the one getDataList later uses.
        if (mModuleImpl == null) {
            mModuleImpl = new ListMoreFragmentModuleImpl();
            mModuleImpl.addServiceType(mListServiceType);
            mModuleImpl.addDataObserver((serviceType, dataObserveTR) -> showObserveData(dataObserveTR));
        }
        if (mDialog == null){
            // The last lambda is where mQuickAdapter gets its value, and it is the only place that
            // sets it. onClick relies on it having run before the title is tapped.
            mDialog = DialogUtils.showMainFundsDialog(mContext, "板块分组", v-> DialogUtils.closeDialog(mDialog), new ItemClickListener(){
                @Override
                public <T> void onItemClickListener(T t, View view, int position) {
                    // Choosing the group that is already selected skips the reload, but the dialog
                    // is still closed below. Any other choice moves the check mark from the old
                    // group to the new one before requesting data.
                    if(mLastChooseIndex != position){
                        mGroupList.get(mLastChooseIndex).setChecked(false);
                        mGroupList.get(position).setChecked(true);
                        mLastChooseIndex = position;
                        if(hasViewSubscribers()){
                            getView().setTitleGroupName(mGroupList.get(position).getCustomizeName());
                        }
                        // The group id becomes the request type as a string. For example, picking
                        // position 2 ("概念") sets mType to "2", because GN_PLATE is 2. The current
                        // page and row count are kept.
                        mType = mGroupList.get(position).getCustomizeGroupId() + "";
                        getDataList();
                    }
                    DialogUtils.closeDialog(mDialog);                                        }
            }, (quickAdapter, dialog) -> mQuickAdapter = quickAdapter,mGroupList);

        }
    }
    /**
     * @function 初始化板块分组列表的标签"全部,行业板块,概念板块,地域板块"
     */
    private void initGroupList() {
        // The list order matches the TOTAL/HY/GN/DY constants, so each position equals its group
        // id. mLastChooseIndex starts at 0, which is the group that is checked here.
        mGroupList.add(new CustomizeBean("全部", TOTAL_PLATE, "", true));
        mGroupList.add(new CustomizeBean("行业", HY_PLATE, "", false));
        mGroupList.add(new CustomizeBean("概念", GN_PLATE, "", false));
        mGroupList.add(new CustomizeBean("地域", DY_PLATE, "", false));
    }

    @Override
    public void registerListener(int serviceType, View target) {
        // The integer service type picks how target is cast. Passing a view of the wrong class for
        // its code throws ClassCastException, and an unmatched code registers nothing.
        switch (serviceType) {
            //列表滑动监听
            case 9994:
                ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // A state of 0 is RecyclerView's idle state. Only then are rows shown, and
                        // any result held back during scrolling is flushed once and cleared.
                        if (newState == 0) {
                            isCanLoadData = true;
                            if (mPendingList != null && hasViewSubscribers()) {
                                getView().showListData(mPendingList);
                                mPendingList = null;
                            }
                        } else {
                            // Dragging or settling blocks direct display, so onNext buffers
                            // results in mPendingList instead.
                            isCanLoadData = false;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
                break;
            //表头排序监听
            case 9995:
                ((TwoWayHeadView) target).setSortTextClickListener(this);
                break;
            //加载更多监听
            case 9996:
                ((SmartRefreshLayout) target).setOnLoadMoreListener(this);
                break;
            //下拉刷新监听
            case 9997:
                ((SmartRefreshLayout) target).setOnRefreshListener(this);
                break;
            //点击监听
            case 1:
                target.setOnClickListener(this);
                break;
        }
    }


    @Override
    public void getDataList() {
        // This returns with no request after onDestroy has nulled the module, or when no head
        // fields were given.
        if (mModuleImpl == null || mHeadFields == null) return;
        QuoteListParameter parameter = new QuoteListParameter();
        parameter.setFields(mHeadFields);
        parameter.setListServerType(mListServiceType);
        // Sort, order, page and row count are sent as strings, for example mSort 63, mOrder 0,
        // page "1", rows "20".
        parameter.setSortField(mSort + "");
        parameter.setSortOrder(mOrder + "");
        parameter.setType(mType);
        parameter.setCurPage(mCurPage + "");
        parameter.setRowOfPage(mRowOfPage + "");
        showObserveData(mModuleImpl.getListData(mListServiceType, parameter));
    }

    private void showObserveData(Flowable<ArrayList<BaseFieldBean>> fields){
        // Conversion runs off the UI thread, but mResultList is shared with every other pending
        // conversion, so it is filled and copied under its lock.
        fields.observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<ArrayList<BaseFieldBean>, Flowable<ArrayList<TwoWayItemBean>>>() {
                    @Override
                    public Flowable<ArrayList<TwoWayItemBean>> apply(ArrayList<BaseFieldBean> baseFieldBeans) {
                        synchronized (mResultList) {
                            transData(baseFieldBeans);
                            // The emitted list is a copy of mResultList, which is cleared and
                            // refilled on each conversion.
                            return Flowable.just(new ArrayList<TwoWayItemBean>(mResultList));
                        }
                    }
                }).observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new DisposableSubscriber<ArrayList<TwoWayItemBean>>() {
                    @Override
                    public void onNext(ArrayList<TwoWayItemBean> objects) {
                        // Data is shown only while the list is idle and a view is attached;
                        // otherwise this result is kept and shown once the list is idle, and the
                        // subscriber is still disposed after the first item.
                        if (hasViewSubscribers() && isCanLoadData){
                            // If no view is attached, rows are parked in mPendingList. They only
                            // reach the screen on the next idle scroll event while a view is
                            // attached.
                            getView().showListData(objects);
                            mPendingList = null;
                        } else {
                            mPendingList = objects;
                        }
                        // The refresh or load-more spinner is ended on every result, even when the
                        // rows were only buffered.
                        refreshComplete(true);
                        dispose();
                    }
                    @Override
                    public void onError(Throwable t) {
                        if(hasViewSubscribers()){
                            // A failed request passes null to the view instead of keeping the
                            // previous rows.
                            getView().showListData(null);
                        }
                        refreshComplete(false);
                        dispose();
                    }
                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });

    }
    /**
     * @function 将返回的字段数据转换为列表项数据及对应颜色
     * @param baseFieldBeans 解析后的基类列表数据
     */
    private void transData(ArrayList<BaseFieldBean> baseFieldBeans) {
        //统一进行数据与文字颜色处理(放在List里面,方便适配器设置)
        mResultList.clear();
        // mResultList is cleared first, so a null or empty input leaves it empty and the view
        // receives an empty list.
        if (baseFieldBeans != null && baseFieldBeans.size() > 0) {
            for (BaseFieldBean baseFieldBean : baseFieldBeans) {
                // Every element must be a StockFieldBean. Any other subclass throws
                // ClassCastException inside the flatMap, which reaches onError.
                StockFieldBean stockFieldBean = (StockFieldBean) baseFieldBean;
                TwoWayItemBean twoWayItemBean = new TwoWayItemBean();
                twoWayItemBean.setName(stockFieldBean.getStockName());
                twoWayItemBean.setMarket(stockFieldBean.getMarket());
                twoWayItemBean.setCode(stockFieldBean.getStockCode());
                twoWayItemBean.setType(stockFieldBean.getType());
                twoWayItemBean.setSubType(stockFieldBean.getSubType());
                ArrayList<String> itemDatas = new ArrayList<>(mHeadBeans.size());
                ArrayList<Integer> colorList = new ArrayList<>(mHeadBeans.size());
                double changePer = stockFieldBean.getChangePer();
                // This color follows the sign of the change percentage and is used only for the
                // "涨幅" cell. Positive gives the up color, negative the down color, and zero the
                // normal text color.
                int normalColor = changePer > 0? QuotationConfigUtils.sPriceUpColorInt :  changePer < 0 ? QuotationConfigUtils.sPriceDownColorInt : mNormalColor;                double shFundNetInMain  = 0;
                String takeStockMax, money;
                // One cell and one color are added per head, in head order, chosen by the head's
                // display name. A head whose name matches no case adds no cell, which shifts later
                // cells to the left.
                for (TwoWayHeadBean headBean : mHeadBeans) {
                    switch (headBean.getHeadName()) {
                        case "领涨股":
                            takeStockMax = stockFieldBean.getTopStockName();
                            //领涨股(stringFieldValue)
                            itemDatas.add(takeStockMax);
                            colorList.add(mNormalColor);
                            break;
                        case "涨幅":
                            // The value is multiplied by 100 before formatting to two decimals.
                            // For example, 0.0123 is formatted from 1.23 and gets a "%" suffix.
                            itemDatas.add(NumberUtils.format(stockFieldBean.getChangePer() * 100, 2) + "%");
                            colorList.add(normalColor);
                            break;
                        case "主力净流入":
                            shFundNetInMain = stockFieldBean.getMainFundsFlow();
                            // The flow value is multiplied by 10000 before Chinese-unit
                            // formatting, so 5 is formatted as 50000. Its color follows the sign
                            // of the raw value.
                            money = NumberUtils.formatToChinese(shFundNetInMain * 10000, 2, true);
                            //xxx万/亿/万亿元(doubleFieldValue)
                            itemDatas.add(money);
                            colorList.add(shFundNetInMain == 0 ? mNormalColor : shFundNetInMain > 0 ? QuotationConfigUtils.sPriceUpColorInt : QuotationConfigUtils.sPriceDownColorInt);
                            break;
                        case "主力流入":
                            // This uses the same scaling and sign-based coloring as the net-flow
                            // column, but reads the inflow field.
                            shFundNetInMain = stockFieldBean.getMainFundsFlowIn();
                            money = NumberUtils.formatToChinese(shFundNetInMain * 10000, 2, true);
                            //xxx万/亿/万亿元(doubleFieldValue)
                            itemDatas.add(money);
                            colorList.add(shFundNetInMain == 0 ? mNormalColor : shFundNetInMain > 0 ? QuotationConfigUtils.sPriceUpColorInt : QuotationConfigUtils.sPriceDownColorInt);
                            break;
                        case "主力流出":
                            // This is the outflow field, scaled by 10000 and colored by its own
                            // sign.
                            shFundNetInMain = stockFieldBean.getMainFundsFlowOut() ;
                            money = NumberUtils.formatToChinese(shFundNetInMain * 10000, 2, true);
                            //xxx万/亿/万亿元(doubleFieldValue)
                            itemDatas.add(money);
                            colorList.add(shFundNetInMain == 0 ? mNormalColor : shFundNetInMain > 0 ? QuotationConfigUtils.sPriceUpColorInt : QuotationConfigUtils.sPriceDownColorInt);
                            break;
                        case "成交额":
                            //xxx万/亿/万亿元(doubleFieldValue)
                            itemDatas.add(NumberUtils.formatToChineseTurnover(stockFieldBean.getAmount()));
                            colorList.add(mNormalColor);
                            break;
                        case "5日涨幅":
                            //5日涨幅(doubleFieldValue)%
                            shFundNetInMain = stockFieldBean.getFiveChangePer();
                            itemDatas.add(NumberUtils.format(shFundNetInMain * 100, 2) + "%");
                            colorList.add(shFundNetInMain == 0 ? mNormalColor : shFundNetInMain > 0 ? QuotationConfigUtils.sPriceUpColorInt : QuotationConfigUtils.sPriceDownColorInt);
                            break;
                        case "10日涨幅":
                            //10日涨幅(doubleFieldValue)%
                            shFundNetInMain = stockFieldBean.getTenChangePer();
                            itemDatas.add(NumberUtils.format(shFundNetInMain * 100, 2) + "%");
                            colorList.add(shFundNetInMain == 0 ? mNormalColor : shFundNetInMain > 0 ? QuotationConfigUtils.sPriceUpColorInt : QuotationConfigUtils.sPriceDownColorInt);
                            break;
                        case "涨速":
                            //涨速(doubleFieldValue)%
                            double changePer1 = stockFieldBean.getFiveChange();
                            itemDatas.add(NumberUtils.format(changePer1, 2) + "%");
                            colorList.add(changePer1 > 0 ? QuotationConfigUtils.sPriceUpColorInt : changePer1 < 0 ? QuotationConfigUtils.sPriceDownColorInt : mNormalColor);
                            break;
                    }
                }
                // The colors and cell texts are index-aligned, and both lists follow the order of
                // mHeadBeans.
                twoWayItemBean.setColorsInt(colorList);
                twoWayItemBean.setItemDatas(itemDatas);
                mResultList.add(twoWayItemBean);
            }

        }
    }

    /**
     * @function 界面显示，恢复数据请求
     */
    @Override
    public void onResume() {
        // This restarts the module's requests, which onPause stopped.
        if (mModuleImpl != null) {
            mModuleImpl.onResume();
        }
    }

    /**
     * @function 任务栈运行界面暂停，停止任务请求
     */
    @Override
    public void onPause() {
        if (mModuleImpl != null) {
            // Pausing calls the module's onStop, not a pause method. onResume is what restarts it.
            mModuleImpl.onStop();
        }
    }

    /**
     * @function Fragment销毁，释放资源
     */
    @Override
    public void onDestroy() {
        if (mModuleImpl != null) {
            // After release the module is set to null, so later getDataList and lifecycle calls do
            // nothing.
            mModuleImpl.onRelease();
        }
        mModuleImpl = null;
        // A showing dialog is dismissed before the reference is dropped, and the null check in
        // onClick then blocks reopening it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    //--------------------------------Fragment控件事件监听区域--------------------------------
    /**
     * @function 点击控件事件监听回调
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        // Only the title view opens the group dialog, and it is not reopened while already
        // showing. The adapter is refilled with mGroupList so the current check marks appear.
        if (v.getId() == R.id.fragment_tk_hq_plate_title_tv) {
            if (mDialog != null && !mDialog.isShowing()) {
                mQuickAdapter.setNewData(mGroupList);
                mDialog.show();
            }
        }
    }

    /**
     * @function TwoWayHeadView - 头部表头点击监听
     * @param view 触发view事件的执行区域
     * @param lockViewPosition 表头位置
     * @param twoWayHeadBean 被点击的表头
     * @param sortOrder 排序方式
     */
    @Override
    public void sortOnClick(View view, int lockViewPosition, TwoWayHeadBean twoWayHeadBean, int sortOrder) {
        //设置排序字段ID
        mSort = twoWayHeadBean.getHeadID();
        // The head's id becomes the sort field and the view's order value is sent as given. The
        // current page and group are kept.
        mOrder = sortOrder;
        //请求数据
        getDataList();
    }

    /**
     * @function 滑动到顶部,需要刷新，注意刷新返回完成状态，不然会一直转圈
     * @param refreshLayout 刷新布局view
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh goes back to a single page of 20 rows, dropping any rows added by
        // load-more.
        isDownRefresh = true;
        mCurPage = 1;
        mRowOfPage = 20;
        getDataList();
    }

    /**
     * @function 滑动到底部请求加载更多数据，注意刷新返回完成状态，不然会一直转圈
     * @param refreshLayout 刷新布局view
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isDownRefresh = false;
        // Load-more keeps page 1 and widens the page by 20 rows, so the whole list is fetched
        // again. For example, after two load-mores the request is page 1 with 60 rows.
        mCurPage = 1;
        mRowOfPage += 20;
        getDataList();
    }

    /**
     * @function 请求数据完成，设置刷新或加载的完成状态，防止一直转圈
     * @param isSuccess true:完成刷新，false：刷新失败
     */
    public void refreshComplete(boolean isSuccess) {
        // Nothing happens without an attached view or refresh layout, so the spinner state is left
        // unchanged.
        if(!hasViewSubscribers() || getView().getSmartRefreshLayout() == null) return;
        // Sort and group reloads reuse whichever flag was last set. Before any refresh it is
        // false, so those results end a load-more state.
        if(isDownRefresh){
            // The refresh is closed after an 800 ms delay, while load-more is closed at once.
            getView().getSmartRefreshLayout().finishRefresh(800, isSuccess);
        }else{
            getView().getSmartRefreshLayout().finishLoadMore(isSuccess);
        }
    }
}
