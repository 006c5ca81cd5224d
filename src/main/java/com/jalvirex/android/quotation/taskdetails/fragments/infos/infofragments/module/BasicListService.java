package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.module;

import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.interfaces.ICallBack;

/**
 * Base of the list services: a list is fetched, served from cache or refreshed, either by a list
 * id or by a service parameter; the answer goes to the callback.
 */
public abstract class BasicListService extends BasicQuotationService {

    public abstract void refreshData(int liver_id, ICallBack callBack);

    public abstract void refreshData(ICallBack callBack);

    public abstract void getDataCache(int liver_id, ICallBack callBack);

    public abstract void getDataList(int liver_id, ICallBack callBack);

    public abstract void getDataCache(BasicServiceParameter serviceParameter, ICallBack callBack);

    public abstract void getDataList(BasicServiceParameter serviceParameter, ICallBack callBack);
}
