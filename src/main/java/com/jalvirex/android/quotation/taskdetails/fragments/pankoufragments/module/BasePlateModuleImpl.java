/*
 * Default plate module that concrete sources extend. Every plate query here returns null: plate
 * data, the plate list, plate details, and the dialog's plate lists keyed in a map. Both refresh
 * checks return false, and setStockType ignores its argument. A subclass overrides the queries it
 * serves, and callers must handle the null Flowables returned by the rest. StockPlateParameter
 * carries the code, market and plate type for one request.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class BasePlateModuleImpl extends BaseModuleImpl implements StockPlateModule<StockFieldBean>{

    @Override
    public void setStockType(int type) {
    }

    @Override
    public boolean isForceRefresh() {
        return false;
    }

    @Override
    public Flowable getStockPlateData(int type) {
        return null;
    }


    @Override
    public Flowable getStockPlateData(int type, @NonNull String... params) {
        return null;
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return false;
    }

    /**
     * 获取板块列表
     *
     * @param market  请求市场
     * @param code    请求code
     * @param bkTyoe  请求板块类型
     */
    @Override
    public Flowable<List<StockFieldBean>> getPlateList(String market, String code, String bkTyoe) {
        return null;
    }

    /**
     * 获取板块详情
     */
    @Override
    public Flowable<? extends StockFieldBean> getPlateInfo(String code, String market, String bkType) {
        return null;
    }

    /**
     * 获取弹窗板块详情
     */
    @Override
    public Flowable<HashMap<String, List<StockFieldBean>>> getDialogPlateInfo(String code, String market) {
        return null;
    }


    /**
     * Request arguments for the plate queries. setBkType stores its marketType argument as bkType.
     */
    public static final class StockPlateParameter implements BaseModule.ModuleParameter {
        String code;
        String market;
        String bkType;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getBkType() {
            return bkType;
        }

        public void setBkType(String marketType) {
            this.bkType = marketType;
        }

    }
}
