package com.jalvirex.skin.widget;

import android.content.res.Resources;
import android.view.View;

/**
 * A view that redraws itself with the current skin's colours and drawables when the skin changes.
 */
public interface SkinningInterface {

  void updateSkin();

  void setSkinning(Resources.Theme theme);

  View getView();
}
