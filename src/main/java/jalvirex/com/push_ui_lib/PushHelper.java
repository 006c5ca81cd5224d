/*
 * Keeps one process-wide helper that sets up the push SDK once in the app's main process and then
 * handles its login, logout and screen hooks. init checks the context and the process, sets up
 * logging and notifications, and calls initSDK. initSDK builds options from the config file,
 * replaces some of them with any saved environment settings, starts the SDK, and registers the
 * unread-count and app-message handlers. The three PushUserLogin forms share the loggingIn flag,
 * so only one login runs at a time; loginInternal clears the flag on every outcome. Other helpers
 * close the push screens, rewrite URLs in clicked H5 messages, and show a toast for a set time.
 */
package jalvirex.com.push_ui_lib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.im.push.TKMessageListener;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.TKPushSupportOptions;
import com.jalvirex.im.push.code.data.model.TKConversationBean;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.listener.OnUnReadNumLisenter;
import com.jalvirex.im.push.listener.TKPushEventListener;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKConnectionOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import jalvirex.com.push_ui_lib.core.data.CustomHttpRequestEngine;
import jalvirex.com.push_ui_lib.core.data.manager.EnvOptionManager;
import jalvirex.com.push_ui_lib.core.data.model.TKEnvOption;
import jalvirex.com.push_ui_lib.module.Push_WebViewActivity;
import jalvirex.com.push_ui_lib.module.chat.MessageListActivity;
import jalvirex.com.push_ui_lib.module.main.PushMainActivity;
import jalvirex.com.push_ui_lib.module.setting.SettingActivity;
import jalvirex.com.push_ui_lib.provider.PushMsgItemViewProvider;
import jalvirex.com.push_ui_lib.provider.hualong.HLPushSettingActivity;
import jalvirex.com.push_ui_lib.provider.lisenter.OnPushConverstionItemCilckLisenter;

public class PushHelper {

	//登录进行中标识 登录成功或失败后 都将其值设置为false
	private boolean loggingIn = false ;
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static PushHelper instance = new PushHelper();

	private static final String TAG = "PushHelper";

	private PushMessageListener messageListener;
	/**
	 * Holds the Application context that init stores; it stays null until init runs in the main
	 * process, and initSDK reads it.
	 */
	private Context context;

	//需关闭的推送界面Activity名称
	private List<String> activityNames ;

	/**
	 * Returns null before a successful init, or when called from a non-main process.
	 */
	public Context getContext() {
		return context;
	}

	public boolean isInitSDK(){
		return sdkInitialized;
	}

	private int retryCount;

	/**
	 * Set only after initSDK returns, so if SDK setup throws it stays false and a later init call
	 * tries again.
	 */
	private boolean sdkInitialized = false;

	/**
	 * Looks for a running process that has this pid and whose name equals the package name, which
	 * is the default name of the main process. Any separately named process gets false.
	 */
	public static boolean isMainProcess(Context application) {
		List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) application
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		String mainProcessName = application.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	private PushHelper() {

	}

	public static PushHelper getInstance() {
		return instance;
	}

	/**
	 * Throws for a null or non-Application context. Calls from other processes, and repeat calls
	 * after success, return without doing anything. Logging and the notifier are set up before
	 * initSDK because the SDK setup logs and uses them.
	 */
	public void init(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context can not be null");
		}

		if (! (context instanceof Application)) {
			throw new RuntimeException("context must be an Application Context");
		}

		if(!isMainProcess(context)){
			return;
		}

		if(sdkInitialized){
			return;
		}

		this.context = context;

		//初始化日志管理器
		LogUtils.init(context);
		//初始化通知管理器
		PushNotifier.getInstance().init(this.context);

		initSDK();

		sdkInitialized = true;

