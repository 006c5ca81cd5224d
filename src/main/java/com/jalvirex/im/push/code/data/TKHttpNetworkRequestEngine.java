/*
 * Sends signed parameters over HTTP through the framework's NetWorkService, using one eagerly
 * created instance. The JSON reply is turned back into a String before it reaches the callback,
 * which passes through the inherited main-thread deliverer.
 */
package com.jalvirex.im.push.code.data;

import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpRequestBean;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.im.push.code.callback.ValueCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TKHttpNetworkRequestEngine extends DeliverableNetworkRequestEngine {
	private static TKHttpNetworkRequestEngine instance = new TKHttpNetworkRequestEngine();

	public static TKHttpNetworkRequestEngine getInstance() {
		return instance;
	}

	private TKHttpNetworkRequestEngine() {
	}

	@Override
	protected void sendRequest(String url, Map<String, String> parameters, final ValueCallback<String> callback) {
		HttpRequestBean bean = new HttpRequestBean();
		bean.setUrlAddress(url);
		// A copy, so later changes to the caller's map do not reach the queued request.
		bean.setParam(new HashMap(parameters));
		bean.setProtocolType(ProtocolType.HTTP);
		NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("response = "+response.toString());
				if (callback != null) {
					// Only the reply text is passed on; the caller must parse it again.
					callback.onSuccess(response.toString());
				}
			}

			@Override
			public void onErrorResponse(Exception e) {
				Log.e("response error = "+e.getMessage());
				if (callback != null) {
					callback.onError(e);
				}
			}
		});
	}
}
