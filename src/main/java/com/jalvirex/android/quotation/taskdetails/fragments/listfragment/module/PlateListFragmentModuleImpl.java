/*
 * Builds the data streams behind the sector ranking list, mapping three sector server types to one
 * field-based socket request and turning cached rows into expandable sections. getListData
 * attaches the sector code, the requested fields, sorting and paging to a funcno 30004 request and
 * hands it to the inherited getListDataByField. getCacheData walks the inherited
 * moduleConfigBeanList and, for each quote entry, starts an asynchronous cache load in
 * getListCache. Those loads all fill the same caller-owned map and list, and each non-empty result
 * reports the whole list through the callback.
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
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Function  ：板块排行 ----list module
 */
public class PlateListFragmentModuleImpl extends BaseQuoteListFragmentModuleImpl {

    @SuppressLint("UseSparseArrays")
    public PlateListFragmentModuleImpl(Class cls, QuoteListConfigBean listConfigBean) {
        super(cls, listConfigBean);
    }

    /**
     * 根据不同的服务号获取数据
     *
     * @param itemEntityMap 请求的字段
     * @param serverType    服务号
     * @param sort          排序字段
     * @param order         排序方式
     * @param bktype        板块code
     * @param curPage       当前页
     * @param rowOfPage     每页行数
     * @return Flowable
     */
    @Override
    public synchronized Flowable getListData(LinkedHashMap<Integer, String> itemEntityMap, int serverType,
                                             String sort, String order, String bktype, String curPage, String rowOfPage) {
        //拼接本地parameter
        Parameter parameter;
        // Server types 6001, 6002 and 6003 build the same parameter, differing only in the server
        // type later passed along. Any other type returns an empty Flowable that completes without
        // emitting.
        switch (serverType) {
            case 6001:
                parameter = new Parameter();
                parameter.addParameter("bkType", bktype);
                break;
            case 6002:
                parameter = new Parameter();
                parameter.addParameter("bkType", bktype);
                break;
            case 6003:
                parameter = new Parameter();
                parameter.addParameter("bkType", bktype);
                break;
            default:
                return Flowable.empty();
        }

        //field
        parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(itemEntityMap));
        // Sort, order and paging are passed through unchanged as strings, so the caller must
        // already supply the formats the server expects.
        parameter.addParameter("sort", sort);
        parameter.addParameter("order", order);
        parameter.addParameter("curPage", curPage);
        parameter.addParameter("rowOfPage", rowOfPage);
        parameter.addParameter("funcno", "30004");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");
        // The server type travels with the request, so the inherited code can tell which of the
        // three sector lists the response belongs to.
        return getListDataByField(false, serverType, parameter, itemEntityMap);
    }

    /***
     * @param sort 排序key
     * @param headBeanLinkedHashMap 需要填充的linkmap，重型model
     * @param headArrayAll 需要填充的linkmap
     * @param callBack 回调函数
     */
    public void getCacheData(String sort,
                             LinkedHashMap<Integer, BaseQuoteListHeadBean> headBeanLinkedHashMap,
                             ArrayList<BaseQuoteListHeadBean> headArrayAll, ICallBack callBack) {
        // Entries that are function buttons, or whose value maps to server type -1, are skipped.
        // Every other entry launches its own cache load, so several callbacks can arrive in any
        // order.
        for (QuoteListConfigBean tItem : moduleConfigBeanList) {
            //非功能按钮是报价
            if (!tItem.isFunctionModule()) {
                int curServicerType = getServerType(tItem.getValue());
                if (curServicerType != -1) {
                    getListCache(sort, curServicerType, headBeanLinkedHashMap, headArrayAll, tItem, callBack);
                }
            }
        }
    }

    /**
     * 获取报价列表缓存
     *
     * @param sort       排序key
     * @param servierType 服务号
     * @param headBeanLinkedHashMap 需要填充的linkmap，重型model
     * @param headArrayAll 需要填充的linkmap
     * @param tItem 每个报价item的bean
     * @param callBack 回调函数
     */
    @SuppressLint("CheckResult")
    private void getListCache(String sort, int servierType, LinkedHashMap<Integer, BaseQuoteListHeadBean> headBeanLinkedHashMap, ArrayList<BaseQuoteListHeadBean> headArrayAll, QuoteListConfigBean tItem, ICallBack callBack) {
        // Loading runs on the io scheduler and assembly runs on the computation scheduler, so
        // callBack is invoked off the main thread.
        getCacheData(sort, servierType, "1", "8")
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap((Function<ArrayList<QuoteListItemBean>, Flowable<ArrayList<BaseQuoteListHeadBean>>>) quoteListItemBeanArrayList -> {
                    //返回的有数据
                    if (quoteListItemBeanArrayList.size() > 0) {
                        for (QuoteListItemBean queTe : quoteListItemBeanArrayList) {
                            // Row layout follows the entry: 1 for grid lists, 0 otherwise.
                            queTe.setItemLayoutType(tItem.isGridList() ? 1 : 0);
                        }
                        QuoteListHeadBeanDef curZizModelBean = new QuoteListHeadBeanDef();
                        curZizModelBean.setHeadTitle(tItem.getDescriptionName());
                        curZizModelBean.setListServerType(servierType);
                        curZizModelBean.setListItemBeans(quoteListItemBeanArrayList);
                        // Putting by server type replaces any earlier section for that type.
                        headBeanLinkedHashMap.put(servierType, curZizModelBean);

                        // The flat list is cleared and refilled from the map in insertion order,
                        // collapsing each section. Sections therefore appear in the order their
                        // types first returned data, not in config order.
                        headArrayAll.clear();
                        for (Integer curKey : headBeanLinkedHashMap.keySet()) {
                            if (headBeanLinkedHashMap.get(curKey) != null) {
                                headArrayAll.add(headBeanLinkedHashMap.get(curKey));
                                headBeanLinkedHashMap.get(curKey).setExpanded(false);
                            }
                        }
                        return Flowable.just(headArrayAll);
                    } else {
                        // With no cached rows nothing is emitted, and neither callback method runs
                        // for this entry.
                        return Flowable.empty();
                    }
                }).subscribe(
                callBack::successCallBack,
                throwable -> callBack.failCallBack("-9", throwable.getMessage())
        );
    }
}
