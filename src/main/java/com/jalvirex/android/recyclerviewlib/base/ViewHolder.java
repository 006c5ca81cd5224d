/*
 * Wraps one row view with its context. getView looks up a child by id once and caches it in a
 * SparseArray keyed by that id. The chainable setters each find their view through getView and
 * return this, so several can be called in one expression.
 */
package com.jalvirex.android.recyclerviewlib.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder that caches the views looked up by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

  /**
   * Holds only views that were found; the key is the view id.
   */
  private final SparseArray<View> views = new SparseArray<>();
  private final View convertView;
  private final Context context;

  public ViewHolder(Context context, View itemView) {
    super(itemView);
    this.context = context;
    this.convertView = itemView;
  }

  public static ViewHolder createViewHolder(Context context, View itemView) {
    return new ViewHolder(context, itemView);
  }

  public static ViewHolder createViewHolder(ViewGroup parent, int layoutId) {
    // The row is inflated against the parent so its layout params apply, but it is not attached,
    // because RecyclerView attaches rows itself.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    return new ViewHolder(parent.getContext(), itemView);
  }

  /**
   * The view with this id in the row, or null when the row has none.
   */
  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      // A missing id is not cached, so the lookup runs again on each call.
      view = convertView.findViewById(viewId);
      if (view != null) {
        views.put(viewId, view);
      }
    }
    // The cast is unchecked: asking for the wrong view type fails with ClassCastException where
    // the result is assigned.
    return (T) view;
  }

  public View getConvertView() {
    return convertView;
  }

  public Context getContext() {
    return context;
  }

  public ViewHolder setText(int viewId, CharSequence text) {
    // Each setter expects the id to exist and be of the right type; a missing id yields null and
    // the call on it throws NullPointerException.
    TextView tv = getView(viewId);
    tv.setText(text);
    return this;
  }

  public ViewHolder setTextColor(int viewId, int textColor) {
    TextView tv = getView(viewId);
    tv.setTextColor(textColor);
    return this;
  }

  public ViewHolder setImageResource(int viewId, int resId) {
    ImageView view = getView(viewId);
    view.setImageResource(resId);
    return this;
  }

  public ViewHolder setVisible(int viewId, boolean visible) {
    View view = getView(viewId);
    // GONE removes the view from layout entirely, rather than leaving its space as INVISIBLE
    // would.
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
    return this;
  }
}
