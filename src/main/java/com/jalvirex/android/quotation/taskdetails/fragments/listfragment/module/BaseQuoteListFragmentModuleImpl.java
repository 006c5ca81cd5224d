/*
 * Shared base for quote-list modules. It turns sub-module configs into list heads, sends list
 * requests, and flattens heads into the list an adapter shows. Each config's value string is
 * resolved to an int server type by reading the field of that name through reflection. A result of
 * -1 marks a group parent whose children carry the real types. initConfig fills caller-owned maps
 * and the selection list, and the parsing methods later walk those maps in insertion order to
 * rebuild a flat list. getListData records each request's parameter so getRefreshFlowAble can
 * replay it, while subclasses supply the seven-argument getListData that builds the request
 * Parameter.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.google.gson.reflect.TypeToken;
import com.drateto.core.response.Response;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyAnalysisTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListFunctionItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.util.SZYQuoteListUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class BaseQuoteListFragmentModuleImpl extends BaseModuleImpl implements IBaseQuoteListFragmentModule<QuoteListItemBean, BaseQuoteListHeadBean> {

    /**
     * Class whose declared fields getServerType reads by name. field.get(this) is given this
     * module, so a static int field resolves from any class. An instance field resolves only when
     * this module is an instance of that class.
     */
    private Class              fieldReflectClass;

    private boolean isCache = false;

    private QuoteListConfigBean fragmentConfig;

    /**
     * 所有子模块的配置文件
     */
    ArrayList<QuoteListConfigBean> moduleConfigBeanList;

    /**
     * Last QuoteListParameter passed to getListData for each listServerType key. A later call for
     * the same key replaces it, and getParam and getRefreshFlowAble read it back.
     */
    private HashMap<Integer, QuoteListParameter> requestedParamMap;

    /**
     * Leaves moduleConfigBeanList null. initConfig, getRGModuleConfigList and the subclasses'
     * getCacheData all iterate that list, so they need the two-argument constructor.
     */
    @SuppressLint("UseSparseArrays")
    BaseQuoteListFragmentModuleImpl(Class fieldReflectClass) {
        this.fieldReflectClass = fieldReflectClass;
        requestedParamMap = new HashMap<>();
    }

    @SuppressLint("UseSparseArrays")
    BaseQuoteListFragmentModuleImpl(Class fieldReflectClass, QuoteListConfigBean fragmentConfig) {
        this.fragmentConfig = fragmentConfig;
        this.fieldReflectClass = fieldReflectClass;
        // Copies the sub-module list into a new ArrayList, so adding to or removing from the
        // config's own list later does not change this module's list; the config beans themselves
        // are shared.
        this.moduleConfigBeanList = new ArrayList<>(fragmentConfig.getSubModuleList());
        requestedParamMap = new HashMap<>();
    }

    /**
     * 解析初始化配置信息
     *
     * @param mapListHead  serverType对应的配置
     * @param map          serverType对应的列表头
     * @param selectedList 默认选中的serverType
     */
    @Override
    public void initConfig(LinkedHashMap<Integer, QuoteListConfigBean> mapListHead, LinkedHashMap<Integer, BaseQuoteListHeadBean> map, ArrayList<Integer> selectedList) {
        // Keys of mapListHead are server types. A config whose value does not resolve is stored
        // under -1 before branching, so with several such configs, key -1 ends up holding the last
        // one.
        for (QuoteListConfigBean subConfig : moduleConfigBeanList) {
            int listServerType = getServerType(subConfig.getValue());
            mapListHead.put(listServerType, subConfig);
            // A function module becomes one Def head holding one QuoteListFunctionItemBean (built
            // with 3) per function config, each tagged with its own resolved server type. This
            // head is written to map unconditionally, replacing any earlier head under the same
            // key.
            if (subConfig.isFunctionModule()) {
                QuoteListHeadBeanDef functionListHead = new QuoteListHeadBeanDef(listServerType);
                functionListHead.setHeadTitle(subConfig.getDescriptionName());
                for (QuoteListConfigBean functionConfig : subConfig.getFunctionModuleList()) {

                    QuoteListFunctionItemBean quoteListItemBean = new QuoteListFunctionItemBean(3);
                    quoteListItemBean.setName(functionConfig.getDescriptionName());
                    quoteListItemBean.setIconResIDStr(functionConfig.getIconResIDStr());
                    quoteListItemBean.setNeedNewIcon(functionConfig.isNeedNewIcon());
                    quoteListItemBean.setListServerType(getServerType(functionConfig.getValue()));

                    functionListHead.addListItemBean(quoteListItemBean);
                }
                map.put(listServerType, functionListHead);
            } else {
                //如果父节点对应的serverType不为-1，则直接使用，否则就去查看其子节点的serverType
                if (listServerType != -1) {
                    mapListHead.put(listServerType, subConfig);
                    if (!map.containsKey(listServerType)) { //如果再列表未加载数据时就默认添加一条emptyItem数据用来代替占位
                        QuoteListHeadBeanDef functionListHead = new QuoteListHeadBeanDef(listServerType);
                        functionListHead.setHeadTitle(subConfig.getDescriptionName());
                        functionListHead.setEmpty(true);
                        // The containsKey check above means a head already in map, such as one
                        // from a previous initConfig or from cache loading, is kept rather than
                        // reset to this single-tip placeholder.
                        QuoteListItemBean emptyItem = new QuoteListItemBean(99, listServerType);
                        emptyItem.setEmptyTip("暂无数据");
                        functionListHead.addListItemBean(emptyItem);
                        functionListHead.setDefExpand(subConfig.isDefExpand());
                        map.put(listServerType, functionListHead);
                    }
                } else {
                    // Group parent: each child with a resolvable type gets its own map entry.
                    // mapListHead maps that child type back to the parent config, not the child,
                    // so a lookup by child type returns the group's config with its position and
                    // title.
                    for (QuoteListConfigBean subSubConfig : subConfig.getSubModuleList()) {
                        int subListServerType = getServerType(subSubConfig.getValue());
                        if (subListServerType != -1) {
                            mapListHead.put(subListServerType, subConfig);
                            if (!map.containsKey(subListServerType)) { //如果再列表未加载数据时就默认添加一条emptyItem数据用来代替占位
                                QuoteListHeadBeanRG parentConfig = new QuoteListHeadBeanRG();
                                // Head type is 902 when the parent's group type is the string
                                // "type2" and 901 for anything else, including null, because
                                // equals is called on the literal.
                                if ("type2".equals(subConfig.getGroupType())) {
                                    parentConfig.setHeadType(902);
                                } else {
                                    parentConfig.setHeadType(901);
                                }
                                parentConfig.setEmpty(true);
                                QuoteListItemBean emptyItem = new QuoteListItemBean(99, subListServerType);
                                emptyItem.setEmptyTip("暂无数据");
                                parentConfig.addListItemBean(emptyItem);
                                parentConfig.setGroupPosition(subConfig.getGroupPosition());
                                parentConfig.setGroupTitle(subConfig.getGroupTitle());
                                map.put(subListServerType, parentConfig);
                            }
                            // Only children flagged defCheck are added to selectedList, which
                            // decides which RG heads the parsing methods show. Calling initConfig
                            // again with the same list adds these keys again.
                            if (subSubConfig.isDefCheck()) {
                                selectedList.add(subListServerType);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public QuoteListParameter getParam(int listServerType) {
        // Returns null when no request was recorded for the key. getRefreshFlowAble passes that
        // null on to getListData, which then yields an empty Flowable.
        return requestedParamMap != null ? requestedParamMap.get(listServerType) : null;
    }

    @Override
    public Flowable<ArrayList<QuoteListItemBean>> getListData(int listServerType, QuoteListParameter parameter) {
        // The parameter is stored under the listServerType argument, but the request is built from
        // parameter.getListServerType(). A null parameter records nothing and returns an empty
        // Flowable.
        if (parameter != null) {
            requestedParamMap.put(listServerType, parameter);
            // Arguments fill the subclass signature (fieldMap, position, sortFiled, sortOrder,
            // page, rowOfPage, listType) by position. getType() lands in page, getCurPage() in
            // rowOfPage and getRowOfPage() in listType. The bond and fund modules write those to
            // the type, curPage and rowOfPage keys, so each value reaches its matching key.
            return getListData(parameter.getFieldHashMap(), parameter.getListServerType(), parameter.getSortField(), parameter.getSortOrder(), parameter.getType(), parameter.getCurPage(), parameter.getRowOfPage());
        }
        return Flowable.empty();
    }

    @Override
    public Flowable<ArrayList<QuoteListItemBean>> getListDataByField(int listServerType, Parameter parameter, LinkedHashMap<Integer, String> fieldMap) {
        // The public entry always takes the legacy request path because isSystemQuotation is
        // false. Only callers of the package-level overload can select the converted path.
        return getListDataByField(false, listServerType, parameter, fieldMap);
    }

    /**
     * Returns an empty Flowable when parameter or fieldMap is null. Otherwise the response is
     * parsed with fieldMap into QuoteListItemBean rows, which are emitted as one list.
     */
    Flowable<ArrayList<QuoteListItemBean>> getListDataByField(boolean isSystemQuotation, final int listServerType, final Parameter parameter, LinkedHashMap<Integer, String> fieldMap) {
        if (parameter != null && fieldMap != null) {
            //数据源类型为2时，由SZYQuoteListUtil转换请求及结果，不使用旧协议请求解析
            if (isSystemQuotation && DataSource.getInstance().getSourceType() == 2) {
                // Unlike the matching branch in getListDataByServer, this one adds no subscribeOn
                // or observeOn of its own.
                return SZYQuoteListUtil.transRequest(listServerType, parameter).flatMap(response -> Flowable.just(SZYQuoteListUtil.transResult(listServerType, (Response) response)));
            } else {
                return RequestObservableHelper.requestGson(false,
                        CacheType.DISK_W,
                        false,
                        false,
                        parameter, new HighEfficiencyAnalysisTypeAdapter(QuoteListItemBean.class, fieldMap).addInterceptor((position, bean) -> {
                            // The interceptor runs on each parsed bean before it is collected. The
                            // switch uses the captured listServerType, so every row of one
                            // response gets the same treatment.
                            switch (listServerType) {
                                //这些类型返回的code是市场与代码的复合型，需要做切割处理
                                case 1002:
                                case 1003:
                                case 1004:
                                case 1019:
                                case 6001:
                                case 6002:
                                case 6003:
                                    String code = bean.getCode();
                                    // Only six-character codes are split. For example, "ab1234"
                                    // becomes market "ab" and code "1234" with type 71, while a
                                    // code of any other length is left as returned.
                                    if (code.length() == 6) {
                                        String market = code.substring(0, 2);
                                        String stockCode = code.substring(2, 6);
                                        bean.setMarket(market);
                                        bean.setCode(stockCode);
                                        bean.setType(71);
                                    }
                                    break;
                            }
                            return bean;
                        }), new TypeToken<HighEfficiencyAnalysisObjectBean<QuoteListItemBean>>() {
                        }.getType()).toFlowable(BackpressureStrategy.BUFFER)
                        .flatMap(response -> {
                            // A null wrapper is replaced by an empty list because Flowable.just
                            // does not accept null, so subscribers still get one emission.
                            HighEfficiencyAnalysisObjectBean analysisObjectBean = (HighEfficiencyAnalysisObjectBean) ((ResponseBean) response).getT();
                            return Flowable.just((analysisObjectBean != null ? analysisObjectBean.getResults() : new ArrayList()));
                        });
            }
        } else {
            return Flowable.empty();
        }
    }

    @Override
    public Flowable<ArrayList<QuoteListItemBean>> getListDataByServer(int listServerType, Parameter parameter, LinkedHashMap<String, String> analysisMap) {
        if (parameter != null && analysisMap != null) {
            // Here rows are parsed by the key names in analysisMap through requestList, whose
            // first flag is true, unlike the false passed by the field-map variant. The list in
            // getT() is emitted as it is.
            return RequestObservableHelper.requestList(true, CacheType.DISK_W, false, false, parameter, analysisMap, QuoteListItemBean.class)
                    .toFlowable(BackpressureStrategy.BUFFER).flatMap(
                            response -> {
                                ArrayList analysisObjectBean = (ArrayList) ((ResponseBean) response).getT();
                                return Flowable.just((analysisObjectBean != null ? analysisObjectBean : new ArrayList()));
                            });
        } else {
            return Flowable.empty();
        }
    }

    @Override
    public Flowable<ArrayList> getListDataByServer(int listServerType, Parameter parameter, LinkedHashMap<String, Integer> analysisMap, Class resultClass) {
        // The public entry again fixes isSystemQuotation to false.
        return getListDataByServer(false, listServerType, parameter, analysisMap, resultClass);
    }

    Flowable<ArrayList> getListDataByServer(boolean isSystemQuotation, int listServerType, Parameter parameter, LinkedHashMap<String, Integer> analysisMap, Class resultClass) {
        // A null parameter or analysisMap gives an empty Flowable. Otherwise resultClass is handed
        // to requestList in place of QuoteListItemBean.class, which is why the emitted list is a
        // raw ArrayList.
        if (parameter != null && analysisMap != null) {
            //数据源类型为2时，由SZYQuoteListUtil转换请求及结果，不使用旧协议请求解析
            if (isSystemQuotation && DataSource.getInstance().getSourceType() == 2) {
                // The converted request is subscribed on the io scheduler, and transResult then
                // runs on the computation scheduler.
                return SZYQuoteListUtil.transRequest(listServerType, parameter).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().computation())
                        .flatMap(response -> Flowable.just(SZYQuoteListUtil.transResult(listServerType, (Response) response)));
            } else {
                return RequestObservableHelper.requestList(true, CacheType.DISK_W, false, false, parameter, analysisMap, resultClass)
                        .toFlowable(BackpressureStrategy.BUFFER).flatMap(
                                response -> {
                                    ArrayList analysisObjectBean = (ArrayList) ((ResponseBean) response).getT();
                                    return Flowable.just((analysisObjectBean != null ? analysisObjectBean : new ArrayList()));
                                });
            }
        } else {
            return Flowable.empty();
        }
    }

    @Override
    public final int getServerType(String serverType) {
        try {
            Field field = fieldReflectClass.getDeclaredField(serverType);
            field.setAccessible(true);
            return (int) field.get(this);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public Flowable<ArrayList<QuoteListItemBean>> getCacheData(String code, int macType, String sortName, String sortType) {
        // Always fails with IllegalStateException, so cache loading in the bond and fund modules
        // reaches their fail callback unless a subclass overrides this method.
        return Flowable.error(new IllegalStateException("不使用缓存"));
    }

    @Override
    public ArrayList<QuoteListConfigBean> getModuleConfigBeanList() {
        // Returns the module's own list, not a copy, so changes made by callers are seen by
        // initConfig and getRGModuleConfigList.
        return moduleConfigBeanList;
    }


    /**
     * Cache from group index to group-parent config. It is filled by getRGModuleConfigList and
     * never cleared, so each entry reflects the list as it was at that index's first lookup.
     */
    private SparseArray<QuoteListConfigBean> mCacheRgModelConfigList;

    @Override
    public ArrayList<QuoteListConfigBean> getRGModuleConfigList(int position) {
        if (mCacheRgModelConfigList == null) {
            int size = moduleConfigBeanList.size();
            mCacheRgModelConfigList = new SparseArray<>(size == 0 ? 10 : size); //防止初始容量为0
        }


        QuoteListConfigBean quoteListConfigBean = mCacheRgModelConfigList.get(position);
        if (quoteListConfigBean == null) {
            // position counts only configs whose value resolves to -1. For [A(5), B(-1), C(7),
            // D(-1)], position 0 caches B and position 1 caches D. position must be below the
            // number of such configs for the final get to find an entry.
            int i = 0;
            for (QuoteListConfigBean subConfig : moduleConfigBeanList) {
                int serverType = getServerType(subConfig.getValue());
                if (serverType == -1) {
                    if (i == position) {
                        mCacheRgModelConfigList.put(position, subConfig);
                    }
                    i++;
                }
            }
        }
        // Returns the cached parent's own sub-module list, the same children initConfig walked for
        // that group.
        return mCacheRgModelConfigList.get(position).getSubModuleList();
    }



    @Override
    public boolean isForceRefresh() {
        return true;
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        // Whether to refresh is decided by DateUtils from currentTimeMillis and the inherited
        // refreshType.
        return DateUtils.isRefreshTime(currentTimeMillis, refreshType, false);
    }


    @Override
    public Flowable getRefreshFlowAble(int listServerType) {
        // Replays the last parameter recorded for this key and records it again on the way. A key
        // never requested gives an empty Flowable.
        return getListData(listServerType, getParam(listServerType));
    }

    // 将选中的RG列表头及所有Def列表头加入到corList，并全部设为不展开
    @Override
    public void parsingDefListData(ArrayList<BaseQuoteListHeadBean> corList, LinkedHashMap<Integer, BaseQuoteListHeadBean> linkedHashMap, ArrayList<Integer> selectedList) {
        // Holds this module's monitor, the same one the subclasses' synchronized getListData
        // takes, while corList is cleared and refilled in the map's insertion order. Every
        // non-null head is collapsed, including unselected RG heads that are left out.
        synchronized (this) {
            corList.clear();
            for (Integer key : linkedHashMap.keySet()) {
                if (linkedHashMap.get(key) != null) {
                    if (linkedHashMap.get(key) instanceof QuoteListHeadBeanRG) {
                        if (selectedList.contains(key)) {
                            corList.add(linkedHashMap.get(key));
                        }
                    } else if (linkedHashMap.get(key) instanceof QuoteListHeadBeanDef) {
                        corList.add(linkedHashMap.get(key));
                    }
                    linkedHashMap.get(key).setExpanded(false);
                }
            }
        }
    }

    @Override
    public void parsingMapDataToArray(ArrayList<BaseQuoteListHeadBean> corList, LinkedHashMap<Integer, BaseQuoteListHeadBean> linkedHashMap) {
        // Same loop as parsingDefListData, but only Def heads are kept, so RG heads are dropped
        // whatever the selection. Every non-null head is still collapsed.
        synchronized (this) {
            corList.clear();
            for (Integer key : linkedHashMap.keySet()) {
                if (linkedHashMap.get(key) != null) {
                    if (linkedHashMap.get(key) instanceof QuoteListHeadBeanDef) {
                        corList.add(linkedHashMap.get(key));
                    }
                    linkedHashMap.get(key).setExpanded(false);
                }
            }
        }
    }

    //选中的RG列表头后追加一个自定义项列表头
    @Override
    public void parsingMapDataToArray(ArrayList<BaseQuoteListHeadBean> resultsList, LinkedHashMap<Integer, BaseQuoteListHeadBean> linkedHashMap, ArrayList<Integer> selectedList) {
        // Example: map {10: Def, 20: RG, 30: RG} with selectedList [20] gives [Def10, RG20, custom
        // Def for 20]. The synthesized head is built fresh on each call and is never put into the
        // map.
        synchronized (this) {
            resultsList.clear();
            for (Integer key : linkedHashMap.keySet()) {
                if (linkedHashMap.get(key) != null) {
                    if (linkedHashMap.get(key) instanceof QuoteListHeadBeanRG) {
                        if (selectedList.contains(key)) {
                            resultsList.add(linkedHashMap.get(key));
                            // The new Def head and its single QuoteCustomItemBean both carry the
                            // RG key, which ties the custom row to that group.
                            QuoteListHeadBeanDef quoteListHeadBeanDef = new QuoteListHeadBeanDef();
                            quoteListHeadBeanDef.setListServerType(key);
                            QuoteCustomItemBean quoteCustomItemBean = new QuoteCustomItemBean();
                            quoteCustomItemBean.setListServerType(key);
                            quoteListHeadBeanDef.addListItemBean(quoteCustomItemBean);
                            resultsList.add(quoteListHeadBeanDef);
                        }
                    } else if (linkedHashMap.get(key) instanceof QuoteListHeadBeanDef) {
                        resultsList.add(linkedHashMap.get(key));
                    }
                    linkedHashMap.get(key).setExpanded(false);
                }
            }
        }
    }

    @Override
    public Flowable<ArrayList<BaseQuoteListHeadBean>> parsingData(Flowable<ArrayList<QuoteListItemBean>> listFlowable) {
        return null;
    }



    @Override
    public void cacheToDb(final ArrayList<QuoteListItemBean> datas, String listType, int macType) {
    }

}
