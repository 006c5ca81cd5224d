/*
 * Keeps process-wide client details in static fields: package and version data, device
 * description, a composed device identifier, account and session strings, timeouts and permission
 * levels. build() needs Network.context set first; it records app and SDK versions through
 * XmlModel, clearing stored token and download times when either changed, then composes
 * deviceIdentifier. Permission and option levels are mirrored between static fields,
 * MarketPermission and XmlModel, with the two option levels read lazily and cached.
 */
package com.drateto.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.drateto.core.disklrucache.L;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.Network;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.util.SseSerializable;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class AppInfo
  implements SseSerializable
{

  @Deprecated
  public static boolean legacyEnabled;
  public static String ip;
  public static String location;
  public static String carrier;
  public static String gps;
  public static ArrayList<GetAppMenu> appMenus;
  public static final String appCode = "00706";
  public static String accountName = "";
  public static String userNumber = "";
  public static String sessionToken = "";
  public static String serverAddress = "";
  public static String platform = "AndroidPhone";
  public static String packageName = "";
  public static String versionName = "";
  public static String versionCode = "";
  public static String brand = "";
  public static String model = "";
  public static String osVersion = "";
  public static String deviceIdentifier = "";
  public static String deviceId = "";
  public static String uuid = "";
  public static String networkType = "";
  /**
   * build() compares this with the stored SDK version, so changing it makes the next build() clear
   * the stored token and download times.
   */
  public static String sdkVersion = "3.1.3.001";
  public static int connectTimeout = 10000;
  public static int socketTimeout = 10000;
  public static int requestTimeout = 2000;
  public static int retryCount = 0;
  /**
   * Starts at "1" and changes only in setLevel, only to "1" or "2"; volatile makes a write on one
   * thread visible to readers on others.
   */
  private static volatile String currentPermissionLevel = "1";
  private static String shOptionLevel;
  private static String szOptionLevel;
  public static String screenInfo;
  public static String cpuInfo;
  public static String memoryInfo;
  public static String storageInfo;
  public static Bundle extras = new Bundle();
  
  /**
   * Returns the trimmed contents of the private file uuid, or creates a random UUID and tries to
   * save it; a failed save is not detected here, so the unsaved id is still returned. Exceptions
   * go to L.printStackTrace and give "" or the id set so far.
   */
  private static String loadOrCreateUuid()
  {
    String id = "";
    try
    {
      byte[] bytes = readFileBytes(Network.context, "uuid");
      if (bytes != null)
      {
        id = new String(bytes, 0, bytes.length, "UTF-8").trim();
      }
      else
      {
        id = UUID.randomUUID().toString();
        saveFile(Network.context, "uuid", id.getBytes());
      }
    }
    catch (Exception e)
    {
      L.printStackTrace(e);
    }
    return id;
  }
  
  /**
   * Only "shopt" and "szopt" match: the hash switch narrows the case and equals confirms it, so
   * other names return null and a null name throws from hashCode(). The first call per name asks
   * XmlModel and caches the result; a null result is asked for again next time.
   */
  private static String getOptionLevel2(String paramString)
  {
    String str = null;
    int i = -1;
    switch (paramString.hashCode())
    {
    case 109949676: 
      if (paramString.equals("szopt")) {
        i = 1;
      }
      break;
    case 109413438: 
      if (paramString.equals("shopt")) {
        i = 0;
      }
      break;
    }
    switch (i)
    {
    case 0: 
      if (shOptionLevel == null) {
        shOptionLevel = XmlModel.getInstance().getOptionLevel(paramString);
      }
      str = shOptionLevel;
      break;
    case 1: 
      if (szOptionLevel == null) {
        szOptionLevel = XmlModel.getInstance().getOptionLevel(paramString);
      }
      str = szOptionLevel;
      break;
    }
    return str;
  }
  
  /**
   * Gives null when opening or reading throws IOException, a missing file included, or when
   * context is null.
   */
  private static byte[] readFileBytes(Context context, String fileName)
  {
    try
    {
      FileInputStream in = context.openFileInput(fileName);
      byte[] bytes = new byte[in.available()];
      in.read(bytes);
      in.close();
      return bytes;
    }
    catch (IOException e) {
      return null;
    }
    catch (NullPointerException e) {
      return null;
    }
  }
  
  private static void clearCachedTimes()
  {
    XmlModel.getInstance().clearTokenTime();
    XmlModel.getInstance().clearDownloadTime();
  }
  
  public static void build()
  {
    try
    {
      PackageInfo packageInfo = Network.context.getPackageManager().getPackageInfo(Network.context.getPackageName(), 0);
      
      packageName = packageInfo.packageName;
      
      versionName = packageInfo.versionName;
      
      versionCode = Integer.toString(packageInfo.versionCode);
      
      // Read before the puts below, otherwise the versions would always match. Example: stored
      // "2.0" with versionName "2.1" clears the times, then "2.1" is stored; an empty store also
      // clears.
      String storedAppVersion = XmlModel.getInstance().getAppVersion();
      String storedSdkVersion = XmlModel.getInstance().getSdkVersion();
      if ((TextUtils.isEmpty(storedAppVersion)) || (!storedAppVersion.equals(versionName)) || (!sdkVersion.equals(storedSdkVersion))) {
        clearCachedTimes();
      }
      XmlModel.getInstance().putAppVersion(versionName);
      

      XmlModel.getInstance().putSdkVersion(sdkVersion);
    }
    catch (Exception e)
    {
      L.printStackTrace(e);
    }
    brand = Build.BRAND;
    model = Build.MODEL;
    osVersion = Build.VERSION.RELEASE;
    String androidId = null;
    try
    {
      if (Network.context == null) {
        androidId = null;
      } else {
        androidId = Settings.Secure.getString(Network.context.getContentResolver(), "android_id");
      }
    }
    catch (Exception e)
    {
      L.printStackTrace(e);
      androidId = "";
    }
    // Empty rather than null, so androidId never adds the text "null" to the identifier.
    if (androidId == null) {
      androidId = "";
    }
    // API 28 and lower try the telephony device id, then the Wi-Fi MAC address, then the UUID
    // file; newer levels use the UUID file directly and leave deviceId untouched.
    if (Build.VERSION.SDK_INT <= 28)
    {
      try
      {
        TelephonyManager telephonyManager = Network.context == null ? null : (TelephonyManager)Network.context.getSystemService("phone");
        

        deviceId = telephonyManager != null ? telephonyManager.getDeviceId() : null;
      }
      catch (Exception e)
      {
        deviceId = "";
      }
      if ((deviceId == null) || (deviceId.length() == 0))
      {
        try
        {
          WifiManager wifiManager = (WifiManager)Network.context.getSystemService("wifi");
          
          deviceId = wifiManager.getConnectionInfo().getMacAddress();
        }
        catch (Exception e)
        {
          deviceId = "";
        }
        if (deviceId == null) {
          deviceId = "";
        }
      }
      // Both lookups failed: androidId "a1" and uuid "u9" give "a1u9"; on the hardware path below,
      // uuid keeps its earlier value.
      if ((deviceId == null) || (deviceId.length() == 0))
      {
        uuid = loadOrCreateUuid();
        deviceIdentifier = (androidId + uuid);
        return;
      }
      // For example "a1", serial "s" and deviceId "d" give "a1sd".
      deviceIdentifier = (androidId + Build.SERIAL + deviceId);
    }
    else
    {
      uuid = loadOrCreateUuid();
      deviceIdentifier = (androidId + uuid);
    }
  }
  
  @Deprecated
  public static void build(Context  context)
  {
    // Stores the application context rather than the caller's, before build() reads it.
    Network.context = context.getApplicationContext();
    
    build();
  }
  
  public static String getCurrentPermissionLevel()
  {
    return currentPermissionLevel;
  }
  
  public static String getInfoLevel()
  {
    return MarketPermission.getInstance().getInfoLevel();
  }
  
  /**
   * Null only when all four are empty; otherwise a missing value prints as "null", so ip "x" alone
   * gives "ip=x&location=null&carrier=null&gps=null".
   */
  public static String getPosition()
  {
    if ((TextUtils.isEmpty(ip)) && (TextUtils.isEmpty(location)) && (TextUtils.isEmpty(carrier)) && (TextUtils.isEmpty(gps))) {
      return null;
    }
    return "ip=".concat(String.valueOf(ip)).concat("&location=").concat(String.valueOf(location)).concat("&carrier=").concat(String.valueOf(carrier)).concat("&gps=").concat(String.valueOf(gps));
  }
  
  /**
   * True for every level except "1", including null for an unrecognised name.
   */
  public static boolean isLevel1(String paramString)
  {
    return !"1".equals(getOptionLevel2(paramString));
  }
  
  /**
   * True only after write, flush and close succeed; FileNotFoundException, IOException or
   * NullPointerException give false. The finally block closes the stream when an exception skipped
   * the close in the try.
   */
  public static boolean saveFile(Context context, String fileName, byte[] bytes)
  {
    boolean saved = false;
    FileOutputStream out = null;
    try
    {
      // MODE_PRIVATE keeps the file private and overwrites any existing one.
      out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
      out.write(bytes);
      out.flush();
      out.close();
      saved = true;
    }
    catch (FileNotFoundException e)
    {
      L.printStackTrace(e);
    }
    catch (IOException e)
    {
      L.printStackTrace(e);
    }
    catch (NullPointerException e)
    {
      L.printStackTrace(e);
    }
    finally
    {
      if (out != null) {
        try
        {
          out.close();
        }
        catch (IOException e)
        {
          L.printStackTrace(e);
        }
      }
    }
    return saved;
  }
  
  public static void setLevel(String paramString)
  {
    // Compared with getInfoLevel() before MarketPermission is updated; with info level "1", "2" is
    // taken while "1", "3" or "12" are not.
    boolean bool = (!TextUtils.isEmpty(paramString)) && (!paramString.equals(getInfoLevel())) && (paramString.matches("[1-2]{1}"));
    if (bool) {
      currentPermissionLevel = paramString;
    }
    // Called whatever the check decided, so MarketPermission also receives empty or out-of-range
    // values.
    MarketPermission.getInstance().setLevel(paramString);
  }
  
  /**
   * paramString2 picks the cached field and paramString1 is its value; unrecognised names skip the
   * cached fields but are still stored through XmlModel, and a null paramString2 throws from
   * hashCode().
   */
  public static void setOptionLevel(String paramString1, String paramString2)
  {
    int i = -1;
    switch (paramString2.hashCode())
    {
    case 109949676: 
      if (paramString2.equals("szopt")) {
        i = 1;
      }
      break;
    case 109413438: 
      if (paramString2.equals("shopt")) {
        i = 0;
      }
      break;
    }
    switch (i)
    {
    case 0: 
      shOptionLevel = paramString1;
      break;
    case 1: 
      szOptionLevel = paramString1;
    }
    XmlModel.getInstance().putOptionLevel(paramString1, paramString2);
  }
}
