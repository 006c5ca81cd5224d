/*
 * Builds the business modules used by quotation pages: chart, pan kou, plate, Ndo and plate-index
 * modules. The chart, pan kou and plate-index builders first map the raw stock type to an info
 * type with StockTypeUtils.getStockInfoType, then switch on that info type to pick a concrete
 * class. The plate and Ndo builders use one class for every type. Each module that is created
 * receives the original stock type through setStockType before it is returned. The factory keeps
 * no state beyond its single instance, so its methods can be called in any order.
 */
package com.jalvirex.android.quotation.utils.factory;

import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.BkIndexElementModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.HkIndexElementModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.PlateIndexModule;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.SzIndexElementModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.NdoModule;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouBkModuleProxy;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouHkModuleProxy;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouHsModuleProxy;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouNdoModuleProxy;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.StockNdoModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.StockPlateModule;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.StockPlateModuleProxy;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import com.jalvirex.android.view.quotationchartviews.module.StockBkChartModuleProxy;
import com.jalvirex.android.view.quotationchartviews.module.StockHkChartModuleProxy;
import com.jalvirex.android.view.quotationchartviews.module.StockHsChartModuleProxy;
import com.jalvirex.android.view.quotationchartviews.module.StockNdoChartModuleProxy;

/**
 * 获取行情每个页面的  业务的  module 的工厂类
 */

public class ServicesModuleFactory {

    /**
     * The instance is created when the class is initialised, and the private constructor stops any
     * other instance from being made, so getInstance always returns this same object.
     */
    private static ServicesModuleFactory servicesModuleFactory =
            new ServicesModuleFactory();

    private ServicesModuleFactory() {

    }

    public static ServicesModuleFactory getInstance() {
        return servicesModuleFactory;
    }


    /**
     * Returns null only when the info type is 8. Every other info type, including codes not listed
     * here, gets a proxy built with the data source type that DataSource reports at the moment of
     * the call.
     */
    public SimpleChartModule createChartModule(int stockType) {
        int stockInfoType = StockTypeUtils.getStockInfoType(stockType);
        SimpleChartModule chartModule = null;
        switch (stockInfoType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 9:
                //沪深个股
                chartModule = new StockHsChartModuleProxy(DataSource.getInstance().getSourceType());
                // The raw stockType is passed here, not stockInfoType, so the module can still
                // tell apart the codes that share this branch.
                chartModule.setStockType(stockType);
                break;
            case 6:
            case 7:
                //港股个股
                chartModule = new StockHkChartModuleProxy(DataSource.getInstance().getSourceType());
                chartModule.setStockType(stockType);
                break;
            // chartModule stays null here, so callers must handle a null result for this info
            // type.
            case 8:
                // 此类型不提供 module
                break;
            case 10:
                chartModule = new StockNdoChartModuleProxy(DataSource.getInstance().getSourceType());
                chartModule.setStockType(stockType);
                break;
            case 11:
                //板块指数
                chartModule = new StockBkChartModuleProxy(DataSource.getInstance().getSourceType());
                chartModule.setStockType(stockType);
                break;
            // Any info type outside 1 to 11 falls through to the same proxy class used by the
            // first group.
            default:
                //默认沪深个股
                chartModule = new StockHsChartModuleProxy(DataSource.getInstance().getSourceType());
                chartModule.setStockType(stockType);
                break;
        }
        return chartModule;

    }

    /**
     * Uses the same info-type grouping as createChartModule. Info type 8 gives null, and any
     * unlisted code falls back to the proxy used for the first group.
     */
    public PanKouModule createPanKouModule(int stockType) {

        int stockInfoType = StockTypeUtils.getStockInfoType(stockType);
        PanKouModule panKouModule = null;
        switch (stockInfoType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 9:
                //沪深个股
                panKouModule = new PanKouHsModuleProxy(DataSource.getInstance().getSourceType());
                panKouModule.setStockType(stockType);
                break;
            case 6:
            case 7:
                //港股个股
                panKouModule = new PanKouHkModuleProxy(DataSource.getInstance().getSourceType());
                panKouModule.setStockType(stockType);
                break;
            // panKouModule stays null, so callers get null for this info type.
            case 8:
                // 此类型不提供 module
                break;
            case 10:
                panKouModule = new PanKouNdoModuleProxy(DataSource.getInstance().getSourceType());
                panKouModule.setStockType(stockType);
                break;
            case 11:
                //板块指数
                panKouModule = new PanKouBkModuleProxy(DataSource.getInstance().getSourceType());
                panKouModule.setStockType(stockType);
                break;
            default://默认沪深数据处理
                panKouModule = new PanKouHsModuleProxy(DataSource.getInstance().getSourceType());
                panKouModule.setStockType(stockType);
                break;
        }
        return panKouModule;
    }

    /**
     * No switch is used here, so every stock type gets a StockPlateModuleProxy bound to the
     * current data source type.
     */
    public StockPlateModule createPlateModule(int stockType) {

        StockPlateModule<StockFieldBean> detailModule = new StockPlateModuleProxy(DataSource.getInstance().getSourceType());
        detailModule.setStockType(stockType);
        return detailModule;
    }

    /**
     * Unlike the proxies, this implementation is built with no data source type. Only the stock
     * type is set on it.
     */
    public NdoModule createNdoModule(int stockType) {

        StockNdoModuleImpl stockNdoModule = new StockNdoModuleImpl();
        stockNdoModule.setStockType(stockType);
        return stockNdoModule;
    }

    /**
     * Never returns null, because the default branch also builds a module. Only info types 11 and
     * 6 get their own classes. For example, a stock whose info type is 7 falls to the default and
     * receives a SzIndexElementModuleImpl, the same as info type 3, even though 6 and 7 share a
     * branch in the other builders.
     */
    public PlateIndexModule createPlateIndexModule(int stockType) {

        int stockInfoType = StockTypeUtils.getStockInfoType(stockType);
        PlateIndexModule indexModule = null;
        switch (stockInfoType) {
            case 3:
                indexModule = new SzIndexElementModuleImpl();
                indexModule.setStockType(stockType);
                break;
            case 11:
                indexModule = new BkIndexElementModuleImpl();
                indexModule.setStockType(stockType);
                break;
            case 6:
                indexModule = new HkIndexElementModuleImpl();
                indexModule.setStockType(stockType);
                break;
            // This branch makes the same choice as case 3, so removing case 3 would not change the
            // result.
            default:
                indexModule = new SzIndexElementModuleImpl();
                indexModule.setStockType(stockType);
                break;
        }
        return indexModule;
    }
}
