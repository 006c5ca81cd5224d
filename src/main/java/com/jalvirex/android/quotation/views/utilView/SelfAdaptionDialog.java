/*
 * Wraps a Dialog whose content is a layout inflated from a resource id at construction, with an
 * optional title bar. Helpers set the window's gravity and size, show the dialog only when it is
 * not already showing, and expose the inflated root view. Both constructors go through init; the
 * second also passes a theme.
 */
package com.jalvirex.android.quotation.views.utilView;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 封装通用dialog,自适应屏幕,宽度由其内容自行定义,位置可设置
 */
public class SelfAdaptionDialog extends Dialog{

	private View view;

	public SelfAdaptionDialog(Context context, int resLayout, boolean hasTitle) {
		super(context);
		init(context, resLayout, hasTitle);
	}

	public SelfAdaptionDialog(Context context, int theme, int resLayout, boolean hasTitle) {
		super(context, theme);
		init(context, resLayout, hasTitle);
	}

	private void init(Context context, int resLayout, boolean hasTitle){
		// The layout is inflated with no parent, so layout attributes on the resource's root
		// element are ignored.
		view = LayoutInflater.from(context).inflate(resLayout, null);
		if (!hasTitle) {
			// This has to run before setContentView below, because Android refuses window feature
			// requests once content has been added.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		this.setContentView(view);
	}

	/**
	 * 设置窗口在屏幕的位置,继承该类的dialog都会受到影响.尽量把这个设置为此定的位置,若需要动态调整,自己在dialog中自行处理
	 */
	public void setGravity(int gravity, int x, int y){
		Window window = getWindow();
		if(null != window) {
			window.setGravity(gravity);
			// setLayout takes a width and a height, so x and y here size the window rather than
			// move it.
			window.setLayout(x, y);
		}
	}

	public void setGravity (int gravity, int x){
		Window window = getWindow();
		if(null != window) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = x;
			window.setGravity(gravity);
		}
	}

	public void setGravity (int gravity){
		Window window = getWindow();
		if(null != window) {
			window.setGravity(gravity);
		}
	}

	/**
	 * 防止重复显示
	 */
	public void showDialog(){
		// Checking isShowing means repeated calls do not call show again while the dialog is
		// visible.
		if(!this.isShowing()){
			this.show();
		}
	}

	public View getView() {
		return view;
	}

	public void setView (View view) {
		// This only replaces the stored reference; the content set in init stays on screen.
		this.view = view;
	}

	/**
	 * Click on a button of the dialog (a View.OnClickListener, as the dialog builders take).
	 */
	public interface onDialogClickListener extends View.OnClickListener {
	}
}
