/*
 * Butter Knife binding for PhotoZoomActivity: the constructor finds the required PhotoView with id
 * photo_view in the source view and stores it in mPhotoView, and unbind clears that field and the
 * target reference.
 */
package com.jalvirex.zhyt.android.ui.zoom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.jalvirex.zhyt.android.R;

public class PhotoZoomActivity_ViewBinding<T extends PhotoZoomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoZoomActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotoView = null;

    this.target = null;
  }
}
