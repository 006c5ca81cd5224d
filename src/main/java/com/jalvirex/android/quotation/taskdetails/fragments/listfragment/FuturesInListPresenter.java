/*
 * Drives the grouped quote list for FuturesInListFragment. It keeps configuration per service type
 * (allConfigMap), one group of rows per type (allDataMap), the checked types and the flattened
 * resultList handed to the view. getListData builds a request for each type, and the module
 * returns a Flowable of rows. showObserveData caches non-empty results on the computation
 * scheduler, then on the UI thread replaces that type's rows, rebuilds resultList and calls the
 * view's showData. Pull-to-refresh and data pushed by the module take the same showObserveData
 * path, and every subscription is held in one CompositeDisposable.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.constants.ListMoreServiceType;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.FuturesInListFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 国际期货列表界面presenter
 */
public class FuturesInListPresenter implements OnRefreshListener, QuoteListFragmentContract.FuturesInListPresenter
{
    public static final int SORT_BY_NOW_PRICE = 2;
    public static final int SORT_BY_UP_PERCENT = 1;
    public static final int SORT_DOWN = 0;
    public static final int SORT_UP = 1;

    private QuoteListFragmentContract.FuturesInListView futuresInListView;

    private FuturesInListFragmentModuleImpl module;

    /**
     * Service types whose QuoteListHeadBeanRG group goes into resultList. QuoteListHeadBeanDef
     * groups go in whatever this list holds.
     */
    private ArrayList<Integer> checkedListType = new ArrayList<>();

    /**
     * One head bean per service type. Insertion order decides both the order of groups in
     * resultList and the order in which getListData() requests them.
     */
    private LinkedHashMap<Integer, BaseQuoteListHeadBean> allDataMap = new LinkedHashMap<>();

    private LinkedHashMap<Integer, QuoteListConfigBean> allConfigMap = new LinkedHashMap<>();

    /**
     * The same instance is cleared and refilled on every update and then handed to the view, so
     * the view holds a live reference to it.
     */
    private ArrayList<BaseQuoteListHeadBean> resultList = new ArrayList<>();

    private CompositeDisposable disposable = new CompositeDisposable();

    public FuturesInListPresenter(QuoteListFragmentContract.FuturesInListView futuresInListView)
    {
        // The view must be stored first, because the module is built from its getFragmentConfig().
        this.futuresInListView = futuresInListView;
        module = new FuturesInListFragmentModuleImpl(ListMoreServiceType.class, this.futuresInListView
                .getFragmentConfig());
        // The module receives the presenter's own collections. getListData() later walks
        // allDataMap's keys, so the entries present after this point decide which service types
        // are requested.
        module.initConfig(allConfigMap, allDataMap, checkedListType);
        // Rows the module pushes for a service type go through the same path as a fetched result,
        // using the configuration stored for that type.
        module.addDataObserver((serviceType, listFlowable) -> {
            showObserveData(serviceType, allConfigMap.get(serviceType), listFlowable);
        });
        module.parsingDefListData(resultList, allDataMap, checkedListType);
    }

    @Override
    public void getCacheData()
    {
    }

    public void showEmptyList()
    {
        // Hands resultList to the view even before any data; the view ignores it while it is
        // empty.
        futuresInListView.showEmptyData(resultList);
    }

    @Override
    public void getListData(BasicServiceParameter listParameter)
    {

    }

    @Override
    public void onVisible()
    {
        // Visibility changes are forwarded to the module as onResume and, in onHint, onStop, when
        // a module exists.
        if (module != null)
        {
            module.onResume();
        }
    }

    @Override
    public void onHint()
    {
        if (module != null)
        {
            module.onStop();
        }
    }

    @Override
    public ArrayList<QuoteListConfigBean> getSubModuleConfigBeans(int groupPosition)
    {
        return module.getRGModuleConfigList(groupPosition);
    }

    @Override
    public void getListData()
    {
        // Requests every service type in allDataMap, in insertion order, each with its stored
        // configuration.
        Iterator<Integer> iterator = allDataMap.keySet().iterator();
        while (iterator.hasNext())
        {
            Integer next = iterator.next();
            getListData(next, allConfigMap.get(next));
        }
    }

