/*
 * Binds FeedbackFragment's annotated fields and click handler to views under a given root. The
 * constructor looks up each required view by id, casts it and stores it on the target. It also
 * puts a debouncing listener on the submit button that forwards to onViewClicked. unbind undoes
 * all of this: it nulls every bound field, removes the listener and drops the target.
 */
package com.jalvirex.zhyt.android.ui.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class FeedbackFragment_ViewBinding<T extends FeedbackFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View viewSubmitFeedback;

  @UiThread
  public FeedbackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field name in its message, when the id is
    // missing or the view has another type.
    target.mRcvFeedback = Utils.findRequiredViewAsType(source, R.id.rcv_feedback, "field 'mRcvFeedback'", RecyclerView.class);
    target.mRcvFeedbackImg = Utils.findRequiredViewAsType(source, R.id.rcv_feedback_img, "field 'mRcvFeedbackImg'", RecyclerView.class);
    target.mEtdFeedbackContent = Utils.findRequiredViewAsType(source, R.id.etd_feedback_content, "field 'mEtdFeedbackContent'", EditText.class);
    target.mEdtFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.edt_feedback_phone, "field 'mEdtFeedbackPhone'", EditText.class);
    target.mTvFeedbackAontentLength = Utils.findRequiredViewAsType(source, R.id.tv_feedback_content_length, "field 'mTvFeedbackAontentLength'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit_feedback, "method 'onViewClicked'");
    viewSubmitFeedback = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one already accepted, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcvFeedback = null;
    target.mRcvFeedbackImg = null;
    target.mEtdFeedbackContent = null;
    target.mEdtFeedbackPhone = null;
    target.mTvFeedbackAontentLength = null;

    viewSubmitFeedback.setOnClickListener(null);
    viewSubmitFeedback = null;

    this.target = null;
  }
}
