/*
 * Holds process-wide push settings in one eagerly created singleton. init copies the app key,
 * secret, application context and options, and splits the business service URL into protocol, host
 * and port, so init must run before any getter that reads appContext or pushOptions. Device
 * details such as IP, OS and network type are computed on each call rather than stored. The brand
 * availability setters all feed the single pushType value, while the enable flags, the third-party
 * token kept in shared preferences and deviceUniqueId are each stored on their own.
 */
package com.jalvirex.im.push;

import android.content.Context;
import android.os.Build;

import com.jalvirex.im.push.code.utils.DeviceUtils;
import com.jalvirex.im.push.code.utils.MD5Helper;
import com.jalvirex.im.push.code.utils.PreferencesHelper;
import com.jalvirex.im.push.code.utils.URLUtils;

/**
 * 应用配置信息和设备信息管理类
 *
 */
public class TKConfigManager
{


	/**
	 * <pre>
	 * PUSHTYPE_HUAWEIPUSH - 11 - 华为品牌推送
	 * PUSHTYPE_MIPUSH - 12  - 小米品牌推送
	 * PUSHTYPE_VIVOPUSH - 13  - vivo品牌推送
	 * PUSHTYPE_MEIZUPUSH - 14  - 魅族品牌推送
	 * PUSHTYPE_OPPOPUSH - 15  - oppo品牌推送
	 * PUSHTYPE_THIRD - 10  - 三方推送, 创行推送
	 * </pre>
	 */
	public enum PushType
	{
		/**
		 * Each constant carries the string ID returned by getTypeId; NORMAL ("10") stays in effect
		 * until a brand is marked available.
		 */
		OPPO("15"), MEIZU("14"), VIVO("13"), MIPUSH("12"), HUAWEIPUSH("11"), NORMAL("10");

		private String typeId;

		private PushType(String id)
		{
			typeId = id;
		}

		public String getTypeId()
		{
			return typeId;
		}

	}

	public enum UserType
	{
		NORMAL, USER, VISITOR
	}

	private static final TKConfigManager instance = new TKConfigManager();

	private String appKey;

	private String appSecret;

	private Context appContext;

	private TKPushSupportOptions pushOptions;

	private long userOnlineStartTime;

	private String networkProtocol;

	private String serverHost; // 服务地址

	private int serverPort;

	private String deviceUniqueId; // 创行号

	/**
	 * volatile, so a type written on one thread is seen by readers on other threads; starts as
	 * NORMAL.
	 */
	private volatile UserType userType = UserType.NORMAL;

	private boolean meizuPushAvailable;

	private boolean vivoPushAvailable;

	private boolean oppoPushAvailable;

	private boolean miPushAvailable;

	private boolean hmsPushAvailable;

	private boolean miPushEnable; //用户是否开启小米推送

	private boolean vivoPushEnable; //用户是否开启vivo推送

	private boolean meizuPushEnable; //用户是否开启魅族推送

	private boolean oppoPushEnable; //用户是否开启oppo推送

	private boolean hmsPushEnable; //用户是否开启华为推送

	private boolean pushFlag;

	/**
	 * The last brand availability setter called with true decides this value; nothing here resets
	 * it to NORMAL when a brand becomes unavailable.
	 */
	private PushType pushType = PushType.NORMAL;

	public static TKConfigManager getInstance()
	{
		return instance;
	}

	void init(Context appContext, TKPushSupportOptions pushOptions)
	{
		// Credentials are checked first, so a null key or secret throws IllegalArgumentException
		// before any other field is assigned, and the manager keeps whatever state it had before.
		setAppCredentials(pushOptions.getAppKey(), pushOptions.getAppSecret());
		// Stores the application context instead of the passed one, so the singleton does not keep
		// a short-lived component alive.
		this.appContext = appContext.getApplicationContext();
		this.pushOptions = pushOptions;
		this.networkProtocol = URLUtils.getUrlProtocol(pushOptions.getBusServiceUrl());
		this.serverHost = URLUtils.getUrlHost(pushOptions.getBusServiceUrl());
		this.serverPort = URLUtils.getUrlPort(pushOptions.getBusServiceUrl());
	}

