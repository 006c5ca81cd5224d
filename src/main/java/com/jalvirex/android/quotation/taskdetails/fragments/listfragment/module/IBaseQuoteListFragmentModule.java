/*
 * Declares the data source of a market list page, generic over row type T and section head type H.
 * It covers the section configuration, the parameters of each section and the row requests in
 * several forms. It also turns rows into heads through parsingData and reads and writes a local
 * cache of rows.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module;

import com.android.thinkive.framework.compatible.Parameter;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Data of a market list page: its configured sections (heads H) and their rows (T).
 */
public interface IBaseQuoteListFragmentModule<T, H> extends BaseModule {

    /**
     * Takes the head configuration map, the head map keyed by section and the list of selected
     * sections.
     */
    void initConfig(LinkedHashMap<Integer, QuoteListConfigBean> mapListHead, LinkedHashMap<Integer, H> map, ArrayList<Integer> selectedList);

    /**
     * Builds the request parameter of the section with the given service type.
     */
    QuoteListParameter getParam(int listServerType);

    /**
     * The request of one section; getListData(int, QuoteListParameter) passes the parameter's
     * type, curPage and rowOfPage as page, rowOfPage and listType.
     */
    Flowable getListData(LinkedHashMap<Integer, String> fieldMap, int listServerType, String sortField, String sortOrder,
                         String page, String rowOfPage, String listType);

    Flowable<ArrayList<T>> getListData(int listServerType, QuoteListParameter parameter);

    /**
     * fieldMap has the shape that ListFieldUtil.createHsFieldHashMap builds, from quote field id
     * to bean property name.
     */
    Flowable<ArrayList<T>> getListDataByField(int listServerType, Parameter parameter, LinkedHashMap<Integer, String> fieldMap);

    /**
     * Maps response keys to property names as strings.
     */
    Flowable<ArrayList<T>> getListDataByServer(int listServerType, Parameter parameter, LinkedHashMap<String, String> analysisMap);

    /**
     * Unlike the overload above, maps keys to Integer, takes the result class and returns a raw
     * ArrayList.
     */
    Flowable<ArrayList> getListDataByServer(int listServerType, Parameter parameter, LinkedHashMap<String, Integer> analysisMap, Class resultClass);

    /**
     * Turns a service type given as a string into the int form the request methods take.
     */
    int getServerType(String serverType);

    /**
     * Always yields QuoteListItemBean rows, whatever T is, keyed by code, macType and the sort
     * name and type.
     */
    Flowable<ArrayList<QuoteListItemBean>> getCacheData(String code, int macType, String sortName, String sortType);

    ArrayList<QuoteListConfigBean> getModuleConfigBeanList();

    ArrayList<QuoteListConfigBean> getRGModuleConfigList(int position);

    /**
     * Takes the selected section ids as well as the result list and head map.
     */
    void parsingDefListData(ArrayList<H> corList, LinkedHashMap<Integer, H> linkedHashMap, ArrayList<Integer> selectedList);

    /**
     * Differs from the overload below only in having no selected list.
     */
    void parsingMapDataToArray(ArrayList<H> corList, LinkedHashMap<Integer, H> linkedHashMap);

    void parsingMapDataToArray(ArrayList<H> resultsList, LinkedHashMap<Integer, H> linkedHashMap, ArrayList<Integer> selectedList);

    /**
     * Maps a stream of row lists into a stream of head lists.
     */
    Flowable<ArrayList<H>> parsingData(Flowable<ArrayList<T>> listFlowable);

    /**
     * Writes rows under listType and macType; getCacheData reads by code, macType and sort.
     */
    void cacheToDb(ArrayList<T> datas, String listType, int macType);
}
