/*
 * Builds the data streams behind the new-stock subscription list page, picking a request by server
 * type and turning the header's cached rows into expandable sections. getListData maps server type
 * 10001 to a raw-string request through getNewStockAllInfo and 10002 to a field-based socket
 * request through the inherited getListDataByField. getCacheData walks the inherited
 * moduleConfigBeanList and starts one asynchronous cache load per quote entry through
 * getListCache. Every load writes into the same caller-owned map and list, and each non-empty
 * result hands that whole shared list to the callback.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module;

import android.annotation.SuppressLint;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Function  ：新股申购 ----list module
 */
public class NewStockListFragmentModuleImpl extends BaseQuoteListFragmentModuleImpl {

    @SuppressLint("UseSparseArrays")
    public NewStockListFragmentModuleImpl(Class cls, QuoteListConfigBean listConfigBean) {
        // Assigned after super(...) returns, so this value replaces anything the base constructor
        // put in refreshType.
        super(cls, listConfigBean);
        refreshType = "HK";
    }

    /**
     * 根据不同的服务号获取数据
     *
     * @param itementityMap 请求的字段
     * @param servierType   服务号
     * @param sort          排序字段
     * @param order         排序方式
     * @param bktype        板块code
     * @param curPage       当前页
     * @param rowOfPage     每页行数
     * @return Flowable
     */
    @Override
    public Flowable getListData(LinkedHashMap itementityMap, int servierType, String sort, String order, String bktype, String curPage, String rowOfPage) {
        Parameter parameter = new Parameter();
        // Only 10001 and 10002 produce a request. The sort, order, curPage and rowOfPage arguments
        // reach the server only on the 10002 path.
        switch (servierType) {
            // 10001 sends a fixed request (funcno 200020, flag 0) to HQ_INFO_URL and returns the
            // raw response text rather than parsed rows.
            case 10001:
                parameter.addParameter("funcno", "200020");
                parameter.addParameter("flag", "0");
                parameter.addParameter("urlName", "HQ_INFO_URL");
                return getNewStockAllInfo(parameter, itementityMap);
            case 10002:
                // 10002 builds its own Parameter holding the requested field list, sort, order and
                // paging, and sends it over HQ_URL_SOCKET with funcno 26003.
                Parameter parameterX = new Parameter();
                parameterX.addParameter("field", ObjectUtil.FieldTypeMapToString(itementityMap));
                parameterX.addParameter("sort", sort);
                parameterX.addParameter("order", order);
                parameterX.addParameter("curPage", curPage);
                parameterX.addParameter("rowOfPage", rowOfPage);
                parameterX.addParameter("funcno", "26003");
                parameterX.addParameter("urlName", "HQ_URL_SOCKET");
                return getListDataByField(false, servierType, parameterX, itementityMap);
        }
        // Any other server type gets an empty Flowable, which completes without emitting, so the
        // subscriber sees neither data nor an error.
        return Flowable.empty();
    }


    /**
     * 获取新股行情数据
     *
     * @param parameter 参数
     * @param map       请求的字段
     * @return flowable
     */
    private Flowable getNewStockAllInfo(Parameter parameter, final LinkedHashMap map) {
        //判断是否为空
        if (parameter == null || map == null)
            return Flowable.empty();
        //是否使能缓存
        boolean isCache = false;

        // The request result is turned into a Flowable that buffers items. Each response is then
        // flattened to its string form, with a null response becoming an empty string so
        // downstream code always receives a String.
        return RequestObservableHelper.requestStr(false, CacheType.DISK_W, isCache, false, parameter).toFlowable(BackpressureStrategy.BUFFER).flatMap((Function<Object, Flowable<String>>) object -> {
            if (object == null) {
                return Flowable.just("");
            } else {
                return Flowable.just(object.toString());
            }
        });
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

        // Function-button entries are skipped, as are entries whose value getServerType maps to
        // -1. Each remaining entry starts its own independent cache load, so the callback may fire
        // once per entry, in any order.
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
        // The cached rows are fetched on the io scheduler and the section is assembled on the
        // computation scheduler, so the callback also runs on a computation thread. The strings
        // "1" and "8" are passed as the last two arguments of the inherited cache call.
        getCacheData(sort, servierType, "1", "8")
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap((Function<ArrayList<QuoteListItemBean>, Flowable<ArrayList<BaseQuoteListHeadBean>>>) quoteListItemBeanArrayList -> {
                    //返回的有数据
                    if (quoteListItemBeanArrayList.size() > 0) {
                        // Every row takes the entry's layout: 1 when the entry is a grid list, 0
                        // otherwise.
                        for (QuoteListItemBean queTe : quoteListItemBeanArrayList) {
                            queTe.setItemLayoutType(tItem.isGridList() ? 1 : 0);
                        }
                        QuoteListHeadBeanDef curZizModelBean = new QuoteListHeadBeanDef();
                        curZizModelBean.setHeadTitle(tItem.getDescriptionName());
                        curZizModelBean.setListServerType(servierType);
                        curZizModelBean.setListItemBeans(quoteListItemBeanArrayList);
                        // Keyed by server type, so a second load for the same type replaces that
                        // section's bean instead of adding a duplicate.
                        headBeanLinkedHashMap.put(servierType, curZizModelBean);

                        // headArrayAll is rebuilt from the map each time, in the map's insertion
                        // order, with every section collapsed. Example: if the cache for 10002
                        // arrives before 10001, the map becomes {10002, 10001}, so the list order
                        // follows the first arrival of each type, not the config order.
                        headArrayAll.clear();
                        for (Integer curKey : headBeanLinkedHashMap.keySet()) {
                            if (headBeanLinkedHashMap.get(curKey) != null) {
                                headArrayAll.add(headBeanLinkedHashMap.get(curKey));
                                headBeanLinkedHashMap.get(curKey).setExpanded(false);
                            }
                        }
                        // The shared list object itself is emitted, so every success callback
                        // receives the same instance, refilled on each update.
                        return Flowable.just(headArrayAll);
                    } else {
                        // An empty cache result emits nothing, so neither successCallBack nor
                        // failCallBack is called for that entry.
                        return Flowable.empty();
                    }
                }).subscribe(
                callBack::successCallBack,
                throwable -> callBack.failCallBack("-9", throwable.getMessage())
        );
    }
}
