/*
 * Sends signed parameters as an HTTP POST through OkHttpUtils, using one eagerly created instance.
 * init stores the keys, builds the deliverer and then enables debug logging with a 10000 ms
 * connect timeout. Its deliverer calls the callback directly on whatever thread the library
 * reports on, with no hop to the main thread.
 */
package com.jalvirex.im.push.code.data;

import com.jalvirex.im.push.code.callback.ValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class OKHttpRequestEngine extends DeliverableNetworkRequestEngine {
	private static OKHttpRequestEngine instance = new OKHttpRequestEngine();

	public static OKHttpRequestEngine getInstance() {
		return instance;
	}

	private OKHttpRequestEngine() {
	}

	@Override
	public void init(String appKey, String appSecret) {
		super.init(appKey, appSecret);
		config();
	}

	private void config() {
		// 10000 milliseconds is a ten-second limit for connecting; no other timeout is set here.
		OkHttpUtils.getInstance().debug("OkHttpUtils").setConnectTimeout(10000, TimeUnit.MILLISECONDS);
	}

	@Override
	protected Deliverer createDeliverer() {
		return new Deliverer() {
			@Override
			public void deliverSuccessResultCallback(String response, ValueCallback<String> valueCallback) {
				if (valueCallback != null) {
					valueCallback.onSuccess(response);
				}
			}

			@Override
			public void deliverFailResultCallback(Throwable error, ValueCallback<String> valueCallback) {
				if (valueCallback != null) {
					valueCallback.onError(error);
				}
			}

		};
	}

	@Override
	protected void sendRequest(String url, Map<String, String> parameters, final ValueCallback<String> valueCallback) {
		// The form parameters include the appkey and signmsg entries that the base class has
		// already added.
		OkHttpUtils.post().params(parameters).url(url).build().execute(new StringCallback() {
			public void onError(Call call, Exception e) {
				if (valueCallback != null) {
					valueCallback.onError(e);
				}
			}

			@Override
			public void onResponse(String response) {
				valueCallback.onSuccess(response);
			}
		});
	}
}
