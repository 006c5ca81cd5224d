/*
 * Keeps one shared module object that remembers the Application from the first initialze call that
 * passes a non-null value, and reports fixed build and version values through plain getters.
 */
package com.jalvirex.android.rxandmvplib;

import android.app.Application;

/**
 *
 * @Description: 模块初始化
 *<p/>
 */
public class TkRxAndMvpModule {

  private Application application;

  /**
   * The holder class puts off creating the single instance until with() first touches it, and
   * class initialization makes that creation happen once.
   */
  static class HOLDER {
    static TkRxAndMvpModule instance = new TkRxAndMvpModule();
  }

  public static TkRxAndMvpModule with() {
    return HOLDER.instance;
  }

  public void initialze(Application application) {
    // Only the first non-null Application is kept and later calls are ignored; a null argument
    // leaves the field unset, so a later call can still fill it.
    if (this.application == null) {
      this.application = application;
    }

  }

  /**
   * Returns null until initialze has been given an Application.
   */
  public Application getApplication() {
    return application;
  }

  /**
   * 本构件构建时间=1594037136691
   * </p>
   * 构建时间：2020-07-06 20:05:36
   */
  public String getBuildTime() {
    return "2020-07-06 20:05:36";
  }

  /**
   * 本构件构建时间=1594037136691
   */
  public long getBuildTimeMillis() {
    return 1594037136691L;
  }

  /**
   * 本构件所属的模块及版本
   * </p>
   * 版本：1.0.8-rc12
   */
  public String getVersion() {
    return "1.0.8-rc12";
  }

  public String getVersionCode() {
    return "10";
  }

  public String getApplicationId() {
    return "com.jalvirex.framework.support";
  }

  public String getArchivesBaseName() {
    return "jalvirex-framework-support";
  }

}
