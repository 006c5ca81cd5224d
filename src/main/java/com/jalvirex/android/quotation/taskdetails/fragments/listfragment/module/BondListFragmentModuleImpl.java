/*
 * Bond quote-list module that builds list requests for the shared base and loads cached rows into
 * heads. getListData packs sort, paging and field settings into a Parameter with funcno 26001 and
 * always sends it through the base's legacy field-map path. getCacheData starts one asynchronous
 * cache read per non-function sub-module that has its own server type. Each read that yields rows
 * rebuilds the caller's head map and flat list and reports through the callback.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module;

import android.annotation.SuppressLint;

import com.android.thinkive.framework.compatible.Parameter;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BondListFragmentModuleImpl extends BaseQuoteListFragmentModuleImpl {

    @SuppressLint("UseSparseArrays")
    public BondListFragmentModuleImpl(Class reflectClass, QuoteListConfigBean fragmentConfig) {
        super(reflectClass, fragmentConfig);
    }

    @Override
    public synchronized  Flowable getListData(LinkedHashMap<Integer, String> fieldMap, int position, String sortFiled, String sortOrder, String page, String rowOfPage, String listType) {
        Parameter parameter = new Parameter();
        parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMap));
        parameter.addParameter("sort",  sortFiled);
        parameter.addParameter("order", sortOrder);
        parameter.addParameter("curPage", rowOfPage);
        parameter.addParameter("rowOfPage", listType);
        parameter.addParameter("type", page);
        parameter.addParameter("funcno", "26001");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");
        return getListDataByField(false, position, parameter, fieldMap);
    }

    /**
     * Group parents (type -1) and function modules are skipped. Every other sub-module starts its
     * own read, so the callback can fire once per list, in no fixed order.
     */
    public void getCacheData(String listType, LinkedHashMap<Integer, BaseQuoteListHeadBean> map, ArrayList<BaseQuoteListHeadBean> sendList, ICallBack iCallback) {
        for (QuoteListConfigBean subConfig : moduleConfigBeanList) {
            if (!subConfig.isFunctionModule()) { //子类子模块型情况
                int listServerType = getServerType(subConfig.getValue());
                if (listServerType != -1) {
                    getListCache(listType, listServerType, map, sendList, subConfig, iCallback);
                }
            }
        }
    }


    @SuppressLint("CheckResult")
    private void getListCache(String listType, final int listServerType, final LinkedHashMap<Integer, BaseQuoteListHeadBean> linkedHashMap, final ArrayList<BaseQuoteListHeadBean> corList, final QuoteListConfigBean config, final ICallBack iCallback) {
        // Reads with code listType, macType set to the server type, and fixed sort arguments "1"
        // and "8". The inherited getCacheData emits an IllegalStateException, which reaches
        // failCallBack("-9", message).
        getCacheData(listType, listServerType, "1", "8")
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(data -> {
                    ArrayList quoteListItemBeans = (ArrayList) data;
                    // A non-empty list replaces this type's head in the caller's map on a
                    // computation thread. corList is then rebuilt from every non-null head in map
                    // order, whatever its type, and all are collapsed. An empty list completes
                    // without calling back.
                    if (quoteListItemBeans.size() > 0) {
                        for (Object quoteListItemBean : quoteListItemBeans) {
                            ((QuoteListItemBean) quoteListItemBean).setItemLayoutType(config.isGridList() ? 1 : 0);
                        } //缓存中存在数据，直接显示
                        QuoteListHeadBeanDef tBaseQuoteListHeadBean = new QuoteListHeadBeanDef();
                        tBaseQuoteListHeadBean.setHeadTitle(config.getDescriptionName());
                        tBaseQuoteListHeadBean.setListServerType(listServerType);
                        tBaseQuoteListHeadBean.setListItemBeans(quoteListItemBeans);
                        linkedHashMap.put(listServerType, tBaseQuoteListHeadBean); //更新map
                        corList.clear();
                        for (Integer key : linkedHashMap.keySet()) {
                            if (linkedHashMap.get(key) != null) {
                                corList.add(linkedHashMap.get(key));
                                linkedHashMap.get(key).setExpanded(false);
                            }
                        }
                        return Flowable.just(corList);
                    } else { //没数据
                        return Flowable.empty();
                    }
                }).subscribe(tBaseQuoteListHeads -> iCallback.successCallBack(tBaseQuoteListHeads), throwable -> iCallback.failCallBack("-9", throwable.getMessage()));
    }
}