    @Override
    public void getListData(int serviceType, QuoteListConfigBean configBean)
    {
        // The configuration is stored before subscribing, so showObserveData and onRefresh can
        // find it for this type.
        allConfigMap.put(serviceType, configBean);
        module.addServiceType(serviceType);
        QuoteListParameter parameterBean = new QuoteListParameter();
        parameterBean.setFieldHashMap(ListFieldUtil.createHsFieldHashMap(serviceType));
        parameterBean.setListServerType(serviceType);
        // First page of three rows, with sort order "0" and sort field "1", the string forms of
        // SORT_DOWN and SORT_BY_UP_PERCENT.
        parameterBean.setCurPage("1");
        parameterBean.setRowOfPage("3");
        parameterBean.setSortOrder("0");
        parameterBean.setSortField("1");

        Flowable<ArrayList<QuoteListItemBean>> listDataFlowable;
        // Each listed type sends its offset from 20000 as the request type: 20306 sends "306" and
        // 20003 sends "3". Any other type gets an empty Flowable, which completes without
        // emitting, so its group is left untouched.
        switch (serviceType)
        {
            case 20306:
                parameterBean.setType(String.valueOf(serviceType - 20000));
                listDataFlowable = module.getListData(serviceType, parameterBean);
                break;
            case 20001:
                parameterBean.setType(String.valueOf(serviceType - 20000));
                listDataFlowable = module.getListData(serviceType, parameterBean);
                break;
            case 20002:
                parameterBean.setType(String.valueOf(serviceType - 20000));
                listDataFlowable = module.getListData(serviceType, parameterBean);
                break;
            case 20003:
                parameterBean.setType(String.valueOf(serviceType - 20000));
                listDataFlowable = module.getListData(serviceType, parameterBean);
                break;
            case 20004:
                parameterBean.setType(String.valueOf(serviceType - 20000));
                listDataFlowable = module.getListData(serviceType, parameterBean);
                break;
            case 20005:
                parameterBean.setType(String.valueOf(serviceType - 20000));
                listDataFlowable = module.getListData(serviceType, parameterBean);
                break;
            case 20006:
                parameterBean.setType(String.valueOf(serviceType - 20000));
                listDataFlowable = module.getListData(serviceType, parameterBean);
                break;
            default:
                listDataFlowable = Flowable.empty();
                break;
        }
        showObserveData(serviceType, configBean, listDataFlowable);
    }

