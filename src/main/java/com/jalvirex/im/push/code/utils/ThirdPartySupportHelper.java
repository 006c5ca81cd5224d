/*
 * Decides whether a vendor push SDK (MiPush, HMS, Vivo, OPPO's heytap mcssdk or Meizu) can be
 * used, initializes the HMS and Vivo SDKs, then gets a vendor push token on a worker thread and
 * uploads it with the logged-in user id. The availability checks record their results as flags in
 * TKConfigManager, and asyncRequestToken reads those flags to choose between an empty-token upload
 * and a token request. requestToken and onReceivePushToken meet on the shared `lock` monitor and
 * `token` field: a registration waits up to 30 s until a delivered token wakes it. onDestroy
 * blocks new requests until onInit runs again.
 */
package com.jalvirex.im.push.code.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.jalvirex.im.push.TKConfigManager;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.exception.HttpBusException;
import com.jalvirex.im.push.code.exception.NoLoginUserException;
import com.jalvirex.push.TKCallBack;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Random;

public class ThirdPartySupportHelper{

	/**
	 * Lazily created single instance. The OPPO registration callback goes through getInstance, so
	 * it reaches the same `lock` and `token` as the waiting worker.
	 */
	private static ThirdPartySupportHelper instance;
	public static final String TAG = "ThirdPartySupportHelper";
	public static ThirdPartySupportHelper getInstance(){
		if(instance == null)
			instance = new ThirdPartySupportHelper();
		return instance;
	}

