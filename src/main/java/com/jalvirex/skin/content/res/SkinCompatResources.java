package com.jalvirex.skin.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;

/**
 * Reads colours and drawables through the loaded skin. The built-in strategy keeps each skin in
 * the app's own resources: with skin "night", colour {@code abc} is read from {@code abc_night}
 * when that resource exists, otherwise from {@code abc} itself.
 */
public class SkinCompatResources {

  private static volatile SkinCompatResources instance;

  private Context context;
  private String skinName = "";
  /** Resource id to the id it reads under the current skin (the same id when none). */
  private final SparseIntArray skinnedIds = new SparseIntArray();

  private SkinCompatResources() {
  }

  public static SkinCompatResources getInstance() {
    if (instance == null) {
      synchronized (SkinCompatResources.class) {
        if (instance == null) {
          instance = new SkinCompatResources();
        }
      }
    }
    return instance;
  }

  public synchronized void init(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    skinnedIds.clear();
  }

  public synchronized void setSkinName(String skinName) {
    this.skinName = skinName == null ? "" : skinName;
    skinnedIds.clear();
  }

  public String getSkinName() {
    return skinName;
  }

  public boolean isDefaultSkin() {
    return TextUtils.isEmpty(skinName);
  }

  /**
   * The context that resources are read from: the one given to init, else the running application.
   */
  private Context getContext() {
    if (context == null) {
      try {
        Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        if (app != null) {
          init((Context) app);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (context == null) {
      throw new IllegalStateException("SkinCompatManager.install has not been called");
    }
    return context;
  }

  /**
   * The id that resId reads under the current skin.
   */
  public synchronized int getSkinnedId(int resId) {
    if (isDefaultSkin() || resId == 0) {
      return resId;
    }
    int cached = skinnedIds.get(resId, 0);
    if (cached != 0) {
      return cached;
    }
    int target = resId;
    try {
      Resources res = getContext().getResources();
      String name = res.getResourceEntryName(resId) + "_" + skinName;
      int id = res.getIdentifier(name, res.getResourceTypeName(resId), res.getResourcePackageName(resId));
      if (id != 0) {
        target = id;
      }
    } catch (Resources.NotFoundException e) {
      // not a resource of this app: read as it is
    }
    skinnedIds.put(resId, target);
    return target;
  }

  public int getColor(int resId) {
    return getContext().getResources().getColor(getSkinnedId(resId));
  }

  public ColorStateList getColorStateList(int resId) {
    return getContext().getResources().getColorStateList(getSkinnedId(resId));
  }

  public Drawable getDrawable(int resId) {
    return getContext().getResources().getDrawable(getSkinnedId(resId));
  }
}
