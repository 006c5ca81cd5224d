/*
 * Adds a required parameter object to the base quotation service. A subclass reads the parameter
 * through getDetailParam and loads its data in getDataList, which reports the result through the
 * callback.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.module;

import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.exceptions.ParamterWrongException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.VerifyUtils;

public abstract class BasicDetailService extends BasicQuotationService {
    /** 服务参数 */
    protected BasicServiceParameter _param = null;

    //设置参数
    public void setDetailParam(BasicServiceParameter param) {
        // The field is assigned before the check, so a null param is stored and then
        // ParamterWrongException is thrown.
        this._param = param;
        if (VerifyUtils.isNull(_param))
            throw new ParamterWrongException();
    }

    //得到参数
    public BasicServiceParameter getDetailParam() {
        // Throws while no parameter has been set, so a subclass can use the result without a null
        // check.
        if (_param == null)
            throw new ParamterWrongException();
        return _param;
    }

    /** 获取数据 */
    public abstract void getDataList(ICallBack cb);
}
