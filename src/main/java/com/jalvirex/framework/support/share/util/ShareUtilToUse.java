package com.jalvirex.framework.support.share.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares a scene: the picture at sharePath (a local file) with a title, a text and a link, through
 * the one-key share panel.
 */
public class ShareUtilToUse {

	public static void showShareDilog(Activity context, String sharePath, String title, String content, String downloadUrl) {
		// Same rule as ShareAppUtil: nothing is shared without a link.
		if (TextUtils.isEmpty(downloadUrl)) {
			Toast.makeText(context, "下载链接为空，不能分享", Toast.LENGTH_SHORT).show();
			return;
		}
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(TextUtils.isEmpty(title) ? "分享" : title);
		oks.setTitleUrl(downloadUrl);
		oks.setText(content);
		if (!TextUtils.isEmpty(sharePath)) {
			oks.setImagePath(sharePath);
		}
		oks.setUrl(downloadUrl);
		oks.setSiteUrl(downloadUrl);
		oks.show(context);
	}
}
