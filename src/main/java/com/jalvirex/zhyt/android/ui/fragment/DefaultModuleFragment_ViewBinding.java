/*
 * Attaches a fragment's radio group and five radio buttons, each found by id under an inflated
 * view, to the fragment's fields, and sends every button's checked-state change to the fragment's
 * single onCheckedChanged method. The constructor does the binding and wires the listeners. unbind
 * undoes both, must be called only once, and leaves the fragment's view fields null. The private
 * View fields let unbind still reach the buttons after the fragment's own fields are cleared.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class DefaultModuleFragment_ViewBinding<T extends DefaultModuleFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null state to detect a second call.
   */
  protected T target;

  /**
   * Kept apart from the fragment's fields so unbind can still reach this button to remove its
   * listener; the other four button fields follow the same rule.
   */
  private View defaultModuleButton;

  private View homeModuleButton;

  private View hqModuleButton;

  private View optionalModuleButton;

  private View chanceModuleButton;

  /**
   * Every id looked up here must exist under source with the expected type, or the lookup throws
   * IllegalStateException whose message includes the quoted description; target is final because
   * the five anonymous listeners capture it.
   */
  @UiThread
  public DefaultModuleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The group itself gets no listener, so selection is observed only through the buttons.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_change_default_module, "field 'mRadioGroup'", RadioGroup.class);
    // Looked up as a plain View first and cast afterwards, so the same uncast reference can be
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.rb_default_module, "field 'mRbDefault' and method 'onCheckedChanged'");
    target.mRbDefault = Utils.castView(view, R.id.rb_default_module, "field 'mRbDefault'", RadioButton.class);
    defaultModuleButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All five buttons share this method, so the fragment must tell them apart by buttonView;
        // it also fires when a button becomes unchecked, so isChecked has to be tested.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_home_module, "field 'mRbHome' and method 'onCheckedChanged'");
    target.mRbHome = Utils.castView(view, R.id.rb_home_module, "field 'mRbHome'", RadioButton.class);
    homeModuleButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_hq_module, "field 'mRbHq' and method 'onCheckedChanged'");
    target.mRbHq = Utils.castView(view, R.id.rb_hq_module, "field 'mRbHq'", RadioButton.class);
    hqModuleButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_optional_module, "field 'mRbOptional' and method 'onCheckedChanged'");
    target.mRbOptional = Utils.castView(view, R.id.rb_optional_module, "field 'mRbOptional'", RadioButton.class);
    optionalModuleButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_chance_module, "field 'mRbChance' and method 'onCheckedChanged'");
    target.mRbChance = Utils.castView(view, R.id.rb_chance_module, "field 'mRbChance'", RadioButton.class);
    chanceModuleButton = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call fails here rather than with a NullPointerException when it reaches the
    // listener removal below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRadioGroup = null;
    target.mRbDefault = null;
    target.mRbHome = null;
    target.mRbHq = null;
    target.mRbOptional = null;
    target.mRbChance = null;

    ((CompoundButton) defaultModuleButton).setOnCheckedChangeListener(null);
    // The listener is removed on the line above before the reference is dropped; swapping the two
    // would call setOnCheckedChangeListener on null.
    defaultModuleButton = null;
    ((CompoundButton) homeModuleButton).setOnCheckedChangeListener(null);
    homeModuleButton = null;
    ((CompoundButton) hqModuleButton).setOnCheckedChangeListener(null);
    hqModuleButton = null;
    ((CompoundButton) optionalModuleButton).setOnCheckedChangeListener(null);
    optionalModuleButton = null;
    ((CompoundButton) chanceModuleButton).setOnCheckedChangeListener(null);
    chanceModuleButton = null;

    // Cleared last, so the check at the top rejects any later call.
    this.target = null;
  }
}
