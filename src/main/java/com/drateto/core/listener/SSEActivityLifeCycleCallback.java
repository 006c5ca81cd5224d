/*
 * Tracks whether any activity is started by counting onActivityStarted against onActivityStopped;
 * the first start sets SDKConfig.enabled to true, and the last stop sets it to false and calls
 * TCPManager disConnect. The other callbacks only pass their own name to L.i.
 */
package com.drateto.core.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.drateto.core.config.SDKConfig;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.TCPManager;
import com.drateto.core.util.SseSerializable;

public class SSEActivityLifeCycleCallback  implements Application.ActivityLifecycleCallbacks,SseSerializable{
	private final String logTag = SSEActivityLifeCycleCallback.class.getSimpleName();
	private int activityStartCount = 0;
	/**
	 * Set to -1 only when the last activity stops, so connect runs on a later first start only
	 * after a disconnect here, never on the first launch; reset to 0 after connect.
	 */
	private int reconnectState = 0;
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		L.i(logTag, "onActivityCreated");
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		L.i(logTag, "onActivityDestroyed");
	}

	@Override
	public void onActivityPaused(Activity activity) {
		L.i(logTag, "onActivityPaused");
	}

	@Override
	public void onActivityResumed(Activity activity) {
		L.i(logTag, "onActivityResumed");
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		L.i(logTag, "onActivitySaveInstanceState");
	}

	@Override
	public void onActivityStarted(Activity activity) {
		L.i(logTag, "onActivityStarted");
		activityStartCount++;
		
		if(activityStartCount == 1){
			SDKConfig.enabled = true;
			L.i(logTag, "SDK处于前台状态");
			
			if(reconnectState == -1){
				TCPManager.getInstance().connect(2);
				reconnectState = 0;
			}
			
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		activityStartCount--;
		
		if(activityStartCount == 0){
			SDKConfig.enabled = false;
			reconnectState = -1;
			L.i(logTag, "SDK处于后台状态");
			TCPManager.getInstance().disConnect(2);
		}
		
		L.i(logTag, "onActivityStopped");
	}

}