	private void setAppCredentials(String appKey, String appSecret)
	{
		if(appKey == null || appSecret == null)
		{
			throw new IllegalArgumentException("appKey 和 appSecret 不能为空, 请检查APP_KEY和APP_SECRET是否正确配置!");
		}
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public Context getAppContext()
	{
		return appContext;
	}

	public String getDeviceId()
	{
		// Reads the client ID from the options on every call; before init, pushOptions is null and
		// this throws NullPointerException.
		return pushOptions.getClientId();
	}

	// 设备ip地址
	public String getDeviceIP()
	{
		return DeviceUtils.getIpAddress(appContext);
	}

	// 设备操作系统版本
	public String getDeviceOS()
	{
		return "Android " + Build.VERSION.RELEASE;
	}

	// 获取设备网络类型
	public int getDeviceNetworkType()
	{
		return DeviceUtils.getNetworkState(appContext);
	}

	public String getNetworkProtocol()
	{
		return networkProtocol;
	}

	public String getServerHost()
	{
		return serverHost;
	}

	public int getServerPort()
	{
		return serverPort;
	}

	// 当前用户的id
	public String getCurrentUserId()
	{
		return TKPush.getInstance().getUserId();
	}

	// 当前用户的在线时长, 未记录登录时间时为0
	public long getUserOnlineTime()
	{
		// Example: a start of 1,000 ms and a current time of 61,000 ms give 60,000 ms; a start of
		// zero or below, as when no login time was set, gives 0.
		long onlineTime = 0;
		if(userOnlineStartTime > 0)
		{
			onlineTime = System.currentTimeMillis() - userOnlineStartTime;
		}
		return onlineTime;
	}

	// 用户登录的时间
	void setUserOnlineStartTime(long userOnlineStartTime)
	{
		this.userOnlineStartTime = userOnlineStartTime;
	}

	// 用户的类型
	public void setUserType(UserType type)
	{
		this.userType = type;
	}

	public UserType getUserType()
	{
		return userType;
	}

	public String getAppKey()
	{
		return appKey;
	}

	public String getAppSecret()
	{
		return appSecret;
	}

	public TKPushSupportOptions getPushOptions()
	{
		return pushOptions;
	}

	public void setOppoPushAvailable(boolean oppoPushAvailable)
	{
		this.oppoPushAvailable = oppoPushAvailable;
		// Only true changes pushType; false just clears the flag. Example:
		// setMiPushAvailable(true) then setOppoPushAvailable(true) leaves OPPO, and a later
		// setOppoPushAvailable(false) still leaves OPPO.
		if(this.oppoPushAvailable)
		{
			setPushType(PushType.OPPO);
		}
	}

	public boolean isOppoPushAvailable()
	{
		return oppoPushAvailable;
	}

	public void setMeiZuPushAvailable(boolean meizuPushAvailable)
	{
		this.meizuPushAvailable = meizuPushAvailable;
		if(this.meizuPushAvailable)
		{
			setPushType(PushType.MEIZU);
		}
	}

	public boolean isMeizuPushAvailable()
	{
		return meizuPushAvailable;
	}

	public void setVivoPushAvailable(boolean vivoPushAvailable)
	{
		this.vivoPushAvailable = vivoPushAvailable;
		if(this.vivoPushAvailable)
		{
			setPushType(PushType.VIVO);
		}
	}

	public boolean isVivoPushAvailable()
	{
		return vivoPushAvailable;
	}

	public void setMiPushAvailable(boolean miPushAvailable)
	{
		this.miPushAvailable = miPushAvailable;
		if(this.miPushAvailable)
		{
			setPushType(PushType.MIPUSH);
		}
	}

	public boolean isMiPushAvailable()
	{
		return miPushAvailable;
	}

	public void setHMSPushAvailable(boolean hmsPushAvailable)
	{
		this.hmsPushAvailable = hmsPushAvailable;
		if(this.hmsPushAvailable)
		{
			setPushType(PushType.HUAWEIPUSH);
		}
	}

	public boolean isHmsPushAvailable()
	{
		return hmsPushAvailable;
	}

	public void setPushType(PushType pushType)
	{
		this.pushType = pushType;
	}

	public PushType getPushType()
	{
		return pushType;
	}

	/**
	 * The enable flags only record the user's choice and, unlike the availability setters, never
	 * change pushType.
	 */
	public void setMiPushEnable(boolean miPushEnable)
	{
		this.miPushEnable = miPushEnable;
	}

	public boolean isMiPushEnable()
	{
		return miPushEnable;
	}

	public void setHmsPushEnable(boolean hmsPushEnable)
	{
		this.hmsPushEnable = hmsPushEnable;
	}

	public boolean isHmsPushEnable()
	{
		return hmsPushEnable;
	}

	public boolean isVivoPushEnable()
	{
		return vivoPushEnable;
	}

	public void setVivoPushEnable(boolean vivoPushEnable)
	{
		this.vivoPushEnable = vivoPushEnable;
	}

	public boolean isOppoPushEnable()
	{
		return oppoPushEnable;
	}

	public void setOppoPushEnable(boolean oppoPushEnable)
	{
		this.oppoPushEnable = oppoPushEnable;
	}

	public boolean isMeiZuPushEnable()
	{
		return meizuPushEnable;
	}

	public void setMeiZuPushEnable(boolean meizuPushEnable)
	{
		this.meizuPushEnable = meizuPushEnable;
	}

	/**
	 * 保存三方推送token
	 * @param token
	 * @return
	 */
	public boolean saveThirdPartyPushToken(String token)
	{
		// Saving and reading share the file "push_preferences_file" and key "pref_device_token"; a
		// new helper is built from appContext on each call, so init must have run.
		PreferencesHelper preferences = new PreferencesHelper(appContext, "push_preferences_file");
		return preferences.saveString("pref_device_token", token);
	}

	public String getThirdPartyPushToken()
	{
		PreferencesHelper preferences = new PreferencesHelper(appContext, "push_preferences_file");
		// Passes null as the default for when no token has been saved.
		return preferences.getString("pref_device_token", null);
	}

	// 创行号加上_md5(包名)后缀
	public String getDevice_unique_idAndMD5()
	{
		// The suffix is the MD5 of the package name from MD5Helper; if setDevice_unique_id was
		// never called, string concatenation writes the prefix as "null".
		String md5Str = MD5Helper.encrypt(appContext.getPackageName());
		return this.deviceUniqueId + "_" + md5Str;
	}

	// 创行号, 未加上_md5(包名)的后缀
	public void setDevice_unique_id(String deviceUniqueId)
	{
		this.deviceUniqueId = deviceUniqueId;
	}

	public String getDevice_unique_id()
	{
		return deviceUniqueId;
	}

	// ========== 品牌推送方式, 第三方推送方式参数 ===========================
	public String getMiPushAppId()
	{
		// These brand parameter getters read the options on each call, so they also depend on init
		// having run.
		return getPushOptions().getMiPushAppId();
	}

	public String getMiPushAppKey()
	{
		return getPushOptions().getMiPushAppKey();
	}

	public String getMeiZuPushAppId()
	{
		return getPushOptions().getMeizuPushAppId();
	}

	public String getMeiZuPushAppKey()
	{
		return getPushOptions().getMeizuPushAppKey();
	}

	public String getOppoPushAppKey()
	{return getPushOptions().getOppoPushAppKey();}

	public String getOppoPushAppSecret()
	{return getPushOptions().getOppoPushAppSecret();}

	public String getSDKVersion()
	{
		return "1.6.0.200623-beta";
	}
}
