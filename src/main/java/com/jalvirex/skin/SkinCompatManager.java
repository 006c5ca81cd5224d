package com.jalvirex.skin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.skin.content.SkinLayoutInflaterHelper;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.observe.SkinObservable;
import com.jalvirex.skin.utils.SkinLoaderListener;
import com.jalvirex.skin.utils.SkinPreferencesUtils;
import com.jalvirex.skin.widget.SkinningInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads skins and tells the app about it: the open activities' SkinningInterface views, their
 * text views (each activity inflates through SkinLayoutInflaterHelper's factory) and the
 * observers registered on getUpdateSkinObservable() are updated after each load. Skins are built
 * in (strategy {@link #SKIN_LOADER_STRATEGY_BUILD_IN}): the resources of skin "night" are the
 * app's resources named with the suffix "_night" (see SkinCompatResources).
 */
public class SkinCompatManager {

  public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

  private static volatile SkinCompatManager instance;

  private final Application application;
  private final SkinObservable updateSkinObservable = new SkinObservable();
  private final List<WeakReference<Activity>> activities = new ArrayList<>();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private int strategyType = SKIN_LOADER_STRATEGY_BUILD_IN;
  private String defaultSkinName = "";

  private SkinCompatManager(Application application) {
    this.application = application;
    SkinCompatResources.getInstance().init(application);
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
          activities.add(new WeakReference<>(activity));
        }
        new SkinLayoutInflaterHelper(activity).setFactory(activity.getLayoutInflater());
      }

      @Override public void onActivityStarted(Activity activity) {
      }

      @Override public void onActivityResumed(Activity activity) {
      }

      @Override public void onActivityPaused(Activity activity) {
      }

      @Override public void onActivityStopped(Activity activity) {
      }

      @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
          for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
              activities.remove(i);
            }
          }
        }
      }
    });
  }

  /**
   * Installs the manager for application (again when it is another application).
   */
  public static SkinCompatManager install(Application application) {
    if (instance == null || instance.application != application) {
      synchronized (SkinCompatManager.class) {
        if (instance == null || instance.application != application) {
          instance = new SkinCompatManager(application);
        }
      }
    }
    return instance;
  }

  public static SkinCompatManager getInstance() {
    if (instance == null) {
      throw new IllegalStateException("SkinCompatManager.install has not been called");
    }
    return instance;
  }

  public SkinCompatManager setSkinLoaderStrategyType(int strategyType) {
    this.strategyType = strategyType;
    return this;
  }

  /**
   * The skin that loadSkin() loads while no skin name has been stored.
   */
  public SkinCompatManager addDefaultSkinName(String skinName) {
    this.defaultSkinName = skinName == null ? "" : skinName;
    return this;
  }

  public SkinObservable getUpdateSkinObservable() {
    return updateSkinObservable;
  }

  /**
   * Loads the stored skin, or the default skin name when none is stored.
   */
  public void loadSkin() {
    loadSkin(SkinPreferencesUtils.getSkinKayName(application, defaultSkinName), null);
  }

  public void loadSkin(String skinName) {
    loadSkin(skinName, null);
  }

  /**
   * Loads skin skinName ("" for the default skin), stores its name and updates the views. The
   * listener hears onStart, then onSuccess or onFailed, on the main thread.
   */
  public void loadSkin(final String skinName, final SkinLoaderListener listener) {
    runOnMain(new Runnable() {
      @Override public void run() {
        if (listener != null) {
          listener.onStart();
        }
        if (strategyType != SKIN_LOADER_STRATEGY_BUILD_IN) {
          if (listener != null) {
            listener.onFailed("unsupported skin loader strategy: " + strategyType);
          }
          return;
        }
        String name = skinName == null ? "" : skinName;
        SkinCompatResources.getInstance().setSkinName(name);
        SkinPreferencesUtils.putSkinKayName(application, name);
        notifyUpdateSkin();
        if (listener != null) {
          listener.onSuccess();
        }
      }
    });
  }

  public String getCurSkinName() {
    return SkinCompatResources.getInstance().getSkinName();
  }

  /**
   * Updates the SkinningInterface views of every open activity, then the registered observers.
   */
  public void notifyUpdateSkin() {
    List<Activity> open = new ArrayList<>();
    synchronized (activities) {
      for (WeakReference<Activity> ref : activities) {
        Activity activity = ref.get();
        if (activity != null) {
          open.add(activity);
        }
      }
    }
    for (Activity activity : open) {
      if (activity.getWindow() != null) {
        updateViewTree(activity.getWindow().peekDecorView());
      }
    }
    updateSkinObservable.notifyUpdateSkin();
  }

  /**
   * Calls updateSkin on view and every SkinningInterface view below it, and sets the text
   * colours of the text views below it again.
   */
  public static void updateViewTree(View view) {
    if (view == null) {
      return;
    }
    if (view instanceof SkinningInterface) {
      ((SkinningInterface) view).updateSkin();
    }
    SkinLayoutInflaterHelper.applyTextSkin(view);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        updateViewTree(group.getChildAt(i));
      }
    }
  }

  private void runOnMain(Runnable runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }
}
