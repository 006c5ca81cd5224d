/*
 * Abstract holder for the resource ids of a skinnable TextView: a subclass records the six ids
 * from attributes or from setter calls, then applies them again through the current skin. Every id
 * starts at INVALID_ID until a subclass stores one, and create is the only factory here.
 */
package com.jalvirex.skin.widget.helper;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalvirex.skin.widget.SkinningInterface;

/**
 * Keeps the resource ids of a TextView's text colours and compound drawables (see
 * SkinCompatTextHelperV14, which reads and applies them).
 */
public abstract class SkinCompatTextHelper extends SkinCompatHelper {

  /**
   * The TextView that owns these ids; it is fixed at construction, so a subclass always works on
   * the same view.
   */
  protected final TextView view;

  /**
   * Each id stays INVALID_ID until a subclass records one; the base class's checkResourceId also
   * returns INVALID_ID for platform ids (package 0x01).
   */
  protected int textColorResId = INVALID_ID;
  protected int textColorHintResId = INVALID_ID;
  protected int drawableLeftResId = INVALID_ID;
  protected int drawableTopResId = INVALID_ID;
  protected int drawableRightResId = INVALID_ID;
  protected int drawableBottomResId = INVALID_ID;

  protected SkinCompatTextHelper(TextView view) {
    this.view = view;
  }

  /**
   * The helper for view (SkinCompatTextHelperV14); call loadFromAttributes next.
   */
  public static SkinCompatTextHelper create(TextView view) {
    // Returns the V14 subclass without checking the platform version.
    return new SkinCompatTextHelperV14(view);
  }

  public abstract void loadFromAttributes(AttributeSet attrs, int defStyleAttr);

  public abstract void onSetTextAppearance(Context context, int resId);

  public abstract void applyTextColorResource();

  public abstract void applyTextColorHintResource();

  public abstract void onSetCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom);

  public abstract void onSetCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom);

  public abstract void applyCompoundDrawablesRelativeResource();

  public abstract void applyCompoundDrawablesResource();

  /**
   * Returns the stored text colour id, which may still be INVALID_ID if none was recorded.
   */
  public abstract int getTextColorResId();

  public abstract void setSkinning(SkinningInterface skinning, Resources.Theme theme);
}
