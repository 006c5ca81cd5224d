/*
 * Connects RunInfoFragment's view fields to its inflated layout and later releases them. The
 * constructor looks up each id under the given root view, checks its type and stores it in the
 * matching field. unbind sets the same fields back to null and forgets the fragment, so one
 * binding object supports a single bind followed by a single unbind.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class RunInfoFragment_ViewBinding<T extends RunInfoFragment> implements Unbinder {
  /**
   * The fragment whose fields are set; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public RunInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source or the view has another type, it
    // throws with the field name in the message, so layout ids and field types must stay in step.
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_info_name, "field 'mTvAppName'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_app_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_app_version_code, "field 'mTvVersionCode'", TextView.class);
    target.mTvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_app_device_id, "field 'mTvDeviceId'", TextView.class);
    target.mTvDeviceIp = Utils.findRequiredViewAsType(source, R.id.tv_app_device_ip, "field 'mTvDeviceIp'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_app_phone_number, "field 'mTvPhone'", TextView.class);
    target.mTvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_app_device_type, "field 'mTvDeviceType'", TextView.class);
    target.mTvSystemType = Utils.findRequiredViewAsType(source, R.id.tv_app_system_type, "field 'mTvSystemType'", TextView.class);
    target.mTvNetEnv = Utils.findRequiredViewAsType(source, R.id.tv_app_network_environment, "field 'mTvNetEnv'", TextView.class);
    target.mTvNetType = Utils.findRequiredViewAsType(source, R.id.tv_app_network_type, "field 'mTvNetType'", TextView.class);
    target.mTlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'mTlTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this method or the fragment
   * keeps its view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvAppName = null;
    target.mTvStartTime = null;
    target.mTvVersionCode = null;
    target.mTvDeviceId = null;
    target.mTvDeviceIp = null;
    target.mTvPhone = null;
    target.mTvDeviceType = null;
    target.mTvSystemType = null;
    target.mTvNetEnv = null;
    target.mTvNetType = null;
    target.mTlTabs = null;
    target.mViewPager = null;

    this.target = null;
  }
}
