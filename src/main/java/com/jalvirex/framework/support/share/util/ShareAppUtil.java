/*
 * Opens share UI through the OnekeyShare dialog, or shares directly to one platform chosen by a
 * numeric code, filling in title, text, links and an optional image. Images reach the SDK as
 * files: initImagePath decodes Base64 into a JPEG and leaves its location in the static imagePath,
 * which the caller reads right after, so the write must come first. imagePath is one field shared
 * by every call, so it holds whichever image was written last, or null after a failed write.
 * Missing titles or text get defaults, while an empty download link stops a dialog with a toast.
 */
package com.jalvirex.framework.support.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.onekeyshare.themes.classic.ClassicTheme;
import cn.sharesdk.onekeyshare.themes.classic.EditPage;
import cn.sharesdk.onekeyshare.themes.classic.land.EditPageLand;
import cn.sharesdk.onekeyshare.themes.classic.port.EditPagePort;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.jalvirex.framework.util.AppUtil;
import com.jalvirex.framework.support.R;
import com.jalvirex.framework.support.share.interfaces.ShareCallback;

import java.io.File;
import java.io.FileOutputStream;

public class ShareAppUtil {
	/**
	 * Set by initImagePath and saveResourceImage; every write goes to the same file name, so each
	 * new image replaces the last one.
	 */
	public static String imagePath;
	private static final String imageFileName = "/picShare.jpg";

	/**
	 * @param shareInterface
	 *            分享结果回调接口
	 */
	public static void showShareDialog(final Activity context, final String title, final String content, final String url, final String imageBase64, final ShareCallback shareInterface) {
		final OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// Image decoding and file writing, then dialog setup and show, all run on a new background
		// thread; url serves as the title link, the page link and the site link.
		new Thread(new Runnable() {
			@Override
			public void run() {
				initImagePath(context, imageBase64);
				oks.setTitle(title);
				oks.setTitleUrl(url);
				oks.setText(content);
				oks.setImagePath(imagePath);
				oks.setUrl(url);
				oks.setSiteUrl(url);
				oks.setCallback(shareInterface);
				oks.show(context);
			}
		}).start();
	}

