/*
 * Builds a request for each serverType from 2001 to 2012 against HQ_HK_URL_SOCKET and fetches it
 * through the base class's getListDataByField. Type 2001 asks for a fixed set of three codes with
 * funcno 9011, and 2002 asks for a board list with funcno 9021, passing stockList as bkType. Types
 * 2003 to 2010 ask for paged, sorted lists with funcno 9008, passing stockList as type. Types
 * 2011, 2012 and unknown types return an empty Flowable. getCacheData starts one asynchronous
 * cache read per configured module; each read stores a header bean in the caller's resultMap and
 * hands the rebuilt resultDatas to the callback.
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

public class HKListFragmentModuleImpl extends BaseQuoteListFragmentModuleImpl {

    @SuppressLint("UseSparseArrays")
    public HKListFragmentModuleImpl(Class listFragmentCls, QuoteListConfigBean bean) {
        super(listFragmentCls, bean);
        // Replaces the base constructor's refreshType after super(...) runs.
        refreshType = "HK";
    }

    /**
     * 按 serverType 组装请求参数获取列表数据，无对应参数时返回空
     */
    @Override
    public synchronized Flowable getListData(LinkedHashMap<Integer, String> fieldMap, int serverType, String field, String order, String stockList, String startPage, String rowOfPage) {
        // getListData is synchronized, so the instance lock is held only while this method builds
        // and returns the Flowable. parameter stays null only for 2011 and 2012, which is how they
        // reach the empty branch at the end.
        Parameter parameter = null;
        switch (serverType) {
            // 2001 ignores sort, order, paging and stockList and always requests the same fixed
            // list of three codes joined by "|".
            case 2001:
                parameter = new Parameter();
                parameter.addParameter("stock_list", "0000100|0001400|0001500");
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMap));
                parameter.addParameter("funcno", "9011");
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            // Only 2002 sends stockList under the key bkType and uses funcno 9021.
            case 2002:
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMap));
                parameter.addParameter("sort", field);
                parameter.addParameter("order", order);
                parameter.addParameter("bkType", stockList);
                parameter.addParameter("curPage", startPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "9021");
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            // Cases 2003 through 2010 all build the same nine parameters with funcno 9008; the
            // only difference between them is the serverType forwarded to getListDataByField.
            case 2003:
            case 2004:
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMap));
                parameter.addParameter("sort", field);
                parameter.addParameter("order", order);
                parameter.addParameter("type", stockList);
                parameter.addParameter("curPage", startPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "9008");
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            case 2005:
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMap));
                parameter.addParameter("sort", field);
                parameter.addParameter("order", order);
                parameter.addParameter("type", stockList);
                parameter.addParameter("curPage", startPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "9008");
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            case 2006:
            case 2007:
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMap));
                parameter.addParameter("sort", field);
                parameter.addParameter("order", order);
                parameter.addParameter("type", stockList);
                parameter.addParameter("curPage", startPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "9008");
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            case 2008:
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMap));
                parameter.addParameter("sort", field);
                parameter.addParameter("order", order);
                parameter.addParameter("type", stockList);
                parameter.addParameter("curPage", startPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "9008");
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            case 2009:
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMap));
                parameter.addParameter("sort", field);
                parameter.addParameter("order", order);
                parameter.addParameter("type", stockList);
                parameter.addParameter("curPage", startPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "9008");
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            case 2010:
                parameter = new Parameter();
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(fieldMap));
                parameter.addParameter("sort", field);
                parameter.addParameter("order", order);
                parameter.addParameter("type", stockList);
                parameter.addParameter("curPage", startPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "9008");
                parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
                break;
            // 2011 and 2012 are recognised but build no request, so they end as an empty Flowable
            // through the null check below rather than through default.
            case 2011:
            case 2012:
                break;
            default:
                // Unknown types return at once without reaching the null check.
                return Flowable.empty();
        }
        if (parameter != null) {
            // The first argument is false for every HK type; fieldMap is sent as the serialized
            // field list and also forwarded to the base fetch.
            return getListDataByField(false, serverType, parameter, fieldMap );
        } else {
            return Flowable.empty();
        }
    }

    /**
     *  从缓存读取各配置模块的列表数据
     */
    public void getCacheData(String stockList, LinkedHashMap<Integer, BaseQuoteListHeadBean> resultMap, ArrayList<BaseQuoteListHeadBean> resultDatas, ICallBack callBack) {
        // Modules that are function modules, or whose value resolves to server type -1, are
        // skipped; every other module starts an independent cache read that may finish before or
        // after the others.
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
        // The cache read runs on the io scheduler and the mapping on computation; the Disposable
        // is not kept, so these reads cannot be cancelled from here.
        getCacheData( type, serverType, "1", "8" )
                .subscribeOn( SchedulerProvider.getInstance().io() )
                .observeOn( SchedulerProvider.getInstance().computation() )
                .flatMap( (List<QuoteListItemBean> itemList) -> {
                    if ( itemList.size() > 0 ) {//有缓存数据
                        for ( QuoteListItemBean itemBean : itemList ) {
                            // Grid-style modules mark their rows with layout type 1, others with
                            // 0.
                            itemBean.setItemLayoutType( bean.isGridList() ? 1 : 0 );
                        }
                        QuoteListHeadBeanDef listHeadBeanDef = new QuoteListHeadBeanDef();
                        listHeadBeanDef.setHeadTitle( bean.getDescriptionName() );
                        listHeadBeanDef.setListServerType( serverType );
                        listHeadBeanDef.setListItemBeans( itemList );

                        // Example: with modules for 2002 and 2003, if 2003's cache returns first,
                        // the map holds {2003} and the callback gets [2003]. When 2002 arrives the
                        // map holds {2003, 2002} and the callback gets both in that order. A later
                        // reload of 2003 replaces its section without moving it.
                        resultMap.put( serverType, listHeadBeanDef );
                        // Clearing before refilling keeps resultDatas equal to the map's non-null
                        // sections, each collapsed, so the callback never receives duplicates.
                        resultDatas.clear();
                        for ( Integer integer : resultMap.keySet() ) {
                            if ( resultMap.get( integer ) != null ) {
                                resultDatas.add( resultMap.get( integer ) );
                                resultMap.get( integer ).setExpanded( false );
                            }
                        }
                        return Flowable.just( resultDatas );
                    } else {
                        // No cached rows means no emission and no callback for that module.
                        return Flowable.empty();
                    }
                } )
                .subscribe( callBack::successCallBack, error -> callBack.failCallBack( "-9", error.getMessage( )));
    }


}
