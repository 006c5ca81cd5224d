/*
 * A short-lived activity that waits until its window gains focus, then reads the "action" extra,
 * opens the matching share dialog with the other extras, and finishes.
 */
package com.jalvirex.framework.support.share.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class ShareAcvity extends Activity {
	public static final String shareAppAction = "Action_ShareApp";
	public static final String shareSceneAction = "Action_Sharescenne";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			Intent intent = getIntent();
			String action = intent.getStringExtra("action");
			if (!TextUtils.isEmpty(action)) {
				// Empty or unknown actions skip both branches; the int "icon" extra, 0 when
				// absent, becomes a string passed as the image argument.
				if (action.equals(shareAppAction)) {
					ShareAppUtil.showShareDilog(this, intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getStringExtra("downurl"), intent.getIntExtra("icon", 0) + "");
				} else if (action.equals(shareSceneAction)) {
					String title = intent.getStringExtra("title");
					String content = intent.getStringExtra("content");
					String downurl = intent.getStringExtra("downurl");
					String sharepath = intent.getStringExtra("sharepath");
					ShareUtilToUse.showShareDilog(this, sharepath, title, content, downurl);
				}

			}
			// Runs on every focus gain, whether or not a dialog was opened.
			this.finish();
		}
	}
}
