/*
 * Serves paged list data for one list type, 8011, and turns cached rows into titled header beans.
 * getListData builds the request for 8011 and returns an empty Flowable for any other type.
 * getCacheData walks moduleConfigBeanList and calls getListCache for each top-level entry whose
 * server type resolves. getListCache stores one QuoteListHeadBeanDef per type in the caller's
 * typeBeanLinkedHashMap and passes the rebuilt mListBeenCache to the callback.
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

public class KCBListFragmentModuleImpl extends BaseQuoteListFragmentModuleImpl {

    @SuppressLint("UseSparseArrays")
    public KCBListFragmentModuleImpl(Class className, QuoteListConfigBean bean) {
        super(className, bean);
    }

    /**
     * Synchronized on the module instance. mu_lable goes out as type, and page and pageNum go out
     * as curPage and rowOfPage. Joining them to an empty string makes them text, so a null
     * argument is sent as the text null.
     */
    @Override
    public synchronized Flowable getListData(LinkedHashMap<Integer, String> symbols, int curType, String select_col, String order, String mu_lable, String page, String pageNum) {
        if (curType != 8011) { //只处理8011类型
            return Flowable.empty();
        }
        Parameter parameter = new Parameter();
        parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(symbols));
        parameter.addParameter("sort", select_col);
        parameter.addParameter("order", order);
        parameter.addParameter("type", mu_lable);
        parameter.addParameter("curPage", "" + page);
        parameter.addParameter("rowOfPage", "" + pageNum);
        parameter.addParameter("funcno", "26009");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        return getListDataByField(false, curType, parameter, symbols);
    }

    /**
     * 获取列表缓存数据
     *
     * @param key                   用来构建缓存键
     * @param typeBeanLinkedHashMap 用来设置缓存key
     * @param mListBeenCache        临时缓存BaseBean
     * @param callback              回调返回
     */
    public void getCacheData(final String key, LinkedHashMap<Integer, BaseQuoteListHeadBean> typeBeanLinkedHashMap, ArrayList<BaseQuoteListHeadBean> mListBeenCache, final ICallBack callback) {

        // Function modules, and entries whose value resolves to -1, start no read; sub-modules are
        // not walked. Each remaining entry starts its own asynchronous cache read, and this method
        // returns before any of them finish.
        for (QuoteListConfigBean bean : moduleConfigBeanList) {
            if (bean.isFunctionModule()) {
                continue;
            }

            int listServerType = getServerType(bean.getValue());
            //仅解析正常列表配置项
            if (listServerType != -1) {
                getListCache(key, listServerType, typeBeanLinkedHashMap, mListBeenCache, bean, callback);
            }
        }
    }

    /**
     * 获取列表缓存
     *
     * @param key                   用来构建缓存键
     * @param sType                 用来设置缓存key
     * @param typeBeanLinkedHashMap 用来设置缓存key
     * @param mListBeenCache        临时缓存BaseBean
     * @param bean                  作为解析遍历基础
     * @param callback              回调返回
     */
    @SuppressLint("CheckResult")
    private void getListCache(String key, int sType, LinkedHashMap<Integer, BaseQuoteListHeadBean> typeBeanLinkedHashMap, ArrayList<BaseQuoteListHeadBean> mListBeenCache, QuoteListConfigBean bean, final ICallBack callback) {
        // The cache read runs on the IO scheduler, and the header bean is built on the computation
        // scheduler. An empty result ends the stream without emitting, so the callback stays
        // silent for that type. Errors reach failCallBack with "-9" and the message of the
        // throwable.
        getCacheData(key, sType, "1", "8")//获取默认8条缓存数据
                .subscribeOn(SchedulerProvider.getInstance().io())//在IO线程中读取缓存
                .observeOn(SchedulerProvider.getInstance().computation())//并切换到分发线程中加工数据
                .flatMap((Function<ArrayList<QuoteListItemBean>, Flowable<ArrayList<BaseQuoteListHeadBean>>>) quoteListItemBeans -> {
                    if (quoteListItemBeans.size() > 0) {
                        //设置排版样式:网格为1,默认为0
                        for (QuoteListItemBean item : quoteListItemBeans) {
                            item.setItemLayoutType(bean.isGridList() ? 1 : 0);
                        }
                        // The head takes its title from the configuration entry and is keyed by
                        // sType. A later read of the same type replaces the bean but keeps that
                        // type's position in the map.
                        QuoteListHeadBeanDef baseQuoteListHeadBean = new QuoteListHeadBeanDef();
                        baseQuoteListHeadBean.setHeadTitle(bean.getDescriptionName());//设置标题
                        baseQuoteListHeadBean.setListServerType(sType);//设置刷新服务类型
                        baseQuoteListHeadBean.setListItemBeans(quoteListItemBeans);//设置itemBean
                        //保存headbean
                        typeBeanLinkedHashMap.put(sType, baseQuoteListHeadBean);

                        //填入新的缓存数据
                        mListBeenCache.clear();

                        // mListBeenCache is rebuilt from every non-null head in insertion order,
                        // and each head's expanded flag is reset. If types A and B have both
                        // loaded, each emission is [A, B], whichever read triggered it.
                        for (Integer stockType : typeBeanLinkedHashMap.keySet()) {
                            if (typeBeanLinkedHashMap.get(stockType) != null) {
                                mListBeenCache.add(typeBeanLinkedHashMap.get(stockType));
                                //保存默认展开字段
                                typeBeanLinkedHashMap.get(stockType).setExpanded(false);
                            }
                        }
                        // The caller's list instance itself is emitted, so a receiver holding it
                        // sees later rebuilds.
                        return Flowable.just(mListBeenCache);
                    } else {
                        return Flowable.empty();
                    }
                })//返回加工结果
                .subscribe(callback::successCallBack, throwable -> callback.failCallBack("-9", throwable.getMessage()));//返回结果
    }
}
