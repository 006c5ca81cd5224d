/*
 * Builds a sectioned quote list and pushes it to the view. The constructor has the module fill the
 * config map, the data map and the checked types. It then registers an observer that sends pushed
 * data to one of two pipelines, puts a custom count item in the 10001 section, and parses the
 * default list. showObserveData turns item lists into section heads, and showNewStockInfo turns a
 * JSON reply into counts held in one custom item. Both pipelines change allDataMap, rebuild the
 * shared resultList from it and hand that list to mView.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.constants.ListMoreServiceType;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.NewStockCalendarCountBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module.NewStockListFragmentModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewStockListFragmentPresenter implements OnRefreshListener, QuoteListFragmentContract.NewStockListPresenter {
    /**
     * Sent as the sort field in every request built by getListData(int, bean), together with
     * SORT_DOWN as the sort order.
     */
    public static final int SORT_BY_ALL_UP_PERCENT = 62; // 涨幅

    public static final int SORT_BY_NOW_PRICE = 2;

    public static final int SORT_DOWN = 0;

    public static final int SORT_UP = 1;

    /**
     * Gives the fragment config in the constructor and receives every rebuilt list through
     * showData.
     */
    private QuoteListFragmentContract.NewStockListView mView = null;

    /**
     * Created in the constructor, so it is non-null once construction ends; it loads config,
     * supplies data flows, caches results and tracks service types.
     */
    private NewStockListFragmentModuleImpl module = null;

    /**
     * One entry per plus-button slot index, holding that slot's chosen server type; an RG head
     * reaches resultList only while its type is in this list.
     */
    private ArrayList<Integer> checkedListType = new ArrayList<>();

    /**
     * Keyed by server type; insertion order sets the order of sections in resultList.
     */
    private LinkedHashMap<Integer, BaseQuoteListHeadBean> allDataMap = new LinkedHashMap<>();// 根据配置所有的数据

    /**
     * Config per server type, passed as the bean to both pipelines and to onRefresh.
     */
    private LinkedHashMap<Integer, QuoteListConfigBean> allConfigMap = new LinkedHashMap<>();// 根据配置文件所有的配置项

    private SparseArray<BaseQuoteListHeadBean> resultMap = new SparseArray<>();

    /**
     * A single instance that is cleared and refilled in place by each pipeline and then handed to
     * the view.
     */
    private ArrayList<BaseQuoteListHeadBean> resultList = new ArrayList<>();// 最终展示的列表
    /**
     * 构造方法
     *
     * @param mView 页面的view
     */
    public NewStockListFragmentPresenter(QuoteListFragmentContract.NewStockListView mView) {
        // Must be set before the next line, which reads the fragment config through mView.
        this.mView = mView;

        module = new NewStockListFragmentModuleImpl(ListMoreServiceType.class, this.mView.getFragmentConfig());

        // Fills all three collections; addCustomData and parsingDefListData below depend on what
        // it puts in them.
        module.initConfig(allConfigMap, allDataMap, checkedListType);

        //添加数据订阅者
        module.addDataObserver((serverType, flowable) -> {
            // Pushed data for 10001 goes to the JSON count pipeline; every other type goes to the
            // item-list pipeline.
            if (serverType != 10001) {
                showObserveData(serverType, allConfigMap.get(serverType), flowable);
            } else {
                showNewStockInfo(serverType, allConfigMap.get(serverType), flowable);
            }
        });
        // Runs after initConfig so the 10001 entry, if configured, already exists.
        addCustomData();

        module.parsingDefListData(resultList, allDataMap, checkedListType);
    }

    /**
     * 添加自定义数据的部分
     */
    private void addCustomData() {
        // Only when 10001 is configured: the old head's items are cleared and the head is replaced
        // by a new Def head holding a single custom item with a fresh count bean.
        if (allDataMap.containsKey(10001)) {
            allDataMap.get(10001).getSubItems().clear();
            NewStockCalendarCountBean bean = new NewStockCalendarCountBean();
            QuoteCustomItemBean itemBean = new QuoteCustomItemBean(bean);
            itemBean.setListServerType(10001);
            QuoteListHeadBeanDef headBeanDef = new QuoteListHeadBeanDef();
            headBeanDef.addListItemBean(itemBean);
            allDataMap.put(10001, headBeanDef);
        }
    }

    /**
     * 展示空列表
     */
    public void showEmptyList() {
        // Passes the shared resultList, which may already hold sections.
        mView.showEmptyData(resultList);
    }

    /**
     * 注册监听事件的
     *
     * @param viewId 注册监听
     */
    @Override
    public void registerListener(int viewId, View t) {
        // Only view id 8 is handled, and that view is cast to SmartRefreshLayout; pulling to
        // refresh then calls onRefresh(RefreshLayout). Other ids are ignored.
        switch (viewId) {
            case 8:
                SmartRefreshLayout mRefreshLayout = (SmartRefreshLayout) t;
                mRefreshLayout.setOnRefreshListener(this);
                break;
        }
    }

    /**
     * 当界面可见的时候操作的事情
     */
    @Override
    public void onVisible() {
        if (module != null) {
            module.onResume();
        }
    }

    /**
     * 隐藏的时候操作的事情
     */
    @Override
    public void onHint() {
        if (module != null) {
            module.onStop();
        }
    }

    /**
     * 获取加号选中的list的item
     *
     * @param summaryIndex 加号的index
     *
     * @return list的item
     */
    @Override
    public ArrayList<QuoteListConfigBean> getSubModuleConfigBeans(int summaryIndex) {
        return module.getRGModuleConfigList(summaryIndex);
    }

    /**
     * 获取缓存数据
     */
    @Override
    public void getCacheData() {
        // Uses the same fixed key as cacheToDb in showObserveData, so items cached there are read
        // back here; failure is ignored and the view keeps its content.
        module.getCacheData("\u65b0\u80a1\u5217\u8868", allDataMap, resultList, new ICallBack() {
            @Override
            public void successCallBack(Object data) {
                mView.showData((ArrayList) data);
            }

            @Override
            public void failCallBack(String requestCode, String message) {
                // DO NOTHING
            }
        });

    }

    /**
     * 获取列表数据 不传参数,通过控制类型的加减来增减相应的列表
     */
    @Override
    public void getListData() {
        // One call per section key; getListData only issues requests for 10001 and 10002, and
        // other keys only get registered with the module.
        for (int serverType : allDataMap.keySet()) {
            getListData(serverType, allConfigMap.get(serverType));
        }
    }

    /**
     * 设置对应的位置选中状态
     *
     * @param summaryIndex 加号的位置
     * @param subIndex     list的子位置
     */
    public void setChecked(int summaryIndex, int subIndex) {
        // Example: summaryIndex 1, subIndex 2 picks the third config of slot 1. Its value is
        // mapped to a server type, which replaces slot 1's entry, and that list is requested.
        ArrayList<QuoteListConfigBean> beans = getSubModuleConfigBeans(summaryIndex);
        QuoteListConfigBean bean = beans.get(subIndex);
        int serverType = module.getServerType(bean.getValue());
        // When checkedListType has no entry at summaryIndex, nothing changes and no request is
        // made.
        if (checkedListType.size() > summaryIndex) {
            checkedListType.set(summaryIndex, serverType);
            getListData(serverType, bean);
        }
    }

    /**
     * 获取列表数据
     */
    @Override
    public void getListData(BasicServiceParameter parameter) {
    }

    /**
     * 获取列表数据 根据服务类型
     *
     * @param serverType 服务类型
     */
    @Override
    public synchronized void getListData(int serverType, QuoteListConfigBean bean) {
        // Registers the type with the module even for types that the switch below does not
        // request.
        module.addServiceType(serverType);
        QuoteListParameter parameter = new QuoteListParameter();
        parameter.setFieldHashMap(ListFieldUtil.createHsFieldHashMap(serverType)); //自定义字段传给服务器
        parameter.setListServerType(serverType);
        // Each request asks for the first page of 20 rows, sorted by field 62 in descending order.
        parameter.setCurPage("1"); //请求页码
        parameter.setRowOfPage("20"); //每页的数量
        parameter.setSortOrder(String.valueOf(SORT_DOWN)); //从大到小 降序
        parameter.setSortField(String.valueOf(SORT_BY_ALL_UP_PERCENT));
        Flowable flowable;
        // 10001 goes to the count pipeline and 10002 to the item pipeline; any other type gets no
        // request.
        switch (serverType) {
            case 10001:
                flowable = module.getListData(serverType, parameter);
                showNewStockInfo(serverType, bean, flowable);
                break;
            case 10002:
                flowable = module.getListData(serverType, parameter);
                showObserveData(serverType, bean, flowable);
                break;
            default:
                break;
        }
    }

    /**
     * 1.展示数据源 如果有相关列表数据改变展示 2.订阅者的数据改变
     */
    @SuppressLint("CheckResult")
    @Override
    public void showObserveData(int serverType, QuoteListConfigBean bean, Flowable<ArrayList<QuoteListItemBean>> flowable) {
        // The flatMap body runs on the ui scheduler and mutates allDataMap and resultList.
        flowable.observeOn(SchedulerProvider.getInstance().ui())
                .flatMap((Function<ArrayList<QuoteListItemBean>, Flowable<ArrayList<BaseQuoteListHeadBean>>>) strings -> {
                    // Caches the raw list under the fixed key before it is merged.
                    module.cacheToDb(strings, "\u65b0\u80a1\u5217\u8868", serverType);
                    // Clears the existing items so a new result replaces the old rows instead of
                    // adding to them.
                    if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                        allDataMap.get(serverType).getSubItems().clear();
                    }
                    if (strings.size() > 0) {
                        for (QuoteListItemBean item : strings) {
                            // Grid configs give layout type 1, all others 0.
                            item.setItemLayoutType(bean.isGridList() ? 1 : 0);
                            item.setListServerType(serverType); //加一个列表类型放进去 为了识别数据所属类型区间
                            // The first item creates the head when it is absent; later items find
                            // it and are appended.
                            if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                                allDataMap.get(serverType).addSubItem(item);
                            } else {
                                BaseQuoteListHeadBean headBean;
                                // A group position of -1 gives a Def head titled from the config;
                                // any other value gives an RG head bound to that group, shown only
                                // while its type is checked.
                                if (bean.getGroupPosition() != -1) {
                                    headBean = new QuoteListHeadBeanRG();
                                    ((QuoteListHeadBeanRG) headBean).setGroupPosition(bean.getGroupPosition());
                                } else {
                                    headBean = new QuoteListHeadBeanDef();
                                    ((QuoteListHeadBeanDef) headBean).setHeadTitle(bean.getDescriptionName());
                                }
                                headBean.setListServerType(serverType); //设置列表类型
                                headBean.addSubItem(item);
                                allDataMap.put(serverType, headBean);
                            }
                        }
                    } else {
                        // An empty result still leaves the section with one row: a placeholder
                        // item built with 99 and the server type.
                        QuoteListItemBean item = new QuoteListItemBean(99, serverType);
                        if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                            allDataMap.get(serverType).addSubItem(item);
                        } else {
                            BaseQuoteListHeadBean headBean;
                            if (bean.getGroupPosition() != -1) {
                                headBean = new QuoteListHeadBeanRG();
                                ((QuoteListHeadBeanRG) headBean).setGroupPosition(bean.getGroupPosition());
                            } else {
                                headBean = new QuoteListHeadBeanDef();
                                ((QuoteListHeadBeanDef) headBean).setHeadTitle(bean.getDescriptionName());
                            }
                            headBean.setListServerType(serverType); //设置列表类型
                            headBean.addSubItem(item);
                            allDataMap.put(serverType, headBean);
                        }
                    }
                    // Example: map {10001: Def, 10002: RG, 10003: Def} with checked [10003] gives
                    // [10001, 10003], because 10002 is unchecked. Heads of other classes are left
                    // out, and every non-null head is collapsed.
                    resultList.clear();
                    for (int key : allDataMap.keySet()) {
                        if (allDataMap.get(key) != null) {
                            if (allDataMap.get(key) instanceof QuoteListHeadBeanRG && checkedListType.contains(key)) {
                                resultList.add(allDataMap.get(key));
                            } else if (allDataMap.get(key) instanceof QuoteListHeadBeanDef) {
                                resultList.add(allDataMap.get(key));
                            }
                            allDataMap.get(key).setExpanded(false);
                        }
                    }
                    // Emits the same shared list instance.
                    return Flowable.just(resultList);
                })
                .observeOn(SchedulerProvider.getInstance().ui())//ui线程
                .subscribe(quoteListItemBeans -> {
                    // Errors are only printed, so the view keeps its last list.
                    mView.showData(quoteListItemBeans);
                }, Throwable::printStackTrace);
    }

    /**
     * 新股日历
     *
     * @param serverType 当前类型
     * @param bean       其他配置数据
     * @param flowable   数据源
     */
    @SuppressLint("CheckResult")
    @Override
    public void showNewStockInfo(int serverType, QuoteListConfigBean bean, Flowable flowable) {
        flowable.observeOn(SchedulerProvider.getInstance().ui())
                .flatMap(o -> {
                    NewStockCalendarCountBean countBean = new NewStockCalendarCountBean();
                    try {
                        // The emission is converted with String.valueOf and parsed as a JSON
                        // object.
                        JSONObject jo = new JSONObject(String.valueOf(o));
                        // Each array present sets its count to its length, and a missing array
                        // leaves that count as the bean was built. Example:
                        // {"list":[a,b,c],"notList":[]} gives totalList 3 and totalNoList 0.
                        JSONArray refundArray = jo.optJSONArray("refundmentList");
                        if (refundArray != null) {
                            countBean.setTotalRefundment(refundArray.length());
                        }
                        JSONArray listArray = jo.optJSONArray("list");
                        if (listArray != null) {
                            countBean.setTotalList(listArray.length());
                        }
                        JSONArray noList = jo.optJSONArray("notList");
                        if (noList != null) {
                            countBean.setTotalNoList(noList.length());
                        }
                        JSONArray issueList = jo.optJSONArray("issueList");
                        if (issueList != null) {
                            countBean.setTotalIssueList(issueList.length());
                        }
                        JSONArray subList = jo.optJSONArray("subNewStockList");
                        if (subList != null) {
                            countBean.setTotalSubNewStockList(subList.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a parse failure nothing is emitted and the view is not updated.
                        return Flowable.empty();
                    }
                    QuoteCustomItemBean itemBean = new QuoteCustomItemBean(countBean);
                    itemBean.setListServerType(serverType);
                    BaseQuoteListHeadBean headBean;
                    // An existing head keeps its class and its place in the map; otherwise a new
                    // Def head is put at the end of the map's order.
                    if (allDataMap.containsKey(serverType) && allDataMap.get(serverType) != null) {
                        headBean = allDataMap.get(serverType);
                        headBean.getSubItems().clear();
                        headBean.addListItemBean(itemBean);
                    } else {
                        headBean = new QuoteListHeadBeanDef();
                        headBean.addListItemBean(itemBean);
                    }
                    allDataMap.put(serverType, headBean);
                    // Same rebuild rule as in showObserveData: checked RG heads and all Def heads,
                    // each collapsed.
                    resultList.clear();
                    for (int key : allDataMap.keySet()) {
                        if (allDataMap.get(key) != null) {
                            if (allDataMap.get(key) instanceof QuoteListHeadBeanRG && checkedListType.contains(key)) {
                                resultList.add(allDataMap.get(key));
                            } else if (allDataMap.get(key) instanceof QuoteListHeadBeanDef) {
                                resultList.add(allDataMap.get(key));
                            }
                            allDataMap.get(key).setExpanded(false);
                        }
                    }
                    return Flowable.just(resultList);
                })
                .observeOn(SchedulerProvider.getInstance().ui())//ui线程
                .subscribe(quoteListItemBeans -> {
                    // Errors are only printed, as in showObserveData.
                    mView.showData((ArrayList) quoteListItemBeans);
                }, throwable -> ((Throwable) throwable).printStackTrace());
    }

    /**
     * 刷新列表数据 刷新重新请求对应列表
     */
    @Override
    public void onRefresh() {
        // Refreshes every configured type, not only those in allDataMap. A type that fails the
        // first test goes to the count pipeline if it is 10001, and to the item pipeline
        // otherwise.
        for (int type : allConfigMap.keySet()) {
            if (allConfigMap.get(type).getGroupPosition() == -1 && checkedListType.contains(type)) {
                showObserveData(
                        type,
                        allConfigMap.get(type),
                        module.getRefreshFlowAble(type)
                );
            } else if (type == 10001) {
                showNewStockInfo(type,
                        allConfigMap.get(type),
                        module.getRefreshFlowAble(type));
            } else {
                showObserveData(
                        type,
                        allConfigMap.get(type),
                        module.getRefreshFlowAble(type)
                );
            }

        }
    }

    @Override
    public ArrayList<? extends Parcelable> getResultListByServerType(int serverType) {
        if (allDataMap != null) {
            // Returns the sub-item list of that type's head, cast to ArrayList.
            return (ArrayList) allDataMap.get(serverType).getSubItems();
        }
        return null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Only starts the reloads; finishRefresh is then called with 360 and true and does not
        // wait for the results.
        onRefresh();
        refreshLayout.finishRefresh(360, true);
    }
}
