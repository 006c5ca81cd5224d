/*
 * Fetches quote lists with one request shape for every server type: funcno 10000 on
 * HQ_WI_URL_SOCKET with sort, order, type and paging taken from the arguments. getCacheData starts
 * one asynchronous cache read per configured non-function module. Each read's rows are wrapped in
 * a header bean keyed by server type in the caller's resultMap, and the full section list is
 * rebuilt into resultDatas for the callback. isRefresh is overridden to ignore refreshType.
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
import java.util.List;

public class GlobalIndexListFragmentModuleImpl extends BaseQuoteListFragmentModuleImpl {

    @SuppressLint("UseSparseArrays")
    public GlobalIndexListFragmentModuleImpl(Class listFragmentCls, QuoteListConfigBean bean) {
        super(listFragmentCls, bean);
        // isRefresh in this class never reads refreshType.
        refreshType = "HK";
    }

    @Override
    public Flowable getListData(LinkedHashMap<Integer, String> fieldMaps, int serverType, String field, String order, String stockList, String startPage, String rowOfPage) {
        Parameter parameter = new Parameter();
        parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMaps));
        parameter.addParameter("sort", field);
        parameter.addParameter("order", order);
        parameter.addParameter("type", stockList);
        parameter.addParameter("curPage", startPage);
        parameter.addParameter("rowOfPage", rowOfPage);
        parameter.addParameter("funcno", "10000");
        parameter.addParameter("urlName", "HQ_WI_URL_SOCKET");
        // serverType is only forwarded to the base fetch; unlike the switch-based modules, no type
        // yields an empty result here.
        return getListDataByField(false, serverType, parameter, fieldMaps );
    }

    /**
     *  从缓存读取各配置模块的列表数据
     */
    public void getCacheData(String stockList, LinkedHashMap<Integer, BaseQuoteListHeadBean> resultMap, ArrayList<BaseQuoteListHeadBean> resultDatas, ICallBack callBack) {
        // Modules flagged as function modules, or whose value resolves to server type -1, get no
        // cache read.
        for (QuoteListConfigBean bean : moduleConfigBeanList) {
            if (!bean.isFunctionModule()) {
                int currentServerType = getServerType(bean.getValue());
                if (currentServerType != -1) {
                    getListCache(stockList, currentServerType, resultMap, resultDatas, bean, callBack);
                }
            }
        }

    }


    /**
     * 获取缓存
     */
    @SuppressLint("CheckResult")
    private void getListCache(String type, int serverType, LinkedHashMap<Integer, BaseQuoteListHeadBean> resultMap, ArrayList<BaseQuoteListHeadBean> resultDatas, QuoteListConfigBean bean, ICallBack callBack) {
        // Each call subscribes independently and does not keep the Disposable; several of these
        // can run at once against the same resultMap and resultDatas.
        getCacheData( type, serverType, "1", "8" )
                .subscribeOn( SchedulerProvider.getInstance().io() )
                .observeOn( SchedulerProvider.getInstance().computation() )
                .flatMap( (List<QuoteListItemBean> itemList) -> {
                    if ( itemList.size() > 0 ) {//有缓存数据
                        for ( QuoteListItemBean itemBean : itemList ) {
                            // Grid-style modules give their rows layout type 1, list-style ones 0.
                            itemBean.setItemLayoutType( bean.isGridList() ? 1 : 0 );
                        }
                        QuoteListHeadBeanDef listHeadBeanDef = new QuoteListHeadBeanDef();
                        listHeadBeanDef.setHeadTitle( bean.getDescriptionName() );
                        listHeadBeanDef.setListServerType( serverType );
                        listHeadBeanDef.setListItemBeans( itemList );

                        // A second arrival for the same server type overwrites that section in
                        // place; the map's iteration order stays the order in which server types
                        // were first stored.
                        resultMap.put( serverType, listHeadBeanDef );
                        // Rebuilding resultDatas from the map on every arrival means the callback
                        // gets the full accumulated list each time, with every section collapsed.
                        resultDatas.clear();
                        for ( Integer integer : resultMap.keySet() ) {
                            if ( resultMap.get( integer ) != null ) {
                                resultDatas.add( resultMap.get( integer ) );
                                resultMap.get( integer ).setExpanded( false );
                            }
                        }
                        return Flowable.just( resultDatas );
                    } else {
                        // Empty cache results complete silently without calling the callback.
                        return Flowable.empty();
                    }
                } )
                .subscribe( callBack::successCallBack, error -> callBack.failCallBack("-9", error.getMessage()));
    }

    /**
     * This always returns true, whatever currentTimeMillis or refreshType holds.
     */
    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return true;
    }
}
