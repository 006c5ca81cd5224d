/*
 * Fetches quote rows for index codes from two socket quote endpoints, one for the HS code string
 * and one for the HK code string, and turns each response into a list of OptionalBean.
 * getIndexListData reads indexCodes[0] as the HS string and indexCodes[1] as the HK string. When
 * both are set it zips the two single-shot requests and puts HS rows before HK rows; when only one
 * is set it returns that request alone; with neither it completes empty. Both refresh hooks report
 * false, and instances come from a lazily created singleton.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class OptionalSdIndexModule extends BaseModuleImpl implements OptionalIndexModule {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OptionalSdIndexModule sdIndexModule;

    private OptionalSdIndexModule() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer check from each building one.
     */
    public static OptionalSdIndexModule getInstance() {
        if (null == sdIndexModule) {
            synchronized (OptionalSdIndexModule.class) {
                if (null == sdIndexModule) {
                    sdIndexModule = new OptionalSdIndexModule();
                }
            }
        }
        return sdIndexModule;
    }

    /**
     * Each array is passed both as the request's field parameter and to the type adapter, so the
     * requested and parsed fields come from the same list; editing an array changes both.
     */
    private final int[] HS_INDEX_TYPES = {22, 23, 24, 2, 1, 21, 9, 3, 6, 14, 48, 58, 68, 60, 12, 10, 11, 47, 16, 8, 30, 15, 13, 26, 111, 120, 32, 73, 49, 74};
    private final int[] HK_INDEX_TYPES = {22, 23, 24, 2, 1, 21, 9, 3, 6, 47, 14, 12, 10, 11, 16, 8, 30, 15, 13, 26};

    /**
     * Returns false for any time value.
     */
    @Override
    public boolean isRefresh(long time) {
        return false;
    }

    @Override
    public boolean isForceRefresh() {
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    public Flowable<List<OptionalBean>> getIndexListData(String[] indexCodes) {
        // indexCodes needs at least two elements; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        if (!StringUtils.isEmpty(indexCodes[0]) && !StringUtils.isEmpty(indexCodes[1])) {
            // zip emits only once both requests have produced a list; each one yields at most one
            // list. If either completes without a list, nothing is emitted, and if either fails,
            // the result fails. Example: 3 HS rows and 2 HK rows give one list of 5, HS first.
            return Flowable.zip(this.getHSIndexListData(indexCodes[0]), this.getHKIndexListData(indexCodes[1]), (hsList, hkList) -> {
                List<OptionalBean> list = new ArrayList<>();
                if (null != hsList) list.addAll(hsList);
                if (null != hkList) list.addAll(hkList);
                return list;
            });
        } else if (!StringUtils.isEmpty(indexCodes[0])) {
            return this.getHSIndexListData(indexCodes[0]);
        } else if (!StringUtils.isEmpty(indexCodes[1])) {
            return this.getHKIndexListData(indexCodes[1]);
        }
        return Flowable.empty();
    }

    private Flowable<List<OptionalBean>> getHSIndexListData(String indexCodes) {
        if (TextUtils.isEmpty(indexCodes)) return Flowable.empty();
        Parameter quoteParameter = new Parameter();
        if(!quoteParameter.isEmpty()){
            quoteParameter.clearParameter();
        }
        // ObjectUtil converts the id array into the string sent as the field parameter.
        String optionalLists = ObjectUtil.FieldTypeArrayToString(HS_INDEX_TYPES);
        quoteParameter.addParameter("field", optionalLists);
        quoteParameter.addParameter("stock_list", indexCodes);
        quoteParameter.addParameter("funcno", "26000");
        quoteParameter.addParameter("urlName", "HQ_URL_SOCKET");
        // A null response body or null results map to an empty list rather than null. firstElement
        // keeps only the first response, so subscribers see at most one list per call.
        return RequestObservableHelper.requestGson(false,false, null, quoteParameter, new HighEfficiencyCustomizeTypeAdapter(OptionalBean.class, HS_INDEX_TYPES, SocketType.A), new TypeToken<HighEfficiencyAnalysisObjectBean<OptionalBean>>() {
        }.getType())
                .map(responseBean -> {
                    HighEfficiencyAnalysisObjectBean dataBean = (HighEfficiencyAnalysisObjectBean) ((ResponseBean) responseBean).getT();
                    return (null == dataBean) ? new ArrayList<OptionalBean>() : (null == dataBean.getResults()) ? new ArrayList<OptionalBean>() : dataBean.getResults();
                })
                .firstElement()
                .toFlowable();
    }

    /**
     * Same flow as the HS request, but with the HK field list, a different funcno and urlName, and
     * SocketType.HK for parsing.
     */
    private Flowable<List<OptionalBean>> getHKIndexListData(String indexCodes) {
        if (TextUtils.isEmpty(indexCodes)) return Flowable.empty();
        Parameter quoteParameter = new Parameter();
        if(!quoteParameter.isEmpty()){
            quoteParameter.clearParameter();
        }
        String optionalLists = ObjectUtil.FieldTypeArrayToString(HK_INDEX_TYPES);
        quoteParameter.addParameter("field", optionalLists);
        quoteParameter.addParameter("stock_list", indexCodes);
        quoteParameter.addParameter("funcno", "9011");
        quoteParameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
        return RequestObservableHelper.requestGson(false,false, null, quoteParameter, new HighEfficiencyCustomizeTypeAdapter(OptionalBean.class, HK_INDEX_TYPES, SocketType.HK), new TypeToken<HighEfficiencyAnalysisObjectBean<OptionalBean>>() {
        }.getType())
                .map(responseBean -> {
                    HighEfficiencyAnalysisObjectBean dataBean = (HighEfficiencyAnalysisObjectBean) ((ResponseBean) responseBean).getT();
                    return (null == dataBean) ? new ArrayList<OptionalBean>() : (null == dataBean.getResults()) ? new ArrayList<OptionalBean>() : dataBean.getResults();
                })
                .firstElement()
                .toFlowable();
    }
}
