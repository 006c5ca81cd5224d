/*
 * Wraps the signing engine so that every result reaches the caller through a Deliverer, which by
 * default is on the Android main thread. init stores the keys and then builds the Deliverer
 * through createDeliverer, which subclasses may override. requestJsonData wraps the caller's
 * callback so that the success or failure of the signed request is handed to that Deliverer. init
 * must run before requestJsonData, because the deliverer field is set only there.
 */
package com.jalvirex.im.push.code.data;

import android.os.Handler;
import android.os.Looper;

import com.jalvirex.im.push.code.callback.ValueCallback;

import java.util.Map;

public abstract class DeliverableNetworkRequestEngine extends SignatureNetworkRequestEngine {
	/**
	 * Null until init runs, and replaced by a new one on each later init.
	 */
	private Deliverer deliverer;

	// 结果分发器，反馈分发到主线程或子线程
	public interface Deliverer {
		void deliverFailResultCallback(Throwable error, ValueCallback<String> valueCallback);

		void deliverSuccessResultCallback(String response, ValueCallback<String> valueCallback);
	}

	// 结果分发到主线程
	static class MainThreadDeliverer implements Deliverer {
		/**
		 * Bound to the main looper, so posted runnables run on the UI thread whichever thread
		 * created this deliverer.
		 */
		private final Handler handler = new Handler(Looper.getMainLooper());

		MainThreadDeliverer() {
		}

		private boolean isMainThread() {
			return Thread.currentThread() == Looper.getMainLooper().getThread();
		}

		@Override
		public void deliverSuccessResultCallback(final String response, final ValueCallback<String> valueCallback) {
			if (valueCallback != null) {
				// On the main thread the callback runs at once; from any other thread it is posted
				// to the main queue and runs later.
				if (isMainThread()) {
					valueCallback.onSuccess(response);
				} else {
					this.handler.post(new Runnable() {
						@Override
						public void run() {
							valueCallback.onSuccess(response);
						}
					});
				}
			}
		}

		@Override
		public void deliverFailResultCallback(final Throwable error, final ValueCallback<String> valueCallback) {
			if (valueCallback != null) {
				if (isMainThread()) {
					valueCallback.onError(error);
				} else {
					this.handler.post(new Runnable() {
						@Override
						public void run() {
							valueCallback.onError(error);
						}
					});
				}
			}
		}
	}

	@Override
	protected abstract void sendRequest(String url, Map<String, String> parameters, ValueCallback<String> valueCallback);

	@Override
	public void init(String appKey, String appSecret) {
		super.init(appKey, appSecret);
		this.deliverer = createDeliverer();
	}

	protected Deliverer createDeliverer() {
		return new MainThreadDeliverer();
	}

	@Override
	public void requestJsonData(String url, Map<String, String> parameters, final ValueCallback<String> callback) {
		// The transport only ever sees this wrapper, which is never null, so a null caller
		// callback is dropped by the deliverer rather than by the transport.
		super.requestJsonData(url, parameters, new ValueCallback<String>() {
			@Override
			public void onSuccess(String response) {
				deliverer.deliverSuccessResultCallback(response, callback);
			}

			@Override
			public void onError(Throwable error) {
				deliverer.deliverFailResultCallback(error, callback);
			}
		});
	}
}
