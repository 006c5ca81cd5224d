/*
 * Shows a title, a message and a confirm button, with an optional cancel button, in a dialog sized
 * to three quarters of the screen width. Callers set the texts, the cancel visibility and the
 * confirm listener first. onCreate reads these fields once, when the dialog is first shown, so
 * changes made after that do not reach the views.
 */
package com.jalvirex.android.login.module.loginexception;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvirex.android.login.R;

/**
 * 提示弹框
 */

public class HintMessageDialog extends AlertDialog
{

  private OnConfirmListener confirmListener;
  /**
   * Title and content default to empty strings. Confirm and cancel text stay null unless set,
   * which keeps the layout's own button labels.
   */
  private String contentText = "";
  private String titleText = "";
  private String confirmText;
  private String cancelText;
  private boolean cancelVisible = true;

  public HintMessageDialog(Context context)
  {
    this(context, 0);
  }

  /**
   * A theme id of 0, which the one-argument constructor passes, lets the platform choose the
   * default dialog theme. The transparent window background leaves only the layout's own
   * background visible.
   */
  public HintMessageDialog(Context context, int themeResId)
  {
    super(context, themeResId);
    Window window = getWindow();
    if (window != null)
    {
      window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_dialog_hint_message);
    TextView titleTextView = findViewById(R.id.tv_title);
    TextView contentTextView = findViewById(R.id.tv_content);
    TextView cannelTextView = findViewById(R.id.tv_cancel);
    TextView onfirmTextView = findViewById(R.id.tv_confirm);
    View view = findViewById(R.id.line);
    titleTextView.setText(titleText);
    contentTextView.setText(contentText);
    // When cancel is hidden, the separator view is hidden with it, leaving only the confirm
    // button.
    if (!cancelVisible)
    {
      cannelTextView.setVisibility(View.GONE);
      view.setVisibility(View.GONE);
    }
    else
    {
      cannelTextView.setVisibility(View.VISIBLE);
      view.setVisibility(View.VISIBLE);
    }
    if (!TextUtils.isEmpty(cancelText))
    {
      cannelTextView.setText(cancelText);
    }
    if(!TextUtils.isEmpty(confirmText)){
      onfirmTextView.setText(confirmText);
    }
    cannelTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
        dismiss();
      }
    });
    // The dialog is dismissed before the listener runs, so a listener that finishes the activity
    // does so with the dialog already closed.
    onfirmTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v)
      {
        dismiss();
        if(confirmListener != null){
          confirmListener.onClick();
        }
      }
    });
  }

  public void setContentText(String text){
    contentText = text;
  }

  public void setTitleText(String text){
    titleText = text;
  }

  public void setConfirmText(String text){
    confirmText = text;
  }

  public void setCancelText(String text){
    cancelText = text;
  }

  public void setCannelVisiable(boolean visiable){
    cancelVisible = visiable;
  }

  public void setOnConfirmListener(OnConfirmListener listener){
    this.confirmListener = listener;
  }

  /**
   * After showing, the window width is set to 75% of the default display width, truncated: a width
   * of 1080 pixels gives 810, and 1081 also gives 810.
   */
  @Override public void show()
  {
    super.show();
    Window window = getWindow();
    if(window == null){
      return;
    }
    Display display = window.getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = (int)(display.getWidth() * 0.75);
    window.setAttributes(lp);
  }

  public interface OnConfirmListener{
    void onClick();
  }
}
