/*
 * Forwards every StockCodeSearchModule call to one delegate picked by data source type: 2 selects
 * SzyStockCodeSearchModuleImpl, 1 selects StockCodeSearchModuleImpl, and no other value assigns
 * one. Building a proxy also sets the static ConstantHelper.typeFilter that
 * StockCodeSearchModuleImpl's history loaders read. As a result, the latest proxy built decides
 * history filtering for every such module.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.search.module;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.quotation.helper.ConstantHelper;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 此类用于扩展搜索的需求
 * use：默认转发stockCodeSearchModule的功能
 *
 */
public class StockCodeSearchModuleProxy implements StockCodeSearchModule{


    private StockCodeSearchModule stockCodeSearchModule;

    public StockCodeSearchModuleProxy(int dataSourceType) {

        // Reset to null so history is not type-filtered after a proxy from the other constructor
        // has set it.
        ConstantHelper.typeFilter = null;
        if (dataSourceType == 2) {

            stockCodeSearchModule = new SzyStockCodeSearchModuleImpl();

        } else if (dataSourceType == 1) {
            stockCodeSearchModule = new StockCodeSearchModuleImpl();
        }
    }

    public StockCodeSearchModuleProxy(int dataSourceType, String typeFilter) {
        // The same string filters history here. For source type 1 it also replaces the search type
        // list sent with each query, overriding the DEF_SEARCH_TYPE config value.
        ConstantHelper.typeFilter = typeFilter;
        if (dataSourceType == 2) {
            stockCodeSearchModule = new SzyStockCodeSearchModuleImpl();

        } else if (dataSourceType == 1) {
            stockCodeSearchModule = new StockCodeSearchModuleImpl();
            ((StockCodeSearchModuleImpl) stockCodeSearchModule).setSearchStockType(typeFilter);
        }
    }

    @Override
    public int getHistoryListCount() {
        return stockCodeSearchModule.getHistoryListCount();
    }

    @Override
    public ArrayList<OptionalBean> getHistoryList() {
        return stockCodeSearchModule.getHistoryList();
    }

    @Override
    public ArrayList<OptionalBean> filter(ArrayList<OptionalBean> list, String[] filterStrs) {
        return stockCodeSearchModule.filter(list, filterStrs);
    }

    @Override
    public Observable<ArrayList<OptionalBean>> getSearchList(String searchKay, int pageIndex, int pageSize, boolean isFilter, String[] filterTypeStr, boolean isAppend) {
        return stockCodeSearchModule.getSearchList(searchKay, pageIndex, pageSize, isFilter, filterTypeStr, isAppend);
    }

    @Override
    public void insertHistory(int position) {
        stockCodeSearchModule.insertHistory(position);
    }

    @Override
    public void clearHistoryAll() {
        stockCodeSearchModule.clearHistoryAll();
    }

    @Override
    public void clearSearchList() {
        stockCodeSearchModule.clearSearchList();
    }

    @Override
    public ArrayList<OptionalBean> getSearchList() {
        return stockCodeSearchModule.getSearchList();
    }

    @Override
    public void historyAddSearchList(ArrayList<OptionalBean> optionalBeans) {
        stockCodeSearchModule.historyAddSearchList(optionalBeans);
    }
}
