/*
 * Requests the option list from /optionlist on the pb portal, optionally for one underlying,
 * passing the inherited apiVersion.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.OptionListResponse;

public class OptionListRequest extends Request {

	@Deprecated
	public void send(final IResponseCallback callback) {
		// Passes a null underlying, so only Token is sent.
		this.send(null, callback);
	}

	public void send(final String underlying, final IResponseCallback callback) {

		IRequestInfoCallback requestInfoCallback= new IRequestInfoCallback() {
			@Override
			public void callback(HttpData obj) {
				OptionListResponse response = CatequoteParser.parseOptionList(obj.method);
				// The pages and totalcount response headers are stored in optionCode and
				// optionName.
				response.optionCode= obj.headers.get("pages");
				response.optionName= obj.headers.get("totalcount");
				callback.callback(response);
			}

			@Override
			public void exception(ErrorInfo info) {
				deliverError(callback, info);
			}
		};

		get(
				"pb",
				"/optionlist",
				TextUtils.isEmpty(underlying) ? new String[][]{
						{"Token", AppInfo.userNumber}
				} : new String[][]{
						{"Token", AppInfo.userNumber},
						{"Symbol", underlying}
				},requestInfoCallback,apiVersion);
	}
}