	/**
	 * @param context
	 * @param title
	 *            分享标题
	 * @param content
	 *            分享的内容
	 * @param downloadUrl
	 *            分享下载地址
	 */
	public static void showShareDilog(Activity context, String title, String content, final String downloadUrl, final String imageUrl, final ShareCallback shareInterface) {
		final OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		if (TextUtils.isEmpty(title)) {
			title = "分享";
		}
		if (TextUtils.isEmpty(content)) {
			content = "来自" + AppUtil.getAppName(context);
		}
		// Checked after the defaults are applied; an empty link shows a toast and returns before
		// any dialog is configured or shown.
		if (TextUtils.isEmpty(downloadUrl)) {
			Toast.makeText(context, "下载链接为空，不能分享", Toast.LENGTH_SHORT).show();
			return;
		}
		final String temptitle = title;
		final String tempcontent = content;

		// Parameters are set here only per platform, not on oks itself, so a platform matching
		// none of the three checks gets nothing from this callback.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if (SinaWeibo.NAME.equals(platform.getName())) {
					// Content and link are joined without a separator, so "abc" and "xyz" give
					// "abcxyz".
					paramsToShare.setText(tempcontent + downloadUrl);
					paramsToShare.setImageUrl(imageUrl);
				}
				if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
					paramsToShare.setTitle(temptitle);
					paramsToShare.setText(tempcontent);
					paramsToShare.setImageUrl(imageUrl);
					paramsToShare.setUrl(downloadUrl);
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
				}

				if (QQ.NAME.equals(platform.getName()) || QZone.NAME.equals(platform.getName())) {
					paramsToShare.setTitle(temptitle);
					paramsToShare.setTitleUrl(downloadUrl);// 标题的超链接
					paramsToShare.setText(tempcontent);
					paramsToShare.setImageUrl(imageUrl);
				}
			}
		});
		// 返回结果监听
		if (shareInterface != null) {
			// A null callback, as passed by the five-argument overload, leaves the dialog without
			// a result listener.
			oks.setCallback(shareInterface);
		}
		// 启动分享GUI
		oks.show(context);
	}

	public static void showShareDilogByEditer(Activity context, String sharetype, String title, String text, String downloadUrl, String path, final ShareCallback shareInterface) {
		final OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setSilent(false);
		// Maps the code to a platform name, so "22" gives Wechat.NAME; any other code, null
		// included, falls back to SinaWeibo.NAME, unlike singleShare, which shares nothing for an
		// unknown code.
		oks.setPlatform("1".equals(sharetype) ? SinaWeibo.NAME : "2".equals(sharetype)? TencentWeibo.NAME : "6".equals(sharetype)? QZone.NAME :"22".equals(sharetype)? Wechat.NAME : "23".equals(sharetype) ? WechatMoments.NAME : "24".equals(sharetype) ? QQ.NAME : SinaWeibo.NAME);
		if (TextUtils.isEmpty(title)) {
			title = "分享";
		}
		if (TextUtils.isEmpty(text)) {
			text = "分享";
		}
		if (TextUtils.isEmpty(downloadUrl)) {
			Toast.makeText(context, "下载链接为空，不能分享", Toast.LENGTH_SHORT).show();
			return;
		}
		// path is handed over as Base64 image data; on failure imagePath becomes null and the
		// dialog is still shown without an image.
		initImagePath(context, path);
		oks.setTitle(title);
		oks.setTitleUrl(downloadUrl);
		oks.setText(text);
		oks.setImagePath(imagePath);
		oks.setUrl(downloadUrl);
		oks.setSiteUrl(downloadUrl);
		oks.setCallback(shareInterface);
		oks.show(context);
	}

	/**
	 * @param activity
	 * @param title
	 * @param content
	 * @param downloadUrl
	 */
	public static void showShareDilog(Activity activity, String title, String content, String downloadUrl, String imageUrl) {
		ShareAppUtil.showShareDilog(activity, title, content, downloadUrl, imageUrl, null);
	}

	/**
	 * 分享接口
	 * 
	 * @param context
	 * @param sharetype
	 *            分享的平台 "1"--新浪微博、"2"--腾讯微博、"6"--QQ空间、"22"--微信好友、"23"--微信朋友圈、"24"--QQ
	 * @param subject
	 *            分享的主题
	 * @param content
	 *            内容
	 * @param url
	 *            网页的地址
	 * @param path
	 *            图片的path
	 * @param listener
	 *            分享接口
	 */
	public static void singleShare(Activity context, String sharetype, String subject, String content, String url, String path, PlatformActionListener listener) {
		// Writes the image before building params, because setImagePath reads the static field at
		// that moment.
		initImagePath(context, path);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(subject);
		sp.setTitleUrl(url); // 标题的超链接
		sp.setText(content);
		sp.setUrl(url);
		sp.setSiteUrl(url);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		sp.setImagePath(imagePath);

		Platform platform = null;
		// Only these six strings match; any other code leaves platform null, so nothing is shared
		// and the listener is never called.
		if ("1".equals(sharetype)) {
			platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		} else if ("2".equals(sharetype)) {
			platform = ShareSDK.getPlatform(TencentWeibo.NAME);
		} else if ("6".equals(sharetype)) {
			platform  = ShareSDK.getPlatform(QZone.NAME);
		} else if ("22".equals(sharetype)) {
			platform = ShareSDK.getPlatform(Wechat.NAME);
		} else if ("23".equals(sharetype)) {
			platform = ShareSDK.getPlatform(WechatMoments.NAME);
		} else if ("24".equals(sharetype)) {
			platform = ShareSDK.getPlatform(QQ.NAME);
		}
		if (platform != null) {
			// 设置分享事件回调
			platform.setPlatformActionListener(listener);
			// 执行图文分享
			platform.share(sp);
		}
	}

	/**
	 * 调用ShareSDK的动态插件方式，编辑内容后分享
	 * 
	 * @param activity
	 */
	private static void showEditor(Context activity, Platform plat, Platform.ShareParams sp) {
		// EditPage 的实现类分竖屏和横屏两种，按当前屏幕方向创建相应的实例。
		EditPage ep = null;
		Configuration originalConfiguration = activity.getResources().getConfiguration();
		// Any orientation other than portrait, undefined included, picks the landscape page.
		if (originalConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ep = new EditPagePort(new ClassicTheme());
		} else {
			ep = new EditPageLand(new ClassicTheme());
		}
		ep.setPlatform(plat); // 如果没有这行代码，表示不指定分享的平台，再显示的总分享页将是全部平台
		ep.setShareParams(sp);
		ep.show(activity, (Intent) null);
	}

	/**
	 * 查看是否可以使用外部的 Storage，用于存储图片数据
	 */
	public static void initImagePath(Activity context, String base64) {

		try {
			// External storage is used only when it is mounted and its root exists, otherwise the
			// app's files dir; either way the file sits in a folder named after the package, as in
			// <root>/<package>/picShare.jpg.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
				imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName() + imageFileName;
			} else {
				imagePath = context.getApplication().getFilesDir().getAbsolutePath() + "/" + context.getPackageName() + imageFileName;
			}
			File file = new File(imagePath);
			// Any failure from here on, such as data that is not an image, lands in the catch and
			// leaves imagePath null.
			file.getParentFile().mkdirs();
			// createNewFile returns false for an existing file, which is fine because the stream
			// below truncates and overwrites it.
			file.createNewFile();
			Bitmap bitmap = base64ToBitmap(base64);
			FileOutputStream fos = new FileOutputStream(file);
			try {
				// Writes JPEG at quality 92; the finally closes the stream even when compress
				// throws.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 92, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			imagePath = null;
		}
	}

	// 直接使用base64信息创建图片
	public static Bitmap base64ToBitmap(String imagebase64) {
		byte[] bitmapArray;
		// DEFAULT accepts the standard alphabet with line breaks; malformed input throws
		// IllegalArgumentException, and bytes that are not an image make decodeByteArray return
		// null.
		bitmapArray = Base64.decode(imagebase64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
	}

	/**
	 * 将资源图片保存为分享图片
	 * 
	 * @param activity
	 */
	private static void saveResourceImage(Activity activity, int imageid) {
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
				imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + activity.getPackageName() + imageFileName;
			} else {
				imagePath = activity.getApplication().getFilesDir().getAbsolutePath() + "/" + activity.getPackageName() + imageFileName;
			}
			File file = new File(imagePath);
			// Unlike initImagePath, parent folders are not created here, so a missing package
			// folder makes this throw and imagePath becomes null.
			file.createNewFile();
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeResource(activity.getResources(), imageid);
			} catch (Exception ex) {
				bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
			}
			// Both a thrown exception and a null result from decoding fall back to the launcher
			// icon.
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
			}
			FileOutputStream fos = new FileOutputStream(file);
			// Writes JPEG at full quality 100, replacing any earlier share image at the same path.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Throwable t) {
			t.printStackTrace();
			imagePath = null;
		}
	}

	public static void showShare(Activity activity, ShareCallback shareCallback) {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// Shares a screenshot of the current window with no title or text; the path is empty when
		// the capture could not be written.
		oks.setImagePath(ShareFileUtils.getShareImagePath(activity));
		// 返回结果监听
		oks.setCallback(shareCallback);

		// 启动分享GUI
		oks.show(activity);
	}

}
