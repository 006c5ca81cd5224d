/*
 * Declares the data source of a full ranking list: rows of BaseFieldBean requested by field ids,
 * list type, sort and page.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.module;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer.QuoteListParameter;

import io.reactivex.Flowable;

import java.util.ArrayList;

/**
 * Rows of a full ranking list, sorted and paged.
 */
public interface IBaseListMoreFragmentModule extends BaseModule {

    /**
     * The sort settings, page number and page size are all passed as strings.
     */
    Flowable<ArrayList<BaseFieldBean>> getListData(int[] fields, int listType, String sortField, String sortOrder,
                                                   String type, String curPage, String rowOfPage);

    /**
     * Returns a raw Flowable, so its element type is set only by the implementation.
     */
    Flowable getListData(int listType, QuoteListParameter parameter);
}
