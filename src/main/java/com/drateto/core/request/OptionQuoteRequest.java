/*
 * Requests quotes for the given option codes under one underlying from /optionquote on the pb
 * portal. It logs the inherited apiVersion and passes it to get. Param carries codes exactly as
 * given.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.OptionQuoteResponse;

public class OptionQuoteRequest extends Request {
	public void send(final String underlyName,final String codes,final IResponseCallback callback) {
		IRequestInfoCallback iRequestInfoCallback= new IRequestInfoCallback() {
			@Override
			public void callback(HttpData obj) {
				OptionQuoteResponse response = CatequoteParser.parseOptionQuote(obj.method);
				// The pages and totalcount headers are copied into optionCode and optionName only
				// when headers exist; otherwise those fields stay as parsed.
				if (obj!=null&&obj.headers!=null){
					response.optionCode= obj.headers.get("pages");
					response.optionName= obj.headers.get("totalcount");
				}

				callback.callback(response);
			}

			@Override
			public void exception(ErrorInfo info) {
				deliverError(callback, info);
			}
		};
		String[][] params = {
				{"Token", AppInfo.userNumber},
				{"Symbol", underlyName},
				{"Param", codes}
		};
		L.d("OptionQuoteRequest verSion:"+apiVersion);
		get("pb","/optionquote",params,iRequestInfoCallback,apiVersion);
	}
}
