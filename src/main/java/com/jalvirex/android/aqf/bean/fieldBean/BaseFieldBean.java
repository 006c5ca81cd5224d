package com.jalvirex.android.aqf.bean.fieldBean;

import android.os.Parcelable;

/**
 * 按行情字段号解析出的行情数据的基类(如 StockFieldBean), 可经 Parcel 传递。
 */
public abstract class BaseFieldBean implements Parcelable {
}
