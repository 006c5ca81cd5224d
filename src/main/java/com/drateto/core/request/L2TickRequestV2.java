/*
 * Requests level-2 tick index data from "/tickindex_l2" and passes the parsed L2TickResponseV2 to
 * the callback. Input is screened in order: an empty symbol gives -4, a futures code gives -1005,
 * and a symbol ending in "hk" gives -4. Only info level "2" then looks up a permission string.
 * That string selects the market and is sent as "permis"; a missing one gives -8, and a lookup
 * that throws gives -4.
 */
package com.drateto.core.request;

import com.drateto.core.util.StockCatagoryUtil;
import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.L2TickResponseV2;

public class L2TickRequestV2 extends Request{

	public void send(final String symbol,final String param,final String extra, final IResponseCallback back) {
		if (TextUtils.isEmpty(symbol)) {
			exceptionWithCode(back, -4, "参数有误");
			return;
		}
		if (StockCatagoryUtil.futuresCode(symbol)) {
			if (null != back) {
				this.exceptionWithCode(back, -1005, "该接口不支持期货请求");
			}
			return;
		}
		// The check runs on the raw symbol and is case-sensitive, so "00700.HK" passes it while
		// "00700.hk" does not.
		if (symbol.endsWith("hk")) {
			if (null != back) {
				this.exceptionWithCode(back, -4, "参数有误");
			}
			return;
		}

		// Level "1" reports 9999. Any level other than "1" or "2" returns with no callback.
		if (AppInfo.getInfoLevel().equals("2")) {
			IRequestInfoCallback back1 = new IRequestInfoCallback() {
				@Override
				public void callback(HttpData data) {
					L2TickResponseV2 response = null;
					String realCode = symbol.toLowerCase().trim();// 删除首尾空格
					int index = realCode.indexOf(".");
					// The lower-cased, trimmed symbol loses everything up to its first dot before
					// parsing. A symbol without a dot is kept whole.
					realCode = realCode.substring(index + 1);
					response = CatequoteParser.parseL2TickV2(data.method, realCode, extra);

					if (data.headers != null) {
						response.nextPageKey = data.headers.get("params");
					}
					back.callback(response);
				}

				@Override
				public void exception(ErrorInfo error) {
					deliverError(back, error);
				}
			};
			String permis = null;
			try {
				permis = MarketPermission.getInstance().getPermission(symbol);
				if (null == permis) {
					if (null != back) {
						String message = "抱歉,您无该股票类型权限";
						this.exceptionWithCode(back, -8, message);
					}
					return;
				}
			} catch (Exception e) {
				L.printStackTrace(e);
				exceptionWithCode(back, -4, "参数有误");
				return;
			}

			String[][] params = { {"Token", AppInfo.userNumber}, {"Symbol", symbol},
					{"Param", param}, {"permis", permis} };
			get(MarketPermission.getInstance().getMarket(permis), 
					"/tickindex_l2", params, back1, apiVersion);

		} else if (AppInfo.getInfoLevel().equals("1")){
			this.exceptionWithCode(back, 9999, "No Permission");
		}
	}
}
