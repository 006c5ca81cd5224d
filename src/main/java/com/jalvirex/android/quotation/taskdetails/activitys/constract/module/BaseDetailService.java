/*
 * Base for detail services that hold one request parameter object and declare two asynchronous
 * data-list requests that report through an ICallBack.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.module;

import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.exceptions.ParamterWrongException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.VerifyUtils;

public abstract class BaseDetailService {
    protected BasicServiceParameter _param = null;
    
    public void setDetailParam(BasicServiceParameter param) {
        // The field is assigned before the check, so a null parameter is stored and then rejected
        // with ParamterWrongException.
        _param = param;
        if (VerifyUtils.isNull(_param)) {
            throw new ParamterWrongException();
        }
    }

    public BasicServiceParameter getDetailParam() {
        return _param;
    }

    public abstract void getDataList(BasicServiceParameter _param,ICallBack callBack);

    public abstract void getDataList(ICallBack callBack);
}
