/*
 * Builds the default download dialog in code: a title, a horizontal progress bar, a row with the
 * finished size on the left and the percent on the right, and two equal-width buttons. The caller
 * feeds progress through the setters and passes in the UpgradeAction that the cancel button stops.
 * The dialog neither starts nor watches the download itself. Back and outside touches do not close
 * it, so only a button or a dismiss call from code can.
 */
package com.jalvirex.framework.support.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Default dialog of an upgrade download: title, progress bar, finished size and percent, and a
 * bottom bar with "cancel download" (not for a forced upgrade) and a right button that closes it.
 */
public class DownloadDialog extends Dialog {

	private final TextView titleView;
	private final ProgressBar progressBar;
	private final TextView finishedSizeView;
	private final TextView percentView;
	private final LinearLayout bottomLayout;
	private final Button rightButton;
	/**
	 * Set after construction; while it is null the cancel button only closes the dialog.
	 */
	private UpgradeAction upgradeAction;

	public DownloadDialog(Context context, String title, boolean isForce) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		// 16 dp converted to pixels and truncated, e.g. 32 at a density of 2.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(Color.WHITE);

		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setText(title);
		root.addView(titleView);

		// The horizontal style gives a determinate bar, whose max stays at the ProgressBar default
		// of 100 until setProgressBarMax is called.
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		root.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		RelativeLayout sizes = new RelativeLayout(context);
		finishedSizeView = new TextView(context);
		finishedSizeView.setTextColor(Color.DKGRAY);
		sizes.addView(finishedSizeView);
		percentView = new TextView(context);
		percentView.setTextColor(Color.DKGRAY);
		RelativeLayout.LayoutParams percentParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		percentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sizes.addView(percentView, percentParams);
		root.addView(sizes);

		bottomLayout = new LinearLayout(context);
		Button cancelButton = new Button(context);
		cancelButton.setText("取消下载");
		// A forced upgrade gets no cancel button. Both buttons have width 0 and weight 1, so once
		// this one is gone the right button fills the whole row.
		cancelButton.setVisibility(isForce ? View.GONE : View.VISIBLE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (upgradeAction != null) {
					// Asks the action to stop the download before closing; the stop itself happens
					// in the action.
					upgradeAction.cancelDownload();
				}
				dismiss();
			}
		});
		rightButton = new Button(context);
		rightButton.setText("后台下载");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only closes the dialog and tells the action nothing, so a running download goes
				// on.
				dismiss();
			}
		});
		bottomLayout.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		bottomLayout.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bottomLayout);
		setContentView(root);
	}

	public void setUpgradeAction(UpgradeAction upgradeAction) {
		this.upgradeAction = upgradeAction;
	}

	/**
	 * Hides both buttons at once, which leaves only a dismiss call from code to close the dialog.
	 */
	public void hideBottomLayout() {
		bottomLayout.setVisibility(View.GONE);
	}

	public void showBottomLayout() {
		bottomLayout.setVisibility(View.VISIBLE);
	}

	public void setTitleContent(String title) {
		titleView.setText(title);
	}

	public void setRightButtonContent(String text) {
		rightButton.setText(text);
	}

	/**
	 * ProgressInfo.progress is a percent, so it matches the default max of 100 unless another max
	 * is set here.
	 */
	public void setProgressBarMax(int max) {
		progressBar.setMax(max);
	}

	public void setProgressBarVaule(int value) {
		progressBar.setProgress(value);
	}

	public void setDownLoadFinishedSize(String finishedSize) {
		finishedSizeView.setText(finishedSize);
	}

	public void setDownloadPercent(String percent) {
		percentView.setText(percent);
	}
}
