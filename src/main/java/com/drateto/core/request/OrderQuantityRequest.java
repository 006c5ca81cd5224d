/*
 * Requests order quantity data for one stock code, gated by the app's info level. At level "2" it
 * looks up the stock's permission, sends it with the token and symbol to the market that
 * MarketPermission maps it to, and parses the reply with OrderQuantityParser.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.OrderQuantityParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.Response;

public class OrderQuantityRequest extends Request {
	private final String TAG = OrderQuantityRequest.class.getSimpleName();

	/**
	 * Market and stock names reach the parser as null.
	 */
	public void send(String stockCode, IResponseCallback callback) {
		send(stockCode, null, null, callback);
	}

	/**
	 * marketName is ignored.
	 */
	@Deprecated
	public void send(String stockCode, String marketName, IResponseCallback callback) {
		send(stockCode, callback);
	}


	public void send(String stockCode, final String marketName, final String stockName, final IResponseCallback callback) {
		// An empty code is reported as error -4, but only when a callback exists.
		if (TextUtils.isEmpty(stockCode)) {
			if (callback != null)
				exceptionWithCode(callback, -4, "参数有误");

			return;
		} else if (AppInfo.getInfoLevel().equals("2")) {
			IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
				@Override
				public void callback(HttpData httpData) {
					try {
						Response response = OrderQuantityParser.parse(httpData.method, marketName, stockName);
						callback.callback(response);
					} catch (Exception e) {
						L.printStackTrace(e);
						exceptionWithCode(callback, -1, "数据解析失败");
					}
				}

				@Override
				public void exception(ErrorInfo info) {
					deliverError(callback, info);
				}
			};

			// The same permission string is sent as the permis header and also decides the target
			// market.
			String permission = MarketPermission.getInstance().getPermission(stockCode);
			String url = "/orderQty";

			String[][] params = {
					{"Token", AppInfo.userNumber},
					{"Symbol", stockCode},
					{"permis", permission}
			};

			get(MarketPermission.getInstance().getMarket(permission), url, params, infoCallback);

		} else if (AppInfo.getInfoLevel().equals("1")) {
			// Level "1" is refused with code 9999; any other level returns without calling back.
			exceptionWithCode(callback, 9999, "No Permission");
		}
	}
}
