/*
 * Sends one GET to /optionexpire on the pb portal with the exchange id as Symbol and passes the
 * parsed reply to the callback. Transport errors go to deliverError. No API version argument is
 * given, unlike the option list and quote requests.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.response.IResponseCallback;

public class OptionExpireRequest extends Request {
	public void send(final String exchangeId,final IResponseCallback callback) {
		IRequestInfoCallback reqcallback=new IRequestInfoCallback() {
			@Override
			public void callback(HttpData obj) {
				callback.callback(CatequoteParser.parseOptionExpire(obj.method));
			}

			@Override
			public void exception(ErrorInfo info) {
				deliverError(callback, info);
			}
		};

		get(
				"pb",
				"/optionexpire",
				new String[][]{
						{"Token", AppInfo.userNumber},
						{"Symbol", exchangeId}
				},reqcallback);

	}
}
