package com.jalvirex.skin.widget.helper;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.skin.widget.SkinningInterface;

/**
 * Keeps the resource id of a view's background (from android:background or setBackgroundResource)
 * and sets it again through the current skin.
 */
public class SkinCompatBackgroundHelper extends SkinCompatHelper {

  private static final int[] ATTRS = {android.R.attr.background};

  private final View view;
  private int backgroundResId = INVALID_ID;

  public SkinCompatBackgroundHelper(View view) {
    this.view = view;
  }

  public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    TypedArray a = view.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
    try {
      if (a.hasValue(0)) {
        backgroundResId = a.getResourceId(0, INVALID_ID);
      }
    } finally {
      a.recycle();
    }
    applySkin();
  }

  public void onSetBackgroundResource(int resId) {
    backgroundResId = resId;
    applySkin();
  }

  /**
   * Applies the background again for the view behind skinning (the theme is not used: the
   * background comes from the current skin).
   */
  public void setSkinning(SkinningInterface skinning, Resources.Theme theme) {
    applySkin();
  }

  @Override
  public void applySkin() {
    backgroundResId = checkResourceId(backgroundResId);
    if (backgroundResId == INVALID_ID) {
      return;
    }
    String type = view.getResources().getResourceTypeName(backgroundResId);
    int paddingLeft = view.getPaddingLeft();
    int paddingTop = view.getPaddingTop();
    int paddingRight = view.getPaddingRight();
    int paddingBottom = view.getPaddingBottom();
    if ("color".equals(type)) {
      view.setBackgroundColor(SkinCompatResources.getInstance().getColor(backgroundResId));
    } else {
      Drawable drawable = SkinCompatResources.getInstance().getDrawable(backgroundResId);
      view.setBackground(drawable);
    }
    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
  }
}
