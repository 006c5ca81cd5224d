package com.jalvirex.framework.support.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.jalvirex.framework.support.TKFrameworkSupport;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters that every catalog request carries: the gray-release parameters that tell
 * the server which app and version asks (soft_no = package name, version_code, channel = 1 for
 * Android), on top of the caller's own.
 */
public class TKNetReqParams {

  private static final TKNetReqParams INSTANCE = new TKNetReqParams();

  private final HashMap<String, String> params = new HashMap<>();

  private TKNetReqParams() {
  }

  public static TKNetReqParams getInstance() {
    return INSTANCE;
  }

  /**
   * Starts again from base (may be null) and adds the gray-release parameters; a null context means
   * the application's.
   */
  public synchronized TKNetReqParams initGrayControlParam(Context context, Map<String, String> base) {
    params.clear();
    if (base != null) {
      params.putAll(base);
    }
    Context ctx = context != null ? context : TKFrameworkSupport.getInstance().getApplication();
    if (ctx != null) {
      params.put("soft_no", ctx.getPackageName());
      try {
        PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        params.put("version_code", String.valueOf(info.versionCode));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    params.put("channel", "1");
    return this;
  }

  /**
   * A copy of the parameters built so far.
   */
  public synchronized HashMap<String, String> get() {
    return new HashMap<>(params);
  }
}
