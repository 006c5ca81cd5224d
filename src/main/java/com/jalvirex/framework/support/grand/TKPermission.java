package com.jalvirex.framework.support.grand;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request: TKPermission.with(activity).permissions(...).callback(...).request().
 * Only the permissions not yet granted are asked for; the answer comes back through a
 * PermissionFragment added to the activity.
 */
public class TKPermission {

  private static final String FRAGMENT_TAG = "TKPermission.PermissionFragment";

  private final Activity activity;
  private String[] permissions = new String[0];
  private IPermissionCallback callback;

  private TKPermission(Activity activity) {
    this.activity = activity;
  }

  public static TKPermission with(Activity activity) {
    return new TKPermission(activity);
  }

  public static boolean isGranted(String permission, Context context) {
    return context != null
        && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  public TKPermission permissions(String[] permissions) {
    this.permissions = permissions == null ? new String[0] : permissions;
    return this;
  }

  public TKPermission callback(IPermissionCallback callback) {
    this.callback = callback;
    return this;
  }

  public void request(IPermissionCallback callback) {
    this.callback = callback;
    request();
  }

  /**
   * Asks for the permissions not yet granted; with none left, onGrant comes at once.
   */
  public void request() {
    List<String> needed = new ArrayList<>();
    for (String permission : permissions) {
      if (!isGranted(permission, activity)) {
        needed.add(permission);
      }
    }
    if (needed.isEmpty()) {
      if (callback != null) {
        callback.onGrant();
      }
      return;
    }
    getPermissionFragment().requestPermissionList(needed, callback);
  }

  private PermissionFragment getPermissionFragment() {
    FragmentManager fm = activity.getFragmentManager();
    PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(FRAGMENT_TAG);
    if (fragment == null) {
      fragment = new PermissionFragment();
      fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
      fm.executePendingTransactions();
    }
    return fragment;
  }
}
