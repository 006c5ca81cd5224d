package com.jalvirex.android.quotation.taskdetails.fragments.infos.module;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;

/**
 * Base of the constituent-stock modules (SH/SZ index, plate, HK index): keeps the stock type and
 * the request parameter of the list.
 */
public abstract class BasePlantIndexModuleImpl extends BaseModuleImpl implements PlateIndexModule {

    protected int stockType;

    @Override
    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public int getStockType() {
        return stockType;
    }

    /**
     * Which constituents to ask for: the index or plate, the sort field and order, and the page.
     */
    public static class PlantIndexParameter implements BaseModule.ModuleParameter {
        String stockCode;
        String stockMarket;
        String order;
        String sort;
        String rowOfPage;
        String curPage;

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockMarket(String stockMarket) {
            this.stockMarket = stockMarket;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setRowOfPage(String rowOfPage) {
            this.rowOfPage = rowOfPage;
        }

        public void setCurPage(String curPage) {
            this.curPage = curPage;
        }
    }
}
