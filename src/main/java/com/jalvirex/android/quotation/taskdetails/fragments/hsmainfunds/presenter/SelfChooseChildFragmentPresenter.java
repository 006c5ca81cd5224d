/*
 * Presents a self-selected stock list in a two-way scrolling table: it reads the current group's
 * stocks from the database, asks the network for quotes only when that group is non-empty, and
 * turns each quote into a row of formatted, coloured cells ordered by the header beans. The
 * showing type and group name are kept as presenter state and pushed into optionalListModule on
 * resume and on group selection, so both sides query the same group. A timer refresh and
 * pull-to-refresh both re-run the fetch. The isCanLoadData flag, set by the list's scroll state,
 * keeps automatic fetches and list updates from firing while the list is moving. Subscriptions
 * added to the composite are cleared on pause, and the timer is started on resume, paused on pause
 * and destroyed on destroy.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.utils.DataUtil;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.TimerRefreshTask;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.bases.BasePresenter;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.fragment.IHsMainFundsContract;
import com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.module.SelfChooseListModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.CustomizeModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModule;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Acts as the click, refresh, load-more and sort-header listener for the fragment's views, so one
 * instance receives all of their events and they share the same showing-type and group state.
 */
public class SelfChooseChildFragmentPresenter extends TkMvpPresenter<IHsMainFundsContract.ISelfChooseView> implements View.OnClickListener
        , OnLoadMoreListener, OnRefreshListener, BasePresenter, IHsMainFundsContract.ISelfChooseAction, TwoWayHeadView.SortTextClickListener
{
    private Context mContext;
    private int mNormalColor;
    /**
     * Group filter for queries; starts as ALL and changes only in selectCustomize.
     */
    private OptionalType mShowingType = OptionalType.ALL;
    /**
     * Group name sent with the type to the database query and shown as the title; replaced by the
     * selected group's name.
     */
    private String mCustomizeName = "我的自选";
    private SelfChooseListModuleImpl optionalListModule;
    private OptionalModule<OptionalBean> optionalModule;
    /**
     * Holds the database and group-list subscriptions so onPause can clear them in one call.
     */
    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();
    private CustomizeModuleImpl customizeModule;
    /**
     * True only while the registered RecyclerView is idle (or before any scroll event); starts
     * true so the first load can show data.
     */
    private boolean isCanLoadData = true; // 禁止上下滑动的时候，触发排序和刷新的标志位
    /**
     * Reused row buffer written by transData on a computation thread; access is wrapped in
     * synchronized on this list and only copies are sent to the view.
     */
    private ArrayList<TwoWayItemBean> mResultList = new ArrayList<>();
    private TimerRefreshTask mTimerRefreshTask;
    /**
     * Column definitions; their order fixes the order of values and colors in every row built by
     * transData.
     */
    private ArrayList<TwoWayHeadBean> mHeadBeans;
    private int[] mHeadFields;

    /**
     * Runs init at the end, so the skin color, module instances and the refresh timer exist before
     * any lifecycle call arrives.
     */
    public SelfChooseChildFragmentPresenter(Context context, int[] headFields, ArrayList<TwoWayHeadBean> headBeans)
    {
        mContext = context;
        mHeadBeans = headBeans;
        mHeadFields = headFields;
        init();
    }

    /**
     * Reads the normal text color from the current skin once, so a later skin change is not picked
     * up by rows built afterwards.
     */
    public void init()
    {
        mNormalColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);
        optionalModule = OptionalModuleImpl.getInstance();
        customizeModule = CustomizeModuleImpl.getInstance();
        optionalListModule = new SelfChooseListModuleImpl(this);

        // The timer is created here but only starts in onResume.
        mTimerRefreshTask = new TimerRefreshTask();
        mTimerRefreshTask.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver()
        {
            @Override
            public boolean isAutoRefresh(long lastRefreshTime)
            {
                // Whether an automatic refresh is due is left to DateUtils, given the last refresh
                // time and the market key "HK".
                return DateUtils.isRefreshTime(lastRefreshTime, "HK");
            }

            @Override
            public boolean onInterceptAutoRefresh(long autoRefreshInterval)
            {
                // Returning false means the presenter never blocks an automatic refresh at this
                // stage; the scroll check happens in onAutoRefresh instead.
                return false;
            }

            @Override
            public void onAutoRefresh(long autoRefreshInterval)
            {
                // A tick that lands while the list is scrolling is skipped, not queued; the next
                // tick will try again.
                if (isCanLoadData)
                {
                    optionalListModule.getOptionalNetData(mShowingType);
                }
            }

            @Override
            public boolean isForceRefresh()
            {
                // Always reports true, so the timer is told to refresh even when it would
                // otherwise hold back.
                return true;
            }
        });
    }

    /**
     * The what code picks which cast is applied to fragmentView; passing a view of another class
     * for a code throws ClassCastException, and codes other than the five listed are ignored.
     */
    @Override
    public void registerListener(int what, View fragmentView)
    {
        switch (what)
        {
            case 1:
                fragmentView.setOnClickListener(this);
                break;
            case 9996:
                SmartRefreshLayout smartLayout = (SmartRefreshLayout) fragmentView;
                smartLayout.setOnLoadMoreListener(this);
                break;
            case 9997:
                SmartRefreshLayout smartRefresh = (SmartRefreshLayout) fragmentView;
                smartRefresh.setOnRefreshListener(this);
                break;
            case 9995:
                TwoWayHeadView twoWayHeadView = (TwoWayHeadView) fragmentView;
                twoWayHeadView.setSortTextClickListener(this);
                break;
            case 9994:
                RecyclerView listView = (RecyclerView) fragmentView;
                // Only the scroll state is used; onScrolled adds nothing beyond the base call.
                listView.addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                    {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Dragging and settling both count as scrolling; only SCROLL_STATE_IDLE
                        // lets loads and list updates through again.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE)
                        {
                            isCanLoadData = true;
                        } else
                        {
                            isCanLoadData = false;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
                break;
        }
    }

    /**
     * Every reload path (pull-to-refresh, sort click, group selection) ends here with the
     * presenter's current type and group name.
     */
    @Override
    public void getDataList()
    {
        reqOptionalDataFromDbAndNet(mShowingType, mCustomizeName);
    }

    @Override
    public void onResume()
    {
        // Re-pushes type and group name so the module queries the same group the presenter shows
        // after returning to the screen.
        if (optionalListModule != null)
        {
            optionalListModule.setShowingType(mShowingType);
            optionalListModule.setCustomizeName(mCustomizeName);
        }
        if (mTimerRefreshTask != null)
        {
            mTimerRefreshTask.start();
        }
    }

    @Override
    public void onPause()
    {
        // Clears pending database and group-list work so no result reaches a paused view; the
        // composite can still take new subscriptions afterwards.
        disposable.clear();
        if (mTimerRefreshTask != null)
        {
            mTimerRefreshTask.pause();
        }
    }

    @Override
    public void onDestroy()
    {
        if (optionalListModule != null)
        {
            optionalListModule.onRelease();
        }
        if (mTimerRefreshTask != null)
        {
            mTimerRefreshTask.destroy();
            // Nulling the timer makes later onResume or onPause calls skip it instead of using a
            // destroyed task.
            mTimerRefreshTask = null;
        }
    }

    @Override
    public void onClick(View v)
    {
        // An empty group list is shown at once, and the real groups replace it when
        // loadCustomizeList finishes.
        if (v.getId() == R.id.fragment_tk_hq_self_choose_name_tv)
        {
            if (hasViewSubscribers())
            {
                getView().showOptionalGroup(new ArrayList<>());
            }
            loadCustomizeList();
        }
    }

    @Override
    public void sortOnClick(View v, int selectedPosition, TwoWayHeadBean headBean, int currentSortStatus)
    {
        int sortType = getSortType(headBean.getHeadID());
        // Toggles the order: a current status of 1 gives order 2, any other status (for example 0
        // or 2) gives order 1.
        int sortOrder = currentSortStatus == 1 ? 2 : 1;
        // The sort is stored before getDataList so the reload uses it; a header id with no mapping
        // yields sort type -1.
        setSortMethod(sortType, sortOrder);
        getDataList();
    }

    @Override
    public void searchGroup()
    {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        getDataList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {

    }

    /**
     * finishRefresh(800, success) closes the refresh header after an 800 ms delay, marking it
     * failed when success is false; nothing happens without an attached view or layout.
     */
    public void refreshComplete(boolean success)
    {
        if (hasViewSubscribers() && getView().getSmartRefreshLayout() != null)
        {
            getView().getSmartRefreshLayout().finishRefresh(800, success);
        }
    }

    /**
     * 加载自选分组数据
     */
    private void loadCustomizeList()
    {
        SelfChooseChildFragmentPresenter presenter = this;
        // take(1) uses only the first emission of the group query, so later database changes do
        // not refresh an open group list.
        disposable.add(customizeModule.query()
                .take(1)
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(list -> Flowable.just(DataUtil.createSelfOptionalGroup(list, presenter.mCustomizeName)))
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(list -> {
                    if (presenter.hasViewSubscribers())
                    {
                        if (presenter.hasViewSubscribers())
                        {
                            presenter.getView().refreshOptionalGroup(list);
                        }
                    }
                }, e -> {
                }));
    }

    /**
     * 自选分组选择
     *
     * @param customize 选中的分组
     */
    @Override
    public void selectCustomize(CustomizeBean customize)
    {
        if (ObjectUtil.isNUll(customize))
        {
            return;
        }
        OptionalType type;
        // Group ids 0 to 4 map to fixed types, for example id 2 gives HK; any other id falls back
        // to ALL.
        switch (customize.getCustomizeGroupId())
        {
            case 0:
                type = OptionalType.ALL;
                break;
            case 1:
                type = OptionalType.HS;
                break;
            case 2:
                type = OptionalType.HK;
                break;
            case 3:
                type = OptionalType.CC;
                break;
            case 4:
                type = OptionalType.OTHER;
                break;
            default:
                type = OptionalType.ALL;
                break;
        }
        mShowingType = type;
        // Type and name are stored before the module is updated and the list reloaded, so the new
        // query uses the chosen group.
        mCustomizeName = customize.getCustomizeName();

        if (optionalListModule != null)
        {
            optionalListModule.setShowingType(mShowingType);
            optionalListModule.setCustomizeName(mCustomizeName);
        }
        if (hasViewSubscribers())
        {
            getView().setTitleGroupName(mCustomizeName);
        }
        getDataList();
    }

    @Override
    public OptionalType getOptionalType()
    {
        return mShowingType;
    }

    /**
     * 设置列表排序方式
     *
     * @param sortType  排序类型
     * @param sortOrder 排序方式
     */
    public void setSortMethod(int sortType, int sortOrder)
    {

        SelfChooseListModuleImpl.setSortType(sortType);
        SelfChooseListModuleImpl.setSortOrder(sortOrder);
    }

    @Override
    public void reqOptionalDataFromDbAndNet(OptionalType type, String customizeName)
    {
        SelfChooseChildFragmentPresenter presenter = this;
        //数据库中有自选股时才请求网络数据，否则显示空列表
        disposable.add(getOptionalDbList(type, customizeName)
                .flatMap(list -> {
                    if (list.size() == 0)
                    {
                        return Flowable.just(0);
                    } else
                    {
                        return Flowable.just(1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s == 0)
                    {
                        // When the group is empty, the view gets an empty list and the refresh
                        // header is finished, but only if the view is attached and the list is
                        // idle; otherwise nothing is shown and the header stays open.
                        if (presenter.hasViewSubscribers() && isCanLoadData)
                        {
                            presenter.getView().showListData(new ArrayList<>());
                            presenter.refreshComplete(true);
                        }
                    } else
                    {
                        // The network request uses the presenter's mShowingType, not the type
                        // argument; both match when called through getDataList.
                        presenter.sendOptionListNetRequest(presenter.mShowingType);
                    }
                }, e -> {
                }));
    }

    /**
     * Without an attached view this returns an empty list at once, which sends
     * reqOptionalDataFromDbAndNet into its empty-group branch.
     */
    @Override
    public Flowable<List<OptionalBean>> getOptionalDbList(OptionalType type, String customizeName)
    {
        if (!hasViewSubscribers())
        {
            return Flowable.just(new ArrayList<>());
        }
        SelfChooseChildFragmentPresenter presenter = this;

        return optionalModule.optionalDbQuery(type, customizeName)
                .flatMap(optionalDbList -> {
                    // Each database result first rebuilds the module's code map and stock code
                    // list for this type, then returns the module's sorted memory cache; a null
                    // cache becomes an empty list.
                    presenter.optionalListModule.initializationCodeMap(optionalDbList);
                    presenter.optionalListModule.generateStockCodes(type, optionalDbList);
                    List<OptionalBean> cacheList = presenter.optionalListModule.sortFromMemoryCacheOptionalList();
                    if (cacheList == null)
                    {
                        cacheList = new ArrayList<>();
                    }

                    return Flowable.just(cacheList);
                });
    }

    @Override
    public void sendOptionListNetRequest(OptionalType type)
    {
        optionalListModule.getOptionalData(type);
    }

    /**
     * Rows are built on the computation scheduler and shown on the UI thread; the subscriber
     * disposes itself after the first item, error or completion, so only one list from param is
     * ever handled.
     */
    @Override
    public void reFreshDataList(Flowable<List<OptionalBean>> param)
    {
        param.observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<List<OptionalBean>, Publisher<ArrayList<TwoWayItemBean>>>()
                {
                    @Override
                    public Publisher<ArrayList<TwoWayItemBean>> apply(List<OptionalBean> optionalBeans) throws Exception
                    {
                        // The lock keeps two concurrent mappings from clearing and filling
                        // mResultList at the same time; the copy taken inside the lock is what
                        // leaves for the UI.
                        synchronized (mResultList)
                        {
                            transData(optionalBeans);
                            return Flowable.just(new ArrayList<>(mResultList));
                        }
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new DisposableSubscriber<ArrayList<TwoWayItemBean>>()
                {
                    @Override
                    public void onNext(ArrayList<TwoWayItemBean> result)
                    {
                        // A result that arrives during a scroll is dropped, but the refresh header
                        // is still finished.
                        if (hasViewSubscribers() && isCanLoadData)
                        {
                            getView().showListData(result);
                        }
                        refreshComplete(true);
                        dispose();
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                        if (hasViewSubscribers())
                        {
                            // On failure the view is given null and the header finishes as failed.
                            getView().showListData(null);
                        }
                        refreshComplete(false);
                        dispose();
                    }

                    @Override
                    public void onComplete()
                    {
                        dispose();
                    }
                });
    }

    /**
     * Rebuilds mResultList from scratch; a null or empty input leaves it empty, so the view
     * receives an empty copy.
     */
    private void transData(List<OptionalBean> optionalBeans)
    {
        mResultList.clear();
        if (optionalBeans == null || optionalBeans.size() <= 0)
        {
            return;
        }

        for (OptionalBean bean : optionalBeans)
        {
            TwoWayItemBean item = new TwoWayItemBean();
            item.setName(bean.getName());
            item.setMarket(bean.getMarket());
            item.setCode(bean.getCode());
            item.setType(bean.getType());
            item.setSubType(bean.getSubType());

            // Each row gets one value and one color per header whose name matches a case below; a
            // header with any other name adds neither, so that row's lists are shorter than
            // mHeadBeans.
            ArrayList<String> values = new ArrayList<>(mHeadBeans.size());
            ArrayList<Integer> colors = new ArrayList<>(mHeadBeans.size());
            //最新、涨幅按涨跌值取色
            int priceColor = mNormalColor;
            double changeValue = bean.getChangeValue();
            if (changeValue > 0)
            {
                priceColor = QuotationConfigUtils.sPriceUpColorInt;
            } else if (changeValue < 0)
            {
                priceColor = QuotationConfigUtils.sPriceDownColorInt;
            }

            for (TwoWayHeadBean head : mHeadBeans)
            {
                switch (head.getHeadName())
                {
                    case "最新":
                        values.add(NumberUtils.format(bean.getNow(), bean.getType()));
                        colors.add(priceColor);
                        break;
                    case "涨幅":
                        // The ratio is scaled by 100 before formatting to two decimals, so 0.0123
                        // is formatted as 1.23 with a percent sign added.
                        values.add(NumberUtils.format(bean.getChangeRatio() * 100, 2) + "%");
                        colors.add(priceColor);
                        break;
                    case "涨速":
                        // Unlike the other percentage columns, this value is formatted without
                        // scaling by 100, and its color follows its own sign, not the change
                        // value.
                        double fiveChangeRatio = bean.getFiveChange();
                        values.add(NumberUtils.format(fiveChangeRatio, 2) + "%");
                        if (fiveChangeRatio > 0)
                        {
                            colors.add(QuotationConfigUtils.sPriceUpColorInt);
                        } else if (fiveChangeRatio < 0)
                        {
                            colors.add(QuotationConfigUtils.sPriceDownColorInt);
                        } else
                        {
                            colors.add(mNormalColor);
                        }
                        break;
                    case "5日涨幅":
                        double fiveDayPer = bean.getFiveDayPer();
                        values.add(NumberUtils.format(fiveDayPer * 100, 2) + "%");
                        // Nested ternary: zero gives the normal color, positive the up color,
                        // negative the down color; the ten-day and fund-flow columns use the same
                        // rule.
                        colors.add(fiveDayPer == 0 ? mNormalColor : fiveDayPer > 0 ? QuotationConfigUtils.sPriceUpColorInt
                                : QuotationConfigUtils.sPriceDownColorInt);
                        break;
                    case "10日涨幅":
                        double tenDayPer = bean.getTenDayPer();
                        values.add(NumberUtils.format(tenDayPer * 100, 2) + "%");
                        colors.add(tenDayPer == 0 ? mNormalColor : tenDayPer > 0 ? QuotationConfigUtils.sPriceUpColorInt
                                : QuotationConfigUtils.sPriceDownColorInt);
                        break;
                    case "主力流入":
                        double mainFundsFlowIn = bean.getMainFundsFlowIn();
                        // The fund-flow value is multiplied by 10000 before Chinese-unit
                        // formatting, so 1.5 is passed in as 15000; the outflow and net-flow
                        // columns do the same.
                        values.add(NumberUtils.formatToChinese(mainFundsFlowIn * 10000, 2, true));
                        colors.add(mainFundsFlowIn == 0 ? mNormalColor : mainFundsFlowIn > 0 ? QuotationConfigUtils.sPriceUpColorInt
                                : QuotationConfigUtils.sPriceDownColorInt);
                        break;
                    case "主力流出":
                        double mainFundsFlowOut = bean.getMainFundsFlowOut();
                        values.add(NumberUtils.formatToChinese(mainFundsFlowOut * 10000, 2, true));
                        colors.add(mainFundsFlowOut == 0 ? mNormalColor : mainFundsFlowOut > 0 ? QuotationConfigUtils.sPriceUpColorInt
                                : QuotationConfigUtils.sPriceDownColorInt);
                        break;
                    case "主力净流入":
                        double mainFundsFlow = bean.getMainFundsFlow();
                        values.add(NumberUtils.formatToChinese(mainFundsFlow * 10000, 2, true));
                        colors.add(mainFundsFlow == 0 ? mNormalColor : mainFundsFlow > 0 ? QuotationConfigUtils.sPriceUpColorInt
                                : QuotationConfigUtils.sPriceDownColorInt);
                        break;
                    case "成交额":
                        values.add(NumberUtils.formatToChineseTurnover(bean.getTurnover()));
                        // Turnover always uses the normal color whatever its value.
                        colors.add(mNormalColor);
                        break;
                }
            }

            item.setColorsInt(colors);
            item.setItemDatas(values);
            mResultList.add(item);
        }
    }

    /**
     * Maps a header id to the sort type code stored by setSortMethod; for example id 2 gives 3 and
     * id 138 gives 17, while an id with no case, such as 5, gives -1.
     */
    private int getSortType(int headBeanId)
    {
        int sortType;

        switch (headBeanId)
        {
            case 1:
                sortType = 0;
                break;
            case 2:
                sortType = 3;
                break;
            case 7:
                sortType = 20;
                break;
            case 14:
                sortType = 12;
                break;
            case 98:
                sortType = 21;
                break;
            case 99:
                sortType = 22;
                break;
            case 136:
                sortType = 18;
                break;
            case 137:
                sortType = 19;
                break;
            case 138:
                sortType = 17;
                break;
            default:
                sortType = -1;
                break;
        }

        return sortType;
    }
}
