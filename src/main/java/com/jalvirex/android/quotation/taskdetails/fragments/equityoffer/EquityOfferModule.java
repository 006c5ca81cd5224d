/*
 * Fetches tender-offer records for one stock over the socket URL and turns them into display rows
 * for the two-way list. getDataList gives each record field a fixed position in the returned row.
 * It then converts the reply with transData on the computation scheduler and delivers the result
 * on the UI scheduler. transData clears and refills one shared mResultList on each reply, so every
 * emission is that same list object. The refresh checks return false, and onStop and onResume are
 * empty.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.equityoffer;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.EquityOfferBean;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * description : 要约数据处理类
 */
public class EquityOfferModule extends BaseModuleImpl {

    // 用来保存转换后的列表数据
    private ArrayList<TwoWayItemBean> mResultList = new ArrayList<>();
    /**
     * Read once, when the module is created, so every cell uses the skin colour that was current
     * at that moment.
     */
    private int itemColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color) ;

    @Override
    public boolean isRefresh(long time) {
        return false;
    }

    @Override
    public boolean isForceRefresh() {
        return false;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @SuppressWarnings("unchecked")
    public Flowable getDataList(String stockMarket ,String stockCode) {
        // Positions 0 to 9 give each EquityOfferBean field its column in a returned row, and they
        // must match the column order of the server's reply.
        Map<String, Integer> keyIndexs = new HashMap<>();
        keyIndexs.put("market", 0);
        keyIndexs.put("code", 1);
        keyIndexs.put("name", 2);
        keyIndexs.put("sgCode", 3);
        keyIndexs.put("sgName", 4);
        keyIndexs.put("state", 5);
        keyIndexs.put("price", 6);
        keyIndexs.put("beginTime", 7);
        keyIndexs.put("endTime", 8);
        keyIndexs.put("sgNum", 9);
        Parameter parameter = new Parameter();
        parameter.addParameter("dataType", "1");
        parameter.addParameter("stock_list", stockMarket+":"+stockCode);
        parameter.addParameter("funcno","20140");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");
        Observable result = RequestObservableHelper.requestList(false, CacheType.DISK_W, false, false, parameter,keyIndexs, EquityOfferBean.class);
        return result.toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<Object, Flowable<ArrayList<TwoWayItemBean>>>() {
                    @Override
                    public Flowable<ArrayList<TwoWayItemBean>> apply(Object responseBean)  {
                        // The reply must be a ResponseBean whose getT holds the bean list. Any
                        // other payload fails the cast inside flatMap and reaches the subscriber's
                        // error handler.
                        transData((ArrayList<EquityOfferBean>) ((ResponseBean) responseBean).getT());

                        return Flowable.just(mResultList);
                    }
                })
                .observeOn(SchedulerProvider.getInstance().ui());
    }

    private void transData(ArrayList<EquityOfferBean> equityOfferBeans) {
        mResultList.clear();
        // Null or empty input leaves mResultList empty, which the fragment shows as no data.
        if (null != equityOfferBeans && equityOfferBeans.size()>0){
            for (EquityOfferBean equityOfferBean :equityOfferBeans){
                TwoWayItemBean itemBean = new TwoWayItemBean();
                itemBean.setName(equityOfferBean.getSgName());
                itemBean.setMarket(equityOfferBean.getMarket());
                itemBean.setCode(equityOfferBean.getSgCode());
                itemBean.setType(equityOfferBean.getType());
                ArrayList<String> itemData = new ArrayList<>(5);
                ArrayList<Integer> colors = new ArrayList<>(5);
                // State "T" in either case shows the offer-deadline text and "F" the
                // within-offer-period text. Anything else, including null, shows "--".
                itemData.add("T".equalsIgnoreCase(equityOfferBean.getState())?"要约截止期":
                        "F".equalsIgnoreCase(equityOfferBean.getState())?"处于要约期":"--");
                colors.add(itemColor);
                // The price is formatted to two decimal places.
                itemData.add(NumberUtils.format(equityOfferBean.getPrice(),2,true));
                colors.add(itemColor);
                // The quantity is parsed to a double first, and "--" is passed to the formatter
                // alongside it.
                itemData.add(NumberUtils.formatToChineseCountNoStr(NumberUtils.parseDouble(equityOfferBean.getSgNum()),"--"));
                colors.add(itemColor);
                // Both dates use the yyyy-MM-dd pattern.
                itemData.add(DateFormantUtil.formantDate(equityOfferBean.getBeginTime(),"yyyy-MM-dd"));
                colors.add(itemColor);
                itemData.add(DateFormantUtil.formantDate(equityOfferBean.getEndTime(),"yyyy-MM-dd"));
                colors.add(itemColor);
                // colors holds one entry per cell, in the same order as itemData.
                itemBean.setColorsInt(colors);
                itemBean.setItemDatas(itemData);
                mResultList.add(itemBean);
            }
        }

    }

}
