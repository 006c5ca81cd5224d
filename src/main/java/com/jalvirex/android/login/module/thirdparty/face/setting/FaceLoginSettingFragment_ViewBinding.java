/*
 * Connects FaceLoginSettingFragment's @BindView fields and its @OnClick back handler to the views
 * of the inflated layout, and undoes this in unbind. ButterKnife.bind in the fragment's
 * onCreateView returns an instance of this class, which the fragment keeps and unbinds in
 * onDestroyView.
 */
package com.jalvirex.android.login.module.thirdparty.face.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.android.login.R;

public class FaceLoginSettingFragment_ViewBinding<T extends FaceLoginSettingFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on the back button.
   */
  private View backView;

  @UiThread
  public FaceLoginSettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw an exception naming the field when the id is missing, so
    // every listed id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops rapid repeat taps before calling the fragment's onViewClicked,
    // which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvClientName = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'mTvClientName'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mSwitchFingerprint = Utils.findRequiredViewAsType(source, R.id.switch_fingerprint, "field 'mSwitchFingerprint'", Switch.class);
    target.mTvFingerprintSwitchStatus = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_switch_status, "field 'mTvFingerprintSwitchStatus'", TextView.class);
    target.mSwitchFace = Utils.findRequiredViewAsType(source, R.id.switch_face, "field 'mSwitchFace'", Switch.class);
    target.mTvFaceSwitchStatus = Utils.findRequiredViewAsType(source, R.id.tv_face_switch_status, "field 'mTvFaceSwitchStatus'", TextView.class);
    target.mSwitchStrong = Utils.findRequiredViewAsType(source, R.id.switch_strong, "field 'mSwitchStrong'", Switch.class);
    target.mTvStrongSwitchStatus = Utils.findRequiredViewAsType(source, R.id.tv_strong_switch_status, "field 'mTvStrongSwitchStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mTvClientName = null;
    target.mTvAccount = null;
    target.mSwitchFingerprint = null;
    target.mTvFingerprintSwitchStatus = null;
    target.mSwitchFace = null;
    target.mTvFaceSwitchStatus = null;
    target.mSwitchStrong = null;
    target.mTvStrongSwitchStatus = null;

    // Clears the listener so the detached view no longer holds a reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
