/*
 * Requests volume rows from /rv with version "v2" for a dotted symbol that
 * StockCatagoryUtil.isShSz accepts, and only when AppInfo.getInfoLevel() returns "2". The body is
 * split into rows by TableRowParser using the part after the dot as the market and the caller's
 * tag. A bad symbol gives -4 and any other info level gives 9999, both without a network call;
 * transport errors go to deliverError.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.TableRowParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.MoreVolumeResponse;
import com.drateto.core.util.StockCatagoryUtil;

public class MoreVolumeRequest extends Request
{
    public void send(final String symbol, final String tag, final IResponseInfoCallback<MoreVolumeResponse> responseCallback)
    {
        // The empty check comes first, so contains and isShSz never see a null symbol.
        if (!TextUtils.isEmpty(symbol) && symbol.contains(".") && StockCatagoryUtil.isShSz(symbol))
        {
            final String level = AppInfo.getInfoLevel();
            // equals is called on the literal, so a null level also ends in the 9999 error.
            if (!"2".equals(level))
            {
                //檢查權限err_no:9999 err_msg:No Permission
                this.exceptionWithCode(responseCallback, 9999, "No Permission");
                return;
            }

            IRequestInfoCallback requestCallback = new IRequestInfoCallback()
            {
                @Override
                public void callback(HttpData httpData)
                {
                    String code = symbol;
                    // For "600000.sh" this takes "sh"; the contains check above guarantees a dot
                    // is present.
                    String market = code.substring(code.indexOf(".") + 1);
                    MoreVolumeResponse morePriceResponse = new MoreVolumeResponse();
                    // The rows are stored on the response under volumeRows and delivered with no
                    // success flag set here.
                    morePriceResponse.volumeRows = TableRowParser.splitIntoRows(httpData.method, market, tag);
                    responseCallback.callback(morePriceResponse);
                }

                @Override
                public void exception(ErrorInfo errorInfo)
                {
                    deliverError(responseCallback, errorInfo);
                }
            };

            // The permission string picks the market for get and is also sent as the permis
            // parameter.
            String permisStr = MarketPermission.getInstance().getPermission(symbol);
            String[][] parameters = {
                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"permis", permisStr}};
            get(MarketPermission.getInstance().getMarket(permisStr), "/rv",
                    parameters, requestCallback, "v2");
        }
        else
        {//参数有误
            this.exceptionWithCode(responseCallback, -4, "参数有误");
        }
    }
}