	/**
	 * Probes the SDKs in a fixed order: Xiaomi, Huawei, Vivo, OPPO, Meizu. Each probe runs only
	 * while `available` is false, so probing stops at the first SDK that reports support. Probes
	 * that ran before it have already stored false flags. If any flag is already true, no probe
	 * runs.
	 */
	public boolean checkPushServiceAvailable(Context context, int pushType) {

		boolean available = false;
		//判断是否开关已经打开，已经打开的话直接返回true
		if (TKConfigManager.getInstance().isMiPushAvailable() || TKConfigManager.getInstance().isHmsPushAvailable()
				|| TKConfigManager.getInstance().isMeizuPushAvailable()
				|| TKConfigManager.getInstance().isVivoPushAvailable()
				|| TKConfigManager.getInstance().isOppoPushAvailable()) {
			available = true;
		}
		try {
			// Class.forName never returns null. The `!= null` test is therefore always true when
			// reached, and a missing SDK jar is handled only by the ClassNotFoundException catch.
			if (!available && Class.forName("com.xiaomi.mipush.sdk.MiPushClient") != null) {
				available = MiPushClient.shouldUseMIUIPush(context);
				LogUtils.d(TAG, "mipush available : " + available);
				TKConfigManager.getInstance().setMiPushAvailable(available);
			}
		} catch (ClassNotFoundException e) {
			LogUtils.d(TAG, "cant find mipush jar");
		}

		try {
			// The HMS probe runs only on Huawei-branded devices. Its catch takes any Exception,
			// not just a missing class.
			if (!available && Class.forName("com.huawei.hms.api.HuaweiApiClient") != null) {
				//判断是否是华为手机
				if (PhoneBandUtils.getBrandCode() == PhoneBandUtils.BRAND_HUAWEI) {
					available = HMSAgent.shouldUseHMS(context);
					TKConfigManager.getInstance().setHMSPushAvailable(available);
					LogUtils.d(TAG, "huawei push available : " + available);
				}

			}
		} catch (Exception e) {
			LogUtils.d(TAG, "no huawei push sdk or mobile is not a huawei phone");
		}
		try {
			if (!available && Class.forName("com.vivo.push.PushClient") != null) {
				available =  PushClient.getInstance(context).isSupport();
				TKConfigManager.getInstance().setVivoPushAvailable(available);
				LogUtils.d(TAG,"Vivo推送可用 available : " + available);
			}
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
			LogUtils.d(TAG,"sdk没有引入jar,不支持vivo推送 ");
		}

		try {
			if (!available && Class.forName("com.heytap.mcssdk.PushManager") != null) {
				available = com.heytap.mcssdk.PushManager.isSupportPush(context);
				LogUtils.d(TAG, "OPPO推送可用 available : " + available);
				TKConfigManager.getInstance().setOppoPushAvailable(available);
			}
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
			LogUtils.d(TAG,"sdk没有引入jar,不支持OPPO推送 ");
		}

		try {
			if (!available && Class.forName("com.meizu.cloud.pushsdk.PushManager") != null) {
				// Meizu support is decided by the brand check alone. No SDK service query is made.
				available = MzSystemUtils.isBrandMeizu();
				LogUtils.d(TAG, "meizu推送可用 available : " + available);
				TKConfigManager.getInstance().setMeiZuPushAvailable(available);
			}
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
			LogUtils.d(TAG,"sdk没有引入jar,不支持魅族推送 ");
		}
		// No vendor service is usable, so the push type falls back to NORMAL.
		if (!available) {
			TKConfigManager.getInstance().setPushType(TKConfigManager.PushType.NORMAL);
			LogUtils.d(TAG, "该手机不支持离线,使用tk推送");
		}
		return available;
	}
	/**
	 * Chooses probes by device brand. The switch enters at the device's brand case and falls
	 * through every later case. For example, a Vivo phone tries Vivo, OPPO and Meizu but never
	 * Xiaomi or Huawei. Unknown and Xiaomi brands try all five, and a brand code matching no case
	 * tries none.
	 */
	public boolean checkPushServiceAvailable(Context context){
		boolean available = false;

		 //判断是否开关已经打开，已经打开的话直接返回true
		if (TKConfigManager.getInstance().isMiPushAvailable()||TKConfigManager.getInstance().isHmsPushAvailable()
				|| TKConfigManager.getInstance().isMeizuPushAvailable()
				|| TKConfigManager.getInstance().isVivoPushAvailable()
				|| TKConfigManager.getInstance().isOppoPushAvailable()){
			available = true;
		}
		// cases fall through: each brand also tries the checks that follow it
		switch (PhoneBandUtils.getBrandCode()) {
			case PhoneBandUtils.BRAND_UNKNOWN:
			case PhoneBandUtils.BRAND_XIAOMI:
				try {
					if (!available && Class.forName("com.xiaomi.mipush.sdk.MiPushClient") != null) {
						available = MiPushClient.shouldUseMIUIPush(context);
						LogUtils.d(TAG, "mipush available : " + available);
						TKConfigManager.getInstance().setMiPushAvailable(available);
					}
				} catch (ClassNotFoundException e) {
					LogUtils.d(TAG, "cant find mipush jar");
				}
			// Unlike the other overload, this Huawei probe is not limited to Huawei-branded
			// devices.
			case PhoneBandUtils.BRAND_HUAWEI:
				try {
					if (!available && Class.forName("com.huawei.hms.api.HuaweiApiClient") != null) {
							available = HMSAgent.shouldUseHMS(context);
							TKConfigManager.getInstance().setHMSPushAvailable(available);
							LogUtils.d(TAG, "huawei push available : " + available);
					}
				} catch (Exception e) {
					LogUtils.d(TAG, "no huawei push sdk or mobile is not a huawei phone");
				}
			case PhoneBandUtils.BRAND_VIVO:
				try {
					if (!available && Class.forName("com.vivo.push.PushClient") != null) {
						available =  PushClient.getInstance(context).isSupport();
						TKConfigManager.getInstance().setVivoPushAvailable(available);
						LogUtils.d(TAG,"Vivo推送可用 available : " + available);
					}
				} catch (ClassNotFoundException e) {

					e.printStackTrace();
					LogUtils.d(TAG,"sdk没有引入jar,不支持vivo推送 ");
				}
			case PhoneBandUtils.BRAND_OPPO:
				try {
					if (!available && Class.forName("com.heytap.mcssdk.PushManager") != null) {
						available = com.heytap.mcssdk.PushManager.isSupportPush(context);
						LogUtils.d(TAG, "OPPO推送可用 available : " + available);
						TKConfigManager.getInstance().setOppoPushAvailable(available);
					}
				} catch (ClassNotFoundException e) {

					e.printStackTrace();
					LogUtils.d(TAG,"sdk没有引入jar,不支持OPPO推送 ");
				}
			case PhoneBandUtils.BRAND_MEIZU:
				try {
					if (!available && Class.forName("com.meizu.cloud.pushsdk.PushManager") != null) {
						available = MzSystemUtils.isBrandMeizu();
						LogUtils.d(TAG, "meizu推送可用 available : " + available);
						TKConfigManager.getInstance().setMeiZuPushAvailable(available);
					}
				} catch (ClassNotFoundException e) {

					e.printStackTrace();
					LogUtils.d(TAG,"sdk没有引入jar,不支持魅族推送 ");
				}
		}
		if(!available){
			TKConfigManager.getInstance().setPushType(TKConfigManager.PushType.NORMAL);
			LogUtils.d(TAG, "该手机不支持离线,使用tk推送");
		}
		return available;
	}
	/**
	 * Initializes HMS and Vivo only when their classes are present and the SDK reports support. A
	 * VivoPushException from checkManifest is rethrown as IllegalStateException. The outer catch
	 * handles only ClassNotFoundException, so that exception leaves onInit before `destroyed` is
	 * cleared.
	 */
	public void onInit() {
		LogUtils.d(TAG, "on init");
		final Context appContext = TKPush.getInstance().getAppContext();
		try {
			if (Class.forName("com.huawei.hms.api.HuaweiApiClient") != null) {
				if (HMSAgent.shouldUseHMS(appContext)) {

					HMSAgent.init(appContext);
					Log.d("HUAWEIPUSH", "初始化华为sdk");
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			LogUtils.e(TAG, "init()没有依赖华为SDK");
		}
		try {
			if (Class.forName("com.vivo.push.PushClient") != null) {
				if (PushClient.getInstance(appContext).isSupport()) {
					PushClient.getInstance(appContext).initialize();
					Log.d("VIVO推送", "初始化VIVO推送sdk");
					try {
						PushClient.getInstance(appContext).checkManifest();
					} catch (VivoPushException e) {
						e.printStackTrace();
						throw new IllegalStateException("VIVO推送 检查 AndroidManifest 是否正确声明组件和权限");
					}
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			LogUtils.e(TAG, "init()没有依赖vivoSDK");
		}

		destroyed = false;
	}

	/**
	 * `thread` is the current token worker and `lock` is the monitor for registration waits and
	 * uploads. `destroyed` is set by onDestroy and cleared only by onInit.
	 */
	private Thread thread = null;
	private final Object lock = new Object();
	private boolean destroyed = false;

	/**
	 * With no vendor flag set, it uploads an empty token synchronously on the caller's thread and
	 * never invokes callBack. Otherwise it starts one worker, unless the helper is destroyed or a
	 * worker is still alive.
	 */
	public void asyncRequestToken(final TKCallBack callBack){
		if(!TKConfigManager.getInstance().isMiPushAvailable() && !TKConfigManager.getInstance().isHmsPushAvailable()
				&&!TKConfigManager.getInstance().isVivoPushAvailable()&&!TKConfigManager.getInstance().isMeizuPushAvailable()
				&&!TKConfigManager.getInstance().isOppoPushAvailable()
		){
			LogUtils.d(TAG, "third-party push not available,不上传token");
			try {
                sendTokenToServer("");
            } catch (HttpBusException e) {
				e.printStackTrace();
                LogUtils.e(TAG, "开启第三开关,不符合:" + e.toString());
            }
		}else{
	        	LogUtils.d(TAG, "third-party push available");
	        if(destroyed)
	        	return;
	        // A running worker means a request is already in progress. The repeat call returns
	        // without ever touching its callBack.
	        if(thread != null && (thread.isAlive() || thread.isDaemon())) {
	        	return;
	        }
			 thread = new Thread() {
				public void run() {
		        		String token = null;
						try {
							// Up to three attempts. After each null result, including the third,
							// the worker sleeps 0–9 whole seconds: nextInt(10)=7 gives 7000 ms.
							// Each requestToken wait can last 30 s, so a total failure takes up to
							// 3×30 + 3×9 = 117 s.
							for(int i=0;i<3;i++) {
								token = requestToken();
								if(token != null)
									break;
								else {
									// 随机等待
									try {
										sleep(new Random().nextInt(10)*1000);
									} catch (Exception e) {
										e.printStackTrace();
										if (e instanceof InterruptedException)
											interrupt();
									}
									// The catches around Thread.sleep and the waits in requestToken
									// restore the interrupt flag, so this check also sees an
									// interrupt that arrives during them.
									if(isInterrupted())
										return;
								}
							}
							// An interrupted worker exits quietly, so neither callback method is
							// called.
							if(isInterrupted())
								return;

							if(token == null){
								LogUtils.d(TAG, "request token failed, token == null.");
								notifyError("request token failed, token == null.", callBack);
								return;
							}
							// 组装数据，传输给服务器
							if(sendTokenToServer(token)) {
								LogUtils.d(TAG, "third-party 上传token到服务器 Success");
								notifySuccess(callBack);
							}
							else {
								LogUtils.d(TAG, "send token to server failed.");
								notifyError("send token to server failed", callBack);
							}
						} catch(Exception e) {
							LogUtils.e(TAG, e.toString());
							notifyError(e.getMessage(), callBack);
						}
			    }
			 };
			 thread.start();

        }

	}

	/**
	 * Both notify methods run on the worker thread, so callBack must not assume it is called on
	 * the UI thread.
	 */
	private void notifySuccess(TKCallBack callBack) {
		callBack.onSuccess();
	}

	private void notifyError(String msg,TKCallBack callBack) {
		callBack.onError(TKCallBack.GENERAL_ERROR,msg);


	}


	/**
	 * Interrupting the worker ends a pending lock.wait or sleep early. The thread is then dropped,
	 * and `destroyed` rejects later token requests until onInit.
	 */
	public void onDestroy(boolean logout) {
		LogUtils.d(TAG, "on destroy");
		if(thread != null) {
			thread.interrupt();
			thread = null;
		}
		destroyed = true;
	}



	/**
	 * Uploads are serialized on the same monitor as registrations. A worker in lock.wait releases
	 * the monitor, so a long wait does not block an upload.
	 */
	public boolean sendTokenToServer(String token) throws HttpBusException {
		synchronized(lock) {
				return uploadDeviceToken(token);
		}
	}

	/**
	 * Holds the last token delivered through onReceivePushToken. The HMS and OPPO branches read it
	 * after their waits. It is not cleared before a new request, so after a timeout they return
	 * whatever was last delivered.
	 */
	private String token;
	/**
	 * 进行token请求
	 * 这里要根据不同的手机类型使用用户可支持的第三方推送
	 * 进行token的获取
	 */
	private String requestToken(){
		// Each branch returns an id the SDK already holds when available. Otherwise it starts
		// registration while holding `lock` and waits up to 30 s, ending on notifyAll, timeout or
		// interrupt. Registering inside the synchronized block means onReceivePushToken cannot
		// notify before the wait starts, because it needs the same monitor.
		TKConfigManager config = TKConfigManager.getInstance();
		TKConfigManager.PushType pushType = config.getPushType();

		if(pushType  == TKConfigManager.PushType.HUAWEIPUSH){
			String phoneManufacturerToken;
			//从缓存取出数据
			String cachedToken = TKConfigManager.getInstance().getThirdPartyPushToken();
			// Only a null cached value triggers a new request; any non-null stored token is
			// returned as is.
			if(cachedToken == null) {
				synchronized (lock) {
					HMSAgent.Push.getToken(null);
					try {
						lock.wait(30000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
					}
				}
				phoneManufacturerToken = token;
				Log.d(TAG, "HUAWEIPUSH requestToken 完成");

			}else {
				phoneManufacturerToken=cachedToken;
				Log.d(TAG, "HUAWEIPUSH 本地获取deviceToken");
			}
			return phoneManufacturerToken;
		}else if (pushType  == TKConfigManager.PushType.MIPUSH){
			// MiPush ids are read back from the SDK after the wait, not from the `token` field.
			String regId = MiPushClient.getRegId(config.getAppContext());
			if(!TextUtils.isEmpty(regId)) {
				return regId;
			}
			//小米推送注册异常处理
			LogUtils.d("pushdev", "pushdev.getMIPushAppKey()" + config.getMiPushAppId() + " pushdev.getMIPushAppSecret()" + (config.getMiPushAppKey() == null ? "null" : "***"));
			// Missing credentials throw instead of registering. The worker's catch turns this into
			// an error callback.
			if(config.getMiPushAppId() == null || config.getMiPushAppKey() == null)
				throw new IllegalStateException("MiPush appId or appKey is empty! Can not start the MiPush.");
			synchronized (lock) {
				MiPushClient.registerPush(config.getAppContext(), config.getMiPushAppId(), config.getMiPushAppKey());
				try {
					lock.wait(30000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}
			}
			regId = MiPushClient.getRegId(TKPush.getInstance().getAppContext());

			Log.d(TAG, "MIPUSH requestToken 完成:"+regId);
			LogUtils.d("pushdev", "MIPUSH requestToken 完成:"+regId);
			return regId;
		}else if(pushType == TKConfigManager.PushType.VIVO){
			//vivo推送
			String regId = PushClient.getInstance(TKPush.getInstance().getAppContext()).getRegId();
			LogUtils.d("pushdev", "pushdev.getVIVOPushAppKey()" + config.getOppoPushAppKey() + " pushdev.getVIVOPushAppSecret()" + (config.getOppoPushAppSecret() == null ? "null" : "***"));

			if(!TextUtils.isEmpty(regId)) {
				Log.d(TAG, "Vivo 本地Token:" + regId);
				return regId;
			}
			Log.d(TAG, "Vivo requestToken:");
			synchronized (lock) {
				// The listener only logs the state. The wait ends on a notifyAll from
				// onReceivePushToken or on the 30 s timeout.
				PushClient.getInstance(TKPush.getInstance().getAppContext()).turnOnPush(new IPushActionListener() {
					@Override
					public void onStateChanged(int state) {
						if (state != 0) {
							LogUtils.d(TAG, "打开VivoPush异常["+state+"]");
						}else{
							LogUtils.d(TAG, "打开VivoPush成功");
						}
					}
				});
				try {
					lock.wait(30000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}
			}
			regId = PushClient.getInstance(TKPush.getInstance().getAppContext()).getRegId();

			Log.d(TAG, "Vivo requestToken完成:"+regId);
			return regId;

		}else if (pushType == TKConfigManager.PushType.MEIZU){
			//获取本地token
			String token = com.meizu.cloud.pushsdk.PushManager.getPushId(TKPush.getInstance().getAppContext());

			if(!TextUtils.isEmpty(token)) {
				Log.d(TAG, "MeiZu 使用本地token"+token);
				return token;
			}
			Log.d(TAG, "MeIZu 本地为空-- requestToken");
			//注册Token异常处理
			if(config.getMeiZuPushAppId() == null || config.getMeiZuPushAppKey() == null)
				throw new IllegalStateException("MeiZuPush appId or appKey is empty! Can not start the MeiZuPush.");
			synchronized (lock) {
				com.meizu.cloud.pushsdk.PushManager.register(config.getAppContext(), config.getMeiZuPushAppId(), config.getMeiZuPushAppKey());
				try {
					lock.wait(30000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}
			}
			token = com.meizu.cloud.pushsdk.PushManager.getPushId(TKPush.getInstance().getAppContext());

			Log.d(TAG, "MeIZu requestToken 完成:"+token);
			return token;

		}else if(pushType == TKConfigManager.PushType.OPPO){
			LogUtils.d("pushdev", "pushdev.getOppoPushAppKey()" + config.getOppoPushAppKey() + " pushdev.getOppoPushAppSecret()" + (config.getOppoPushAppSecret() == null ? "null" : "***"));
			synchronized(lock){
				// OPPO always registers, with no local check first. Only responseCode 0 forwards
				// the id to onReceivePushToken, so any other code leaves the wait to time out.
				com.heytap.mcssdk.PushManager.getInstance().register(config.getAppContext(),config.getOppoPushAppKey(),config.getOppoPushAppSecret(), new com.heytap.mcssdk.callback.PushAdapter() {
					@Override
					public void onRegister(int responseCode, String registerID) {
						super.onRegister(responseCode, registerID);
						LogUtils.d("pushdev", "oppo onRegister:"+responseCode+" "+registerID);
						if (responseCode == 0){
							LogUtils.d(TAG, "OPPO注册成功 registerId:"+registerID);
							ThirdPartySupportHelper.getInstance().onReceivePushToken(registerID);
						}
					}
				});
				try {
					lock.wait(30000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}
			}
			Log.d(TAG, "OPPOPUSH requestToken 完成:"+token);
			return token;

		}
		else{

			return null;
		}
	}

	/**
	 * Stores and persists the token, then wakes every thread waiting in requestToken. notifyAll
	 * requires holding `lock`, so this blocks while a registration call is still inside its
	 * synchronized block.
	 */
	public void onReceivePushToken(String token){
		this.token = token;
		TKConfigManager.getInstance().saveThirdPartyPushToken(token);
		synchronized(lock) {
			try {
				lock.notifyAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns a random value in one of three ranges. Type 0 gives 1–5. Type 1 gives nextInt(54)+6,
	 * which is 6–59. Any other type gives 60–599.
	 */
	public int timeDelay(int type){
		if(type  == 0){
			return new Random().nextInt(5)+1;
		}else if(type == 1){
			return new Random().nextInt(54)+6;
		}else{
			return new Random().nextInt(540)+60;
		}
	}

	/**
	 * Returns false without any network call when no user id is set. NoLoginUserException is
	 * logged and also yields false. HttpBusException propagates to the caller. The empty-token
	 * path sends "" through this same call.
	 */
	public boolean uploadDeviceToken(String pushToken) throws HttpBusException {

	 	String userId = TKPush.getInstance().getUserId();

		if(userId == null)
			return false;

		try {
			String appVersion = AppInfoUtils.getVersionName();
			String sdkVersion = TKConfigManager.getInstance().getSDKVersion();

				TKPush.getInstance().getNetworkService().uploadDeviceInfo(userId, pushToken, appVersion, sdkVersion);

			return true;
		} catch (NoLoginUserException e) {
			e.printStackTrace();
			LogUtils.d(TAG, "uploadDeviceInfo:" + e.getMessage());
		}
		return false;
	}

}
