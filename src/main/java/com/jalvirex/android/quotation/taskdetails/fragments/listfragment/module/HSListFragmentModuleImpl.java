/*
 * Builds server requests for the quote lists on this screen, and turns cached rows into header
 * beans that the list view shows. getListData maps a list type code to a Parameter set holding
 * function number, fields, sort and paging, then hands it to the inherited getListDataByField.
 * getCacheData walks moduleConfigBeanList and starts one cache read per list type through
 * getListCache. That read files a header bean into the caller's typeBeanLinkedHashMap, rebuilds
 * the caller's mListBeenCache from the whole map and passes it to the callback. getRefreshFlowAble
 * sends type 1920 to getHsUpDownData, which parses one row of eight integers, and gives every
 * other type to the base class.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module;

import android.annotation.SuppressLint;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.BaseQuoteListHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteCustomItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteHorItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanDef;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListHeadBeanRG;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.UpDownAmountBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;

public class HSListFragmentModuleImpl extends BaseQuoteListFragmentModuleImpl {

    // 沪深自选的指数列表
    private String mIndexCodes = "SH:000001|SZ:399001|SZ:399006|SH:000300|SZ:399005|SH:000016";

    @SuppressLint("UseSparseArrays")
    public HSListFragmentModuleImpl(Class className) {
        super(className);
    }

    @SuppressLint("UseSparseArrays")
    public HSListFragmentModuleImpl(Class className, QuoteListConfigBean bean) {

        super(className, bean);
    }

    /**
     * Replaces the pipe-separated code list that type 1001 sends as stock_list. getListData reads
     * the field each time it builds a request, so the change applies to every request built after
     * this call and to none already built.
     */
    public void setIndexCodes(String indexCodes) {
        mIndexCodes = indexCodes;
    }


    /**
     * Picks the request parameters by curType. A type that matches no case leaves parameter null
     * and returns Flowable.empty(), so the subscriber completes without items. Type 1008 returns
     * early with its own Parameter and passes false as the first argument to getListDataByField;
     * every other matched type passes true.
     */
    @Override
    public Flowable<ArrayList<QuoteListItemBean>> getListData(LinkedHashMap<Integer, String> field, int curType,
                                                              String sortType, String orderType, String section, String curPage, String rowOfPage) {
        Parameter parameter = null;
        switch (curType) {
            case 1005:
            case 1006:
            case 1017:
            case 1018:
            case 1020:

                // These five types send section as type and page with curPage and rowOfPage under
                // funcno 26001. The cases 1007, 1009, 1010, 1011, 1012 and 1016 below build
                // exactly the same set of keys and values.
                parameter = new Parameter();
                parameter.addParameter("type", section);
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(field));
                parameter.addParameter("sort", sortType);
                parameter.addParameter("order", orderType);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "26001");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            case 1002:
            case 1003:
            case 1004:
            case 1019:
                // These four types send section under bkType instead of type. They fill beginPos
                // and endPos from the same two arguments that also go out as curPage and
                // rowOfPage.
                parameter = new Parameter();
                parameter.addParameter("bkType", section);
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(field));
                parameter.addParameter("sort", sortType);
                parameter.addParameter("order", orderType);
                parameter.addParameter("beginPos", curPage);
                parameter.addParameter("endPos", rowOfPage);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "30014");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            case 1007:
                parameter = new Parameter();
                parameter.addParameter("type", section);
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(field));
                parameter.addParameter("sort", sortType);
                parameter.addParameter("order", orderType);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "26001");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            case 1009:
                parameter = new Parameter();
                parameter.addParameter("type", section);
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(field));
                parameter.addParameter("sort", sortType);
                parameter.addParameter("order", orderType);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "26001");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            case 1010:
                parameter = new Parameter();
                parameter.addParameter("type", section);
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(field));
                parameter.addParameter("sort", sortType);
                parameter.addParameter("order", orderType);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "26001");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            case 1011:
                parameter = new Parameter();
                parameter.addParameter("type", section);
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(field));
                parameter.addParameter("sort", sortType);
                parameter.addParameter("order", orderType);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "26001");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            case 1012:
                parameter = new Parameter();
                parameter.addParameter("type", section);
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(field));
                parameter.addParameter("sort", sortType);
                parameter.addParameter("order", orderType);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "26001");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            case 1016:
                parameter = new Parameter();
                parameter.addParameter("type", section);
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(field));
                parameter.addParameter("sort", sortType);
                parameter.addParameter("order", orderType);
                parameter.addParameter("curPage", curPage);
                parameter.addParameter("rowOfPage", rowOfPage);
                parameter.addParameter("funcno", "26001");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;
            case 1001:
                // Type 1001 ignores section, sort, order and both paging arguments. It asks only
                // for the codes held in mIndexCodes, which number six in the default string.
                parameter = new Parameter();
                parameter.addParameter("stock_list", mIndexCodes);
                parameter.addParameter("field", ObjectUtil.FieldTypeMapToString(field));
                parameter.addParameter("funcno", "26000");
                parameter.addParameter("urlName", "HQ_URL_SOCKET");
                break;

            case 1008:
                //点击次数排行
                Parameter parameter1 = new Parameter();
                // Unlike the other branches, no section goes out here. The branch returns at once
                // instead of breaking, so it never reaches the null check at the end.
                parameter1.addParameter("field", ObjectUtil.FieldTypeMapToString(field));
                parameter1.addParameter("sort", sortType);
                parameter1.addParameter("order", orderType);
                parameter1.addParameter("curPage", curPage);
                parameter1.addParameter("rowOfPage", rowOfPage);
                parameter1.addParameter("funcno", "26003");
                parameter1.addParameter("urlName", "HQ_URL_SOCKET");
                return getListDataByField(false, curType, parameter1, field);
        }
        // parameter is still null here only when curType matched none of the cases above.
        return parameter == null ? Flowable.empty() : getListDataByField(true, curType, parameter, field);
    }

    /**
     * Returns right away; the results arrive later through callback, possibly once per loaded
     * type, and each call carries the full rebuilt mListBeenCache. A top-level entry whose value
     * resolves to a server type other than -1 is loaded as it is, and refreshIndexTypes is not
     * changed for it. Otherwise only the entry's sub-entries that are checked by default and have
     * a valid type are loaded. Those sub-entries are also registered in refreshIndexTypes, which
     * the rebuild step reads to decide which tab-group heads it shows.
     */
    public void getCacheData(String key, LinkedHashMap<Integer, BaseQuoteListHeadBean> typeBeanLinkedHashMap, ArrayList<Integer> refreshIndexTypes, ArrayList<BaseQuoteListHeadBean> mListBeenCache, final ICallBack callback) {
        for (QuoteListConfigBean bean : moduleConfigBeanList) {
            // Function modules hold no list rows, so they start no cache read.
            if (bean.isFunctionModule()) {
                continue;
            }

            int listServerType = getServerType(bean.getValue());
            if (listServerType != -1) {
                //如果属于一个queryType
                getListCache(key, listServerType, typeBeanLinkedHashMap, refreshIndexTypes, mListBeenCache, bean, callback);
            } else {
                //遍历subList
                for (QuoteListConfigBean subBean : bean.getSubModuleList()) {
                    int subListServerType = getServerType(subBean.getValue());
                    if (subListServerType != -1 && subBean.isDefCheck()) {
                        // The contains check keeps refreshIndexTypes free of duplicates when
                        // several sub-entries resolve to the same server type.
                        if (!refreshIndexTypes.contains(subListServerType)) {
                            refreshIndexTypes.add(subListServerType);
                        }
                        getListCache(key, subListServerType, typeBeanLinkedHashMap, refreshIndexTypes, mListBeenCache, subBean, callback);
                    }
                }
            }
        }
    }

    /**
     * Runs the cache read for sType, builds a header bean for it on the computation scheduler and
     * stores it under sType in typeBeanLinkedHashMap. It then rebuilds mListBeenCache from the
     * whole map. Calling put on a key that already exists keeps that key's first position in a
     * LinkedHashMap, so a reloaded type stays in its original place in the list. An empty result
     * maps to Flowable.empty(), so neither callback method runs for that type. Any error reaches
     * failCallBack with the code "-9" and the message of the throwable.
     */
    @SuppressLint("CheckResult")
    private void getListCache(String key, int sType, LinkedHashMap<Integer, BaseQuoteListHeadBean> typeBeanLinkedHashMap, ArrayList<Integer> refreshIndexTypes, ArrayList<BaseQuoteListHeadBean> mListBeenCache, QuoteListConfigBean bean, final ICallBack callback) {


        getCacheData(key, sType, "1", "8")//获取默认8条缓存数据
                .subscribeOn(SchedulerProvider.getInstance().io())//在IO线程中读取缓存
                .observeOn(SchedulerProvider.getInstance().computation())//并切换到分发线程中加工数据
                .flatMap((Function<ArrayList<QuoteListItemBean>, Flowable<ArrayList<BaseQuoteListHeadBean>>>) quoteListItemBeans -> {
                    if (quoteListItemBeans.size() > 0) {

                        // All rows of type 1001 go into a single horizontal item with layout type
                        // 4. The grid or linear choice made in the else branch is never applied to
                        // them.
                        if (sType == 1001) {//如果是沪深自选,则创建一个特殊的headBean
                            QuoteListHeadBeanDef baseQuoteListHeadBean = new QuoteListHeadBeanDef();

                            //创建指数list
                            QuoteHorItemBean quoteCustomItemBean = new QuoteHorItemBean();
                            quoteCustomItemBean.setDataArray(quoteListItemBeans);//设置指数数据
                            quoteCustomItemBean.setItemLayoutType(4);//设置子布局类型

                            baseQuoteListHeadBean.setListServerType(sType);//设置刷新服务类型
                            baseQuoteListHeadBean.addListItemBean(quoteCustomItemBean);//设置到头

                            //保存headbean
                            typeBeanLinkedHashMap.put(sType, baseQuoteListHeadBean);
                        } else {
                            //设置排版样式:网格为1,默认为0
                            for (QuoteListItemBean item : quoteListItemBeans) {
                                item.setItemLayoutType(bean.isGridList() ? 1 : 0);
                            }

                            //手动实现几个逻辑差别,因为标签分组不会有标题所以这里为了兼容问题做的修改
                            if (bean.getGroupPosition() != -1) {//如果是属于标签中其中一个
                                QuoteListHeadBeanRG baseQuoteListHeadBean = new QuoteListHeadBeanRG();
                                baseQuoteListHeadBean.setGroupPosition(bean.getGroupPosition());
                                baseQuoteListHeadBean.setListServerType(sType);
                                baseQuoteListHeadBean.setListItemBeans(quoteListItemBeans);
                                //保存headbean
                                typeBeanLinkedHashMap.put(sType, baseQuoteListHeadBean);
                            } else {
                                QuoteListHeadBeanDef baseQuoteListHeadBean = new QuoteListHeadBeanDef();
                                baseQuoteListHeadBean.setHeadTitle(bean.getDescriptionName());//设置标题
                                baseQuoteListHeadBean.setListServerType(sType);//设置刷新服务类型
                                baseQuoteListHeadBean.setListItemBeans(quoteListItemBeans);//设置itemBean
                                //保存headbean
                                typeBeanLinkedHashMap.put(sType, baseQuoteListHeadBean);
                            }
                        }

                        //填入新的缓存数据
                        mListBeenCache.clear();

                        // The rebuild walks the map in insertion order and starts from an empty
                        // list, so each emission holds every type loaded so far, not only sType.
                        // Example: with A mapped to a Def head, B to an RG head listed in
                        // refreshIndexTypes, and C to an RG head not listed there, the result is
                        // [A, B, custom head for B]. C stays out of the list, but its expanded
                        // flag is still reset.
                        for (Integer stockType : typeBeanLinkedHashMap.keySet()) {
                            if (typeBeanLinkedHashMap.get(stockType) != null) {
                                //如果是标签型数据且该服务类型已经被选中,添加进缓存
                                if (typeBeanLinkedHashMap.get(stockType) instanceof QuoteListHeadBeanRG && refreshIndexTypes.contains(stockType)) {
                                    mListBeenCache.add(typeBeanLinkedHashMap.get(stockType));

                                    //添加自定义标签
                                    QuoteListHeadBeanDef customGroup = new QuoteListHeadBeanDef();
                                    customGroup.setListServerType(stockType);
                                    customGroup.addListItemBean(new QuoteCustomItemBean().setListServerType(stockType));//设置服务类型
                                    mListBeenCache.add(customGroup);
                                } else if (typeBeanLinkedHashMap.get(stockType) instanceof QuoteListHeadBeanDef) {
                                    mListBeenCache.add(typeBeanLinkedHashMap.get(stockType));
                                }
                                //保存默认展开字段
                                typeBeanLinkedHashMap.get(stockType).setExpanded(false);
                            }
                        }
                        // The same mListBeenCache instance is emitted every time. A receiver that
                        // keeps the reference will therefore see later rebuilds made by other
                        // pending reads.
                        return Flowable.just(mListBeenCache);
                    } else {
                        return Flowable.empty();
                    }
                })//返回加工结果
                .subscribe(callback::successCallBack, throwable -> callback.failCallBack("-9", throwable.getMessage()));//返回结果
    }

    /**
     * 获取沪深指数的涨跌区间统计信息
     */
    public Flowable<ArrayList<UpDownAmountBean>> getHsUpDownData() {
        // Always builds a one-element list. The bean is added before any parsing, so an empty
        // response string or an empty outer array still yields one bean with default values.
        Parameter parameter = new Parameter();
        parameter.addParameter("funcno", "20021");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        return RequestObservableHelper.requestStr(false, CacheType.DISK, false, false, null, parameter)
                .toFlowable(BackpressureStrategy.BUFFER)
                .flatMap(response -> {
                    String content = (String) ((ResponseBean) response).getT();
                    ArrayList<UpDownAmountBean> upDownList = new ArrayList<>();
                    UpDownAmountBean upDownAmountBean = new UpDownAmountBean();
                    upDownList.add(upDownAmountBean);
                    if (!VerifyUtils.isEmptyStr(content)) {
                        // Only the first element of the outer array is read, and it must itself be
                        // an array of at least eight integers, taken in the order of the setters
                        // below. If it is not an array, optJSONArray returns null and the next
                        // call throws. If it is too short, getInt throws. Either way the Flowable
                        // ends with an error.
                        JSONArray jsonArray = new JSONArray(content);
                        if (jsonArray.length() > 0) {
                            jsonArray = jsonArray.optJSONArray(0);
                            upDownAmountBean.setTotalNum(jsonArray.getInt(0));
                            upDownAmountBean.setD9Num(jsonArray.getInt(1));
                            upDownAmountBean.setD5toN9um(jsonArray.getInt(2));
                            upDownAmountBean.setD0to5Num(jsonArray.getInt(3));
                            upDownAmountBean.setpNum(jsonArray.getInt(4));
                            upDownAmountBean.setZ0to5Num(jsonArray.getInt(5));
                            upDownAmountBean.setZ5to9Num(jsonArray.getInt(6));
                            upDownAmountBean.setZ9Num(jsonArray.getInt(7));
                        }
                    }
                    return Flowable.just(upDownList);
                });
    }

    @Override
    public Flowable getRefreshFlowAble(int serverType) {
        // Type 1920 gets the up/down statistics stream; every other server type keeps the base
        // class behaviour.
        switch (serverType) {
            case 1920:
                return getHsUpDownData();
            default:
                return super.getRefreshFlowAble(serverType);
        }
    }
}
