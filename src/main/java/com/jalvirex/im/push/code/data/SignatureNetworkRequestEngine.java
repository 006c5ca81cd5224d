/*
 * Signs each request before a subclass transport sends it. requestJsonData requires init to have
 * set both the key and the secret, then adds appkey, signs with the secret, and calls sendRequest.
 */
package com.jalvirex.im.push.code.data;

import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.utils.SignatureUtil;

import java.util.Map;

public abstract class SignatureNetworkRequestEngine implements NetworkRequestEngine {
	public String appKey;
	public String appSecret;

	protected abstract void sendRequest(String url, Map<String, String> parameters, ValueCallback<String> valueCallback);

	public void init(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	@Override
	public void requestJsonData(String url, Map<String, String> parameters, ValueCallback<String> callback) {
		if (this.appKey == null || this.appSecret == null) {
			throw new IllegalArgumentException("appkey and appSecret are not null!!");
		}
		// The caller's map is changed in place, so it must be mutable. appkey goes in before
		// signing, so the signature covers it.
		parameters.put("appkey", this.appKey);
		parameters.put("signmsg", SignatureUtil.signatureParam(parameters, this.appSecret));
		sendRequest(url, parameters, callback);
	}
}