    @Override
    public void onRefresh()
    {
        // Every configured service type is reloaded through the module's refresh Flowable for that
        // type.
        for (Integer key : allConfigMap.keySet())
        {
            if (allConfigMap.get(key).getGroupPosition() == -1 && checkedListType.contains(key))
            {
                showObserveData(key, allConfigMap.get(key), module.getRefreshFlowAble(key));
            }
            else
            {
                showObserveData(key, allConfigMap.get(key), module.getRefreshFlowAble(key));
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void showObserveData(int serviceType, QuoteListConfigBean bean, Flowable<ArrayList<QuoteListItemBean>>
            listRes)
    {
        // Once more than 200 subscriptions are held, clearing disposes all of them, including
        // those still running, before the new one is added. This keeps the container from growing
        // without bound.
        if (disposable.size() > 200)
        {
            disposable.clear();
        }
        FuturesInListPresenter presenter = this;
        // Caching runs on the computation scheduler. The shared map and list are rebuilt on the UI
        // thread, where the view reads them. The error handler is empty, so failures show nothing.
        disposable.add(listRes.observeOn(SchedulerProvider.getInstance().computation())
                .doOnNext(quoteListItemBeans ->
                {
                    // Only non-empty batches are written to the database, tagged with this service
                    // type.
                    if (quoteListItemBeans.size() > 0)
                    {
                        presenter.module.cacheToDb(quoteListItemBeans, "国际期货", serviceType);
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .concatMap(new Function<ArrayList<QuoteListItemBean>, Flowable<ArrayList<BaseQuoteListHeadBean>>>()
                {
                    @Override
                    public Flowable<ArrayList<BaseQuoteListHeadBean>> apply(ArrayList<QuoteListItemBean>
                                                                                    quoteListItemBeans) throws Exception
                    {
                        // An empty batch returns Flowable.empty(), so the view keeps what it
                        // showed before.
                        if (quoteListItemBeans.size() > 0)
                        {
                            // The type's existing rows are removed, so the new batch replaces them
                            // instead of being appended.
                            if (presenter.allDataMap.containsKey(serviceType) && presenter.allDataMap.get(serviceType)
                                    != null)
                            {
                                presenter.allDataMap.get(serviceType).getSubItems().clear();
                            }
                            if (quoteListItemBeans.size() > 0)
                            {
                                for (QuoteListItemBean listItemBean : quoteListItemBeans)
                                {
                                    // Grid configurations give each row layout type 1, which is
                                    // the grid item view type that the fragment's convert binds;
                                    // other configurations give 0.
                                    listItemBean.setItemLayoutType(bean.isGridList() ? 1 : 0);
                                    listItemBean.setListServerType(serviceType);
                                    if (presenter.allDataMap.containsKey(serviceType) && presenter.allDataMap.get
                                            (serviceType) != null)
                                    {
                                        presenter.allDataMap.get(serviceType).addListItemBean(listItemBean);
                                    }
                                    else
                                    {
                                        BaseQuoteListHeadBean headBean;
                                        // The first row of a type that has no head creates one. A
                                        // groupPosition other than -1 makes a QuoteListHeadBeanRG
                                        // at that position; -1 makes a QuoteListHeadBeanDef titled
                                        // with the description name. Later rows of the batch then
                                        // take the branch above.
                                        if (bean.getGroupPosition() != -1)
                                        {
                                            headBean = new QuoteListHeadBeanRG();
                                            ((QuoteListHeadBeanRG) headBean).setGroupPosition(bean.getGroupPosition());
                                        }
                                        else
                                        {
                                            headBean = new QuoteListHeadBeanDef();
                                            ((QuoteListHeadBeanDef) headBean).setHeadTitle(bean
                                                    .getDescriptionName());
                                        }
                                        headBean.addListItemBean(listItemBean);
                                        headBean.setListServerType(serviceType);
                                        presenter.allDataMap.put(serviceType, headBean);
                                    }
                                }
                            }
                            else
                            {
                                QuoteListItemBean listItemBean = new QuoteListItemBean(99,
                                        serviceType);
                                if (presenter.allDataMap.containsKey(serviceType) && presenter.allDataMap.get
                                        (serviceType) != null)
                                {
                                    presenter.allDataMap.get(serviceType).addListItemBean(listItemBean);
                                }
                                else
                                {
                                    BaseQuoteListHeadBean headBean;
                                    if (bean.getGroupPosition() != -1)
                                    {
                                        headBean = new QuoteListHeadBeanRG();
                                        ((QuoteListHeadBeanRG) headBean).setGroupPosition(bean.getGroupPosition());
                                    }
                                    else
                                    {
                                        headBean = new QuoteListHeadBeanDef();
                                        ((QuoteListHeadBeanDef) headBean).setHeadTitle(bean.getDescriptionName());
                                    }
                                    headBean.addListItemBean(listItemBean);
                                    headBean.setListServerType(serviceType);
                                    presenter.allDataMap.put(serviceType, headBean);
                                }
                            }
                            // Example: type A with a Def head, type B with an RG head and checked,
                            // and type C with an RG head and not checked give resultList [A, B].
                            // Every head is collapsed, whether it is listed or not.
                            presenter.resultList.clear();
                            for (Integer key : presenter.allDataMap.keySet())
                            {
                                if (presenter.allDataMap.get(key) != null)
                                {
                                    if (presenter.allDataMap.get(key) instanceof QuoteListHeadBeanRG
                                            && presenter.checkedListType.contains(key))
                                    {
                                        presenter.resultList.add(presenter.allDataMap.get(key));
                                    }
                                    else if (presenter.allDataMap.get(key) instanceof QuoteListHeadBeanDef)
                                    {
                                        presenter.resultList.add(presenter.allDataMap.get(key));
                                    }
                                    presenter.allDataMap.get(key).setExpanded(false);
                                }
                            }
                            // concatMap handles batches one after another, so their updates reach
                            // the view in arrival order.
                            return Flowable.just(presenter.resultList);
                        }
                        return Flowable.empty();
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe((ArrayList<BaseQuoteListHeadBean> list) -> presenter.futuresInListView.showData(list),
                        (Throwable t) ->
                        {
                        }));
    }

    @Override
    public ArrayList<? extends Parcelable> getResultListByServerType(int serviceType)
    {
        if (allDataMap != null)
        {
            // Returns the rows of the head stored for the type, cast to a list of Parcelable.
            return (ArrayList<? extends Parcelable>) allDataMap.get(serviceType).getSubItems();
        }
        return null;
    }

    @Override
    public void registerListener(int listeners, View view)
    {
        // Only id 8 is handled: the presenter becomes the layout's refresh listener. Other ids are
        // ignored.
        switch (listeners)
        {
            // 8: refresh listener
            case 8:
                ((SmartRefreshLayout) view).setOnRefreshListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        onRefresh();
        // The indicator is closed after 360 ms and marked successful without waiting for the
        // reloads, which run asynchronously.
        refreshLayout.finishRefresh(360, true);
    }
}
