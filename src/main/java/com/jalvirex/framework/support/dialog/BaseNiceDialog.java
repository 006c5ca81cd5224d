/*
 * Base dialog fragment whose look is set through chained setters that return the subclass type T,
 * so T must be the subclass itself for the casts to hold. The settings live in fields, are written
 * to the saved state and are read back in onCreate, so they survive recreation. onCreateView
 * inflates the layout chosen by intLayoutId and lets the subclass fill it through convertView.
 * onStart applies size, position, dimming, animation and cancelability to the window. show and
 * dismiss keep a dismissed flag so that one instance is shown at most once at a time.
 */
package com.jalvirex.framework.support.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jalvirex.framework.support.R;
import com.jalvirex.framework.support.util.TKDensityUtil;

/**
 * @类名: BaseNiceDialog
 * @Description: 自定义MD对话框基类
 */

public abstract class BaseNiceDialog<T extends BaseNiceDialog> extends DialogFragment {

  @LayoutRes
  protected int layoutId;

  /**
   * Horizontal margin in dp on each side, used only when width is 0.
   */
  private int margin;
  /**
   * Width and height are in dp; 0 means the width comes from the margin and the height wraps the
   * content.
   */
  private int width;
  private int height;
  private float dimAmount = 0.5f;
  private boolean showBottom;
  private boolean outCancel = true;
  @StyleRes
  private int animStyle;

  private static final String KEY_MARGIN = "margin";
  private static final String KEY_WIDTH = "width";
  private static final String KEY_HEIGHT = "height";
  private static final String KEY_DIM_AMOUNT = "dim_amount";
  private static final String KEY_SHOW_BOTTOM = "show_bottom";
  private static final String KEY_OUT_CANCEL = "out_cancel";
  private static final String KEY_ANIM_STYLE = "anim_style";

  private static final String KEY_LAYOUT_ID = "layout_id";

  protected LayoutInflater layoutInflater;
  private long lastShowTime = 0;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.NiceDialog);
    // Called first so a fresh dialog has its layout; a restored one overwrites it below with the
    // saved value.
    layoutId = intLayoutId();
    if (null != savedInstanceState) {
      margin = savedInstanceState.getInt(KEY_MARGIN);
      width = savedInstanceState.getInt(KEY_WIDTH);
      height = savedInstanceState.getInt(KEY_HEIGHT);
      dimAmount = savedInstanceState.getFloat(KEY_DIM_AMOUNT);
      showBottom = savedInstanceState.getBoolean(KEY_SHOW_BOTTOM);
      outCancel = savedInstanceState.getBoolean(KEY_OUT_CANCEL);
      animStyle = savedInstanceState.getInt(KEY_ANIM_STYLE);
      layoutId = savedInstanceState.getInt(KEY_LAYOUT_ID);
      // A restored dialog fragment is still on screen.
      dismissed = false;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    layoutInflater = inflater;
    View view = inflater.inflate(layoutId, container, false);
    convertView(ViewHolder.create(view), (T) this);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    applyWindowParams();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(KEY_MARGIN, margin);
    outState.putInt(KEY_WIDTH, width);
    outState.putInt(KEY_HEIGHT, height);
    outState.putFloat(KEY_DIM_AMOUNT, dimAmount);
    outState.putBoolean(KEY_SHOW_BOTTOM, showBottom);
    outState.putBoolean(KEY_OUT_CANCEL, outCancel);
    outState.putInt(KEY_ANIM_STYLE, animStyle);
    outState.putInt(KEY_LAYOUT_ID, layoutId);
  }

  private void applyWindowParams() {
    Window window = getDialog().getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      params.dimAmount = dimAmount;
      if (showBottom) {
        params.gravity = Gravity.BOTTOM;
        // Bottom placement falls back to the default animation when none was set. The chosen style
        // stays in the field, so it is also saved.
        if (animStyle == 0) {
          animStyle = R.style.DefaultAnimation;
        }
      }
      // Example: on a 1080 px wide screen, if dp2px(37) is 111 px, the width is 1080 − 2 × 111 =
      // 858 px.
      if (width == 0) {
        params.width = TKDensityUtil.getScreenWidth() - TKDensityUtil.dp2px(margin) * 2;
      } else {
        params.width = TKDensityUtil.dp2px(width);
      }
      if (height == 0) {
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      } else {
        params.height = TKDensityUtil.dp2px(height);
      }
      window.setWindowAnimations(animStyle);
      window.setAttributes(params);
    }
    // Runs on every onStart, so a change made with setOutCancel takes effect the next time the
    // dialog starts.
    setCancelable(outCancel);
  }

  public abstract int intLayoutId();

  public abstract void convertView(ViewHolder holder, T dialog);

  public T setMargin(int margin) {
    this.margin = margin;
    return (T) this;
  }

  public T setWidth(int width) {
    this.width = width;
    return (T) this;
  }

  public T setHeight(int height) {
    this.height = height;
    return (T) this;
  }

  public T setDimAmount(float dimAmount) {
    this.dimAmount = dimAmount;
    return (T) this;
  }

  public T setShowBottom(boolean showBottom) {
    this.showBottom = showBottom;
    return (T) this;
  }

  public T setOutCancel(boolean outCancel) {
    this.outCancel = outCancel;
    return (T) this;
  }

  public T setAnimStyle(@StyleRes int animStyle) {
    this.animStyle = animStyle;
    return (T) this;
  }

  public T show(FragmentManager manager) {
    // The current time in milliseconds serves as the fragment tag.
    String className = String.valueOf(System.currentTimeMillis());
    show(manager, className);
    return (T) this;
  }

  @Override
  public void show(FragmentManager manager, String tag) {

    // Ignored while this instance is already showing.
    if (!isDismiss()) {
      return;
    }
    long diff = System.currentTimeMillis() - lastShowTime;
    // A call within 300 ms of the last accepted one is dropped; for example, two taps 120 ms apart
    // show the dialog once.
    if (diff < 300) {
      return;
    }
    lastShowTime = System.currentTimeMillis();
    super.show(manager, tag);
    dismissed = false;
  }

  private boolean dismissed = true;

  public boolean isDismiss() {
    return dismissed;
  }

  @Override
  public void dismiss() {
    // Calls super.dismiss only once per show.
    if (!dismissed) {
      super.dismiss();
      dismissed = true;
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Also reached when the user closes the dialog with back or a touch outside, so the flag is
    // reset even if dismiss() was never called.
    dismissed = true;
    super.onDismiss(dialog);
  }
}
