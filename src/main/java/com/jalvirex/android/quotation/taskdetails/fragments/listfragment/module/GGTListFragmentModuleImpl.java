/*
 * Fetches list data chosen by serverType and also loads cached lists for every configured module.
 * Type 4001 requests eight quota fields with funcno 50001 and maps them to GGTQuotaBean through a
 * fixed name-to-column map. Types 4002 and 4003 request paged, sorted lists with funcno 26001, and
 * any other type yields an empty Flowable. The cache path runs from getCacheData through one
 * asynchronous getListCache per module. Each of those writes a header bean into the caller's
 * resultMap, rebuilds resultDatas from the whole map and hands it to the callback.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module;

import android.annotation.SuppressLint;

import com.android.thinkive.framework.compatible.Parameter;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.GGTQuotaBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GGTListFragmentModuleImpl extends BaseQuoteListFragmentModuleImpl {

    @SuppressLint("UseSparseArrays")
    public GGTListFragmentModuleImpl(Class listFragmentCls, QuoteListConfigBean bean) {
        super(listFragmentCls, bean);
        // Assigned after super(...) so it replaces whatever the base constructor left in
        // refreshType.
        refreshType = "HK";
    }

    /**
     * 按 serverType 获取列表数据
     */
    @Override
    public Flowable getListData(LinkedHashMap fieldMaps, int serverType, String field, String order, String stockList, String startPage, String rowOfPage) {
        // Only the 4001 branch uses modeClass and the outer parameter; the other branches build
        // their own Parameter objects.
        Class modeClass;
        Parameter parameter = new Parameter();
        switch (serverType){
            case 4001:
                // Keys are response field names and values their column positions 0 to 7 in
                // insertion order: the first four are the HGT fields, the next four the SGT
                // fields. The initial capacity matches the eight entries.
                LinkedHashMap<String, Integer> ggtRtMap = new LinkedHashMap<>(8);
                ggtRtMap.put( "dHGTInitAmount", 0 );
                ggtRtMap.put( "dHGTRemainAmount", 1 );
                ggtRtMap.put( "chaHGTStatus", 2 );
                ggtRtMap.put( "chaHGTMarketStatus", 3 );

                ggtRtMap.put( "dSGTInitAmount", 4 );
                ggtRtMap.put( "dSGTRemainAmount", 5 );
                ggtRtMap.put( "chaSGTStatus", 6 );
                ggtRtMap.put( "chaSGTMarketStatus", 7 );

                parameter.addParameter("funcno" , "50001" );
                parameter.addParameter("urlName" , "HQ_URL_SOCKET" );
                modeClass = GGTQuotaBean.class;
                // Each branch of this switch passes true as the first argument of the base fetch,
                // and 4001 goes through getListDataByServer with the explicit model class instead
                // of getListDataByField.
                return getListDataByServer(true, serverType, parameter, ggtRtMap, modeClass );
            case 4002:
                // The 4002 and 4003 branches build identical requests; only the serverType
                // forwarded to getListDataByField differs, and the list itself is chosen by
                // stockList in "type".
                Parameter sggParmeter = new Parameter();
                sggParmeter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMaps));
                sggParmeter.addParameter("sort", field);
                sggParmeter.addParameter("order", order);
                sggParmeter.addParameter("curPage", startPage);
                sggParmeter.addParameter("rowOfPage", rowOfPage);
                sggParmeter.addParameter("type", stockList);
                sggParmeter.addParameter("funcno", "26001");
                sggParmeter.addParameter("urlName", "HQ_URL_SOCKET");
                return getListDataByField(true, serverType, sggParmeter, fieldMaps );
            case 4003:
                Parameter hggParmeter = new Parameter();
                hggParmeter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMaps));
                hggParmeter.addParameter("sort", field);
                hggParmeter.addParameter("order", order);
                hggParmeter.addParameter("curPage", startPage);
                hggParmeter.addParameter("rowOfPage", rowOfPage);
                hggParmeter.addParameter("type", stockList);
                hggParmeter.addParameter("funcno", "26001");
                hggParmeter.addParameter("urlName", "HQ_URL_SOCKET");
                return getListDataByField(true, serverType, hggParmeter, fieldMaps );

            default:
                // Unknown server types get a Flowable that completes without items, so a
                // subscriber sees neither data nor an error.
                return Flowable.empty();
        }
    }

    /**
     *  从缓存读取各配置模块的列表数据
     */
    public void getCacheData(String stockList, LinkedHashMap<Integer, BaseQuoteListHeadBean> resultMap, ArrayList<BaseQuoteListHeadBean> resultDatas, ICallBack callBack) {
        // Each non-function module whose value resolves to a server type other than -1 starts its
        // own asynchronous cache read. These reads finish in any order and all write into the same
        // resultMap and resultDatas passed in by the caller.
        for (QuoteListConfigBean bean : moduleConfigBeanList) {
            if (!bean.isFunctionModule()) {
                int currentServerType = getServerType(bean.getValue());
                if (currentServerType != -1) {
                    getListCache(stockList, currentServerType, resultMap, resultDatas, bean, callBack );
                }
            }
        }

    }

    /**
     * 获取缓存
     */
    @SuppressLint("CheckResult")
    private void getListCache(String type, int serverType, LinkedHashMap<Integer, BaseQuoteListHeadBean> resultMap, ArrayList<BaseQuoteListHeadBean> resultDatas, QuoteListConfigBean bean, ICallBack callBack) {
        // The cache read is subscribed on the io scheduler and the mapping below runs on
        // computation; the returned Disposable is not kept, so nothing here cancels the read.
        getCacheData( type, serverType, "1", "8" )
                .subscribeOn( SchedulerProvider.getInstance().io() )
                .observeOn( SchedulerProvider.getInstance().computation() )
                .flatMap( (List<QuoteListItemBean> itemList) -> {
                    if ( itemList.size() > 0 ) {//有缓存数据
                        for ( QuoteListItemBean itemBean : itemList ) {
                            // Grid-style modules mark their rows with layout type 1, all others
                            // with 0.
                            itemBean.setItemLayoutType( bean.isGridList() ? 1 : 0 );
                        }
                        QuoteListHeadBeanDef listHeadBeanDef = new QuoteListHeadBeanDef();
                        listHeadBeanDef.setHeadTitle( bean.getDescriptionName() );
                        listHeadBeanDef.setListServerType( serverType );
                        listHeadBeanDef.setListItemBeans( itemList );

                        // Putting an existing server type again replaces its section without
                        // moving it, because LinkedHashMap keeps first insertion order. Sections
                        // therefore appear in the order their first cache reads completed, not in
                        // configuration order.
                        resultMap.put( serverType, listHeadBeanDef );
                        // resultDatas is cleared and refilled from the whole map on each emission,
                        // so the callback always receives every section loaded so far and never a
                        // duplicate.
                        resultDatas.clear();
                        for ( Integer integer : resultMap.keySet() ) {
                            if ( resultMap.get( integer ) != null ) {
                                resultDatas.add( resultMap.get( integer ) );
                                // Every section, including ones delivered earlier, is collapsed
                                // again each time a new module's cache arrives.
                                resultMap.get( integer ).setExpanded( false );
                            }
                        }
                        return Flowable.just( resultDatas );
                    } else {
                        // A module with no cached rows emits nothing, so the callback is not
                        // called for it.
                        return Flowable.empty();
                    }
                } )
                .subscribe( callBack::successCallBack, error -> callBack.failCallBack( "-9", error.getMessage( )));
    }

}
