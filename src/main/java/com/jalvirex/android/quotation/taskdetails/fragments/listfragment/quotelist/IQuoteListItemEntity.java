package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist;

import android.os.Parcelable;

import com.jalvirex.android.quotation.views.adapter.entity.MultiItemEntity;

/**
 * Function  ：行情 底层包装接口，没有任何方法
 */

public interface IQuoteListItemEntity extends Parcelable , MultiItemEntity {
}