		LogUtils.d("push", "消息推送sdk,初始化完成");
	}

	/**
	 * Values from the config file are the defaults. If loadEnvOption returns null they all stay as
	 * they are. Host and port are replaced only when the options carry connection options.
	 */
	private void initSDK() {
		TKPushSupportOptions options=TKPushSupportOptions.createByConfigFile(context);

		options.setCustomRequestEngine(new CustomHttpRequestEngine());

		TKConnectionOptions connectionOptions = options.getConnectionOptions();

		TKEnvOption envOption= EnvOptionManager.getInstance().loadEnvOption(context);
		if (envOption!=null){
			//设置环境配置中的服务参数
			options.setAppKey(envOption.getAppKey());
			options.setAppSecret(envOption.getAppSecret());
			options.setBusServiceUrl(envOption.getBusUrl());
			options.setBusServiceRequestType(envOption.getBusType());
			if (connectionOptions!=null) {
				connectionOptions.setServerHostName(envOption.getEmpttHost());
				connectionOptions.setServerPort(envOption.getEmpttPort());
			}
		}
		// The SDK is started only after every option is set, so the overrides above take effect on
		// this start.
		TKPush.getInstance().init(context, options);
		TKPush.getInstance().setLogLevel(Log.INFO);// 设置日志级别
		// 未读数刷新后更新桌面角标
		TKPushEventListener.getInstance().addUnReadNumLisenter(new OnUnReadNumLisenter() {
			@Override
			public void notifyRefreshNum(int unReadNum) {
				setLauncherRedDot();
			}
		});

		TKAppMessageDispatcher.getInstance().init(context);
	}
	/**登录时附带手机号**/
	public void PushUserLogin(String id, String accessToken, String name, String mobile, TKCallBack callBack){
		// If a login is already pending, the call returns without invoking callBack at all.
		if(loggingIn){
			return;
		}
		loggingIn = true ;

		// A non-empty mobile is sent as extras {"mobile": mobile}; a null or empty one uses the
		// login without extras. In both cases binding type -1 and a null account mean no binding
		// follows.
		if(!TextUtils.isEmpty(mobile)){
			HashMap<String,String> extras = new HashMap<>() ;
			extras.put("mobile",mobile);
			loginInternal(id,accessToken,name,-1,null,extras,callBack);
		}else{
			loginInternal(id,accessToken,name,-1,null,callBack);
		}
	}
	public void PushUserLogin(String id, String accessToken, String name, TKCallBack callBack){
		if(loggingIn){
			return;
		}
		loggingIn = true ;
		loginInternal(id,accessToken,name,-1,null,callBack);

	}

	/**
	 * After a successful login, this form also binds bindingAccount, provided the account is
	 * non-empty and bindingType is 0 or more.
	 */
	public void PushUserLogin(String id, String accessToken, String name, int bindingType, String bindingAccount, TKCallBack callBack){
		if(loggingIn){
			return;
		}
		loggingIn = true ;
		loginInternal(id, accessToken, name, bindingType, bindingAccount, callBack);
	}

	/**
	 * loggingIn is reset on success, on error, and when login itself throws, so a new login can
	 * start afterwards. callBack.onSuccess runs before any binding starts. If binding then fails,
	 * callBack.onError runs too, so the caller can receive both calls.
	 */
	private void loginInternal(String id, String accessToken, String name, final int bindingType, final String bindingAccount, final TKCallBack callBack) {
		try {
			TKPush.getInstance().login(id, accessToken, name, new TKCallBack() {
				@Override
				public void onSuccess() {
					loggingIn = false ;
					if(callBack!=null){
						callBack.onSuccess();
					}
					if(!TextUtils.isEmpty(bindingAccount) && bindingType>-1){
						TKPush.getInstance().bindingRelation(bindingAccount, bindingType, new TKCallBack() {
							@Override
							public void onSuccess() {
								LogUtils.d(TAG, "login绑定账号成功");
							}

							@Override
							public void onError(int errorCode, String message) {
								LogUtils.e(TAG, "login绑定账号失败" + message);
								if(callBack!=null){
									callBack.onError(errorCode,message);
								}
							}
						});
					}
				}

				@Override
				public void onError(int errorCode, String message) {
					loggingIn = false ;
					if(callBack!=null){
						callBack.onError(errorCode,message);
					}
					LogUtils.e(TAG, "登录:"+errorCode+","+message );

				}
			});
		} catch (Exception e) {
			// A synchronous throw from login is reported through onError with this fixed code and
			// the exception text.
			loggingIn = false;
			if(callBack!=null){
				callBack.onError(-1003630,String.valueOf(e));
			}
			LogUtils.e(TAG, "登录异常捕捉:"+e);
		}
	}

	/**
	 * Follows the same flow as the other loginInternal but passes extras to login. Its only caller
	 * passes -1 and null, so no binding happens on this path.
	 */
	private void loginInternal(String id, String accessToken, String name, final int bindingType, final String bindingAccount, HashMap<String,String> extras, final TKCallBack callBack) {
		try {
			TKPush.getInstance().login(id, accessToken, name, extras, new TKCallBack() {
				@Override
				public void onSuccess() {
					loggingIn = false ;
					if(callBack!=null){
						callBack.onSuccess();
					}
					if(!TextUtils.isEmpty(bindingAccount) && bindingType>-1){
						TKPush.getInstance().bindingRelation(bindingAccount, bindingType, new TKCallBack() {
							@Override
							public void onSuccess() {
								LogUtils.d(TAG, "login绑定账号成功");
							}

							@Override
							public void onError(int errorCode, String message) {
								LogUtils.e(TAG, "login绑定账号失败" + message);
								if(callBack!=null){
									callBack.onError(errorCode,message);
								}
							}
						});
					}
				}

				@Override
				public void onError(int errorCode, String message) {
					loggingIn = false ;
					if(callBack!=null){
						callBack.onError(errorCode,message);
					}
					LogUtils.e(TAG, "登录:"+errorCode+","+message );

				}
			});
		} catch (Exception e) {
			loggingIn = false;
			if(callBack!=null){
				callBack.onError(-1003630,String.valueOf(e));
			}
			LogUtils.e(TAG, "登录异常捕捉:"+e);
		}
	}

	public void logoutPush(final TKCallBack callBack){
		TKPush.getInstance().logout(new TKCallBack() {
			@Override
			public void onSuccess() {
				callBack.onSuccess();
			}

			@Override
			public void onError(int errorCode, String message) {
				callBack.onError(errorCode,message);
				LogUtils.e(TAG, "退出登录:"+errorCode+","+message );
			}
		});
	}

	/**
	 * With closeUI false nothing is closed. The list of simple class names is built once and then
	 * reused. Each name is looked up in the framework's activity stack; a match is finished with
	 * the fade animation and removed from that stack, and names with no open activity are skipped.
	 */
	public void closeAllPushActivity(boolean closeUI){
		if(!closeUI){
			LogUtils.d(TAG,"不关闭界面");
			return;
		}
		if(activityNames==null){
			activityNames = new ArrayList<>() ;
			activityNames.add(PushMainActivity.class.getSimpleName());
			activityNames.add(MessageListActivity.class.getSimpleName());
			activityNames.add(HLPushSettingActivity.class.getSimpleName());
			activityNames.add(SettingActivity.class.getSimpleName());
			activityNames.add(Push_WebViewActivity.class.getSimpleName());
		}
		for (int i = 0; i < activityNames.size(); i++) {
			Activity activity= JalvirexInitializer.getInstance().getActivity(activityNames.get(i));
			if(activity!=null){
				activity.finish();
				activity.overridePendingTransition(R.anim.tkpush_fade_in,R.anim.tkpush_fade_out);
				JalvirexInitializer.getInstance().popActivity(activityNames.get(i));
				LogUtils.d(TAG,"关闭"+activity.getClass().getName());
			}
		}
	}

	public void initH5Message() {
		PushMsgItemViewProvider.getInstance().setOnPushConverstionItemCilckLisenter(new OnPushConverstionItemCilckLisenter() {
			@Override
			public boolean onItemCilck(TKConversationBean conversationBean) {
				String extras = conversationBean.getExtras();
				// Only extras whose jumpType is "1" are rewritten. The four query parameters are
				// added after "&" if the url already contains "?", otherwise after "?", and each
				// value is Uri-encoded. For example, url "a?x=1" with msg_mode "m" becomes
				// "a?x=1&msg_mode=m&msg_type_id=…". The new JSON replaces the bean's extras in
				// place. Invalid JSON is only printed, and the bean keeps its old extras.
				if (!TextUtils.isEmpty(extras)) {
					try {
						JSONObject json = new JSONObject(extras);
						String jumpType=json.optString("jumpType");
						if("1".equals(jumpType)){
							String msgUrl=json.optString("url");
							String msgName=json.optString("name");
							String msg_type_id=json.optString("msg_type_id");
							String msg_mode=json.optString("msg_mode", "");
							String msg_type_key=json.optString("msg_type_key");
							//处理URL
							String url= msgUrl+(msgUrl.contains("?")?"&":"?")+"msg_mode="+Uri.encode(msg_mode)+"&msg_type_id="+Uri.encode(msg_type_id)+"&msg_type_key="+Uri.encode(msg_type_key)+"&name="+Uri.encode(msgName);
							json.put("url", url);
							conversationBean.setExtras(json.toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});
	}


	class PushMessageListener implements TKMessageListener {

		@Override
		public void onMessageReceived(TKNotificationMessage message) {
		}
	}

	/**
	 * Delegates to PushNotifier, which was initialised in init.
	 */
	public void setLauncherRedDot(){
		PushNotifier.getInstance().setLauncherRedDot();
	}

	/**
	 * One timer shows the toast at once and then every 3000 ms. A second timer fires once after
	 * exitTime ms and cancels the toast and both timers. For example, exitTime 7000 shows the
	 * toast at 0, 3000 and 6000 ms.
	 */
	public static void showTimeToast(final Toast toast, final int exitTime ){
		// 提醒时长自定义
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				toast.show();
			}
		}, 0, 3000);   // 每3秒调用show（）一次
		final Timer exitTimer = new Timer();
		exitTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				toast.cancel();
				timer.cancel();
				exitTimer.cancel();
			}
		}, exitTime);
	}

}
