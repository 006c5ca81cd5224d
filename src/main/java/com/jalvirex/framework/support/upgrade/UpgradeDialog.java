package com.jalvirex.framework.support.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Default dialog that offers a new version: its description, "update now" and (unless forced)
 * "later".
 */
public class UpgradeDialog extends Dialog {

	private final TextView titleView;
	private final TextView descriptionView;
	private final Button laterButton;
	private UpgradeAction upgradeAction;
	private boolean isDownH5;

	public UpgradeDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(Color.WHITE);

		titleView = new TextView(context);
		titleView.setText("发现新版本");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		root.addView(titleView);

		ScrollView scrollView = new ScrollView(context);
		descriptionView = new TextView(context);
		descriptionView.setTextColor(Color.DKGRAY);
		descriptionView.setPadding(0, pad, 0, pad);
		scrollView.addView(descriptionView);
		root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(context);
		laterButton = new Button(context);
		laterButton.setText("以后再说");
		laterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button updateButton = new Button(context);
		updateButton.setText("立即更新");
		updateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (upgradeAction != null) {
					upgradeAction.startDownload();
				}
			}
		});
		buttons.addView(laterButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(updateButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	public void setUpgradeAction(UpgradeAction upgradeAction) {
		this.upgradeAction = upgradeAction;
	}

	/**
	 * A forced upgrade has no "later" and cannot be cancelled.
	 */
	public void setIsForce(boolean isForce) {
		laterButton.setVisibility(isForce ? View.GONE : View.VISIBLE);
		setCancelable(!isForce);
	}

	public void setIsDownH5(boolean isDownH5) {
		this.isDownH5 = isDownH5;
		titleView.setText(isDownH5 ? "发现新资源" : "发现新版本");
	}

	public void setDescription(String description) {
		descriptionView.setText(description);
	}
}
