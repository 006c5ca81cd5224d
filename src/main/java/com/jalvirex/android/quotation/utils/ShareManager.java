/*
 * Shows a bottom popup of share targets and sends either a screenshot image or a web link to
 * WeChat, WeChat Moments, QQ, QZone or Sina Weibo through ShareSDK. One shared instance holds the
 * popup, its target views and the current link fields. The public show methods write url, title,
 * image_url and summary, bind click handlers to the given activity, dim its window and show the
 * popup. Each click, and each onMenuClick from an external menu, goes through wrappedShare, which
 * takes the screenshot path when url is empty and the link path otherwise. Because this state is
 * shared, each show call overwrites the previous caller's listener, url and activity.
 */
package com.jalvirex.android.quotation.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.jalvirex.framework.CoreApplication;
import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.MenuBean;
import com.jalvirex.android.aqf.utils.HQMenuPFUtil;
import com.jalvirex.android.aqf.utils.ThreadUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.views.BadgeImageView;
import com.jalvirex.android.quotation.views.menu.MenuCreateIUtil;
import com.jalvirex.android.quotation.views.utils.UnDoubleClickListener;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.framework.support.share.util.ShareFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * 分享至第三方平台
 *
 */
public final class ShareManager implements PlatformActionListener, MenuCreateIUtil.MenuClickCallBack {
    //分享默认图标
    private static final int SHARE_ICON_DRAWABLE_RES = R.drawable.ic_launcher;

    //单例实例
    private static final ShareManager sSingleton = new ShareManager();

    /**
     * Built once in initPopupWindow. The PopupWindow overload of showSharePopupWindow replaces it
     * with the caller's popup, and from then on the other show methods and dismissPopupWindow work
     * on that replaced window.
     */
    private PopupWindow mPopupWindow;

    //分享logo
    private Bitmap logo;


    /**
     * Target views inside the inflated layout. ShareOnNonFastDoubleClickListener compares the
     * clicked view against these by identity to pick the platform.
     */
    private View weChat;
    private View weChatZone;
    private View qqZone;
    private View qq;
    private View cancel;


    //分享跳转链接
    private String url = "";
    /**
     * Together with url, these hold the link being shared. An empty url makes wrappedShare choose
     * the screenshot path, so each show method resets or sets url before the popup appears.
     */
    private String title = "";
    private String image_url = "";
    private String summary = "";
    /**
     * Path of the PNG written by initLogo. It is cleared when the write fails, and it is passed as
     * the image for QQ and QZone link shares.
     */
    private String logoPath = "";
    /**
     * Set only by the Activity overload of showSharePopupWindow. When present, a screenshot share
     * first reports to it and then waits 600 ms, and cancel reports a closed share with null ids.
     */
    private SubClickListener subClickListener;
    /**
     * Set only when an external popup is shown with an Activity context. onMenuClick shares
     * through it, and release clears it.
     */
    private Activity mActivity;

    /**
     * Returns the instance built when the class loads, so all callers share one popup and one set
     * of share fields.
     */
    @NonNull
    public static ShareManager getInstance() {
        return sSingleton;
    }

    /**
     * 初始化分享按钮
     */
    private ShareManager() {
        // Runs in the static initializer, so JalvirexInitializer must already hold a context the
        // first time this class is touched.
        initPopupWindow();
    }

    /**
     * 初始化logo
     *
     * @param logoPath logo的临时存放路径
     */
    private ShareManager(String logoPath) {
        // Builds the popup first, then decodes the launcher icon and writes it to logoPath as a
        // PNG.
        initPopupWindow();
        initLogo(logoPath);
    }


    /**
     * Inflates the share layout with the context held by JalvirexInitializer and keeps the five
     * target views. It then wraps the layout in a full-width popup whose height follows its
     * content.
     */
    private void initPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(
                JalvirexInitializer.getInstance().getContext());

        View shareRootView = inflater.inflate(R.layout.hq_share_pop, null);

        weChat = shareRootView.findViewById(R.id.share_pop_wechart);
        weChatZone = shareRootView.findViewById(R.id.share_pop_wechart_zone);
        qqZone = shareRootView.findViewById(R.id.share_pop_qq_zone);
        qq = shareRootView.findViewById(R.id.share_pop_qq);
        cancel = shareRootView.findViewById(R.id.share_pop_cancel);

        mPopupWindow = new PopupWindow(shareRootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup or the back key dismiss it. Dismissal runs any dismiss listener set by
        // setListeners.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setAnimationStyle(R.style.pop_menu_animstyle);
    }

    /**
     * Decodes the launcher icon into logo even when logoPath is empty, so link shares that pass
     * image data have the bitmap. A file is written only for a non-empty path.
     */
    private void initLogo(String logoPath) {
        logo = BitmapFactory.decodeResource(
                CoreApplication.getInstance().getResources(),
                SHARE_ICON_DRAWABLE_RES);

        this.logoPath = logoPath;
        if (VerifyUtils.isEmptyStr(logoPath)) {
            return;
        }

        // Any existing file at the path is deleted first, so the PNG is written from scratch.
        File file = new File(logoPath);
        if (file.exists()) {
            file.delete();
        }

        OutputStream out = null;
        try {
            out = new FileOutputStream(logoPath);
            // PNG is lossless, so the quality argument 85 does not change the output.
            logo.compress(Bitmap.CompressFormat.PNG, 85, out);
        } catch (IOException e) {

            // On a write failure the path is cleared, so later QQ and QZone shares do not point at
            // a file that failed to write.
            this.logoPath = "";
        } finally {
            // The stream is closed on both the success and the failure path. A failure while
            // closing is ignored and leaves logoPath as set.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * 分享截图
     *
     * @param activity         activity
     * @param subClickListener 分享点击回调
     */
    @NonNull
    public PopupWindow showSharePopupWindow(@NonNull Activity activity, SubClickListener subClickListener) {
        // Clearing url here sends every click from this popup onto the screenshot path in
        // wrappedShare. That path reads the image from ShareFileUtils.getShareImagePath. The
        // listener is stored before the clicks that report to it can happen.
        this.subClickListener = subClickListener;
        url = "";
        setListeners(activity);
        showPopupWindow(activity);
        return mPopupWindow;
    }


    /**
     * 显示外部传入的分享菜单
     *
     * @param popupWindow 分享菜单
     * @param context     context
     * @param rootView    activity的根view
     */
    @NonNull
    public void showSharePopupWindow(PopupWindow popupWindow, Context context, View rootView) {
        // Clears the listener and url, so a later onMenuClick takes the screenshot path when
        // mActivity is an Activity. The caller's popup replaces mPopupWindow and is shown at the
        // bottom of rootView.
        subClickListener = null;
        url = "";
        this.mPopupWindow = popupWindow;
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Only an Activity context is stored in mActivity and dimmed to 0.6 alpha. With any other
        // context, mActivity keeps its earlier value.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            final WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
            attributes.alpha = .6f;

            mActivity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * 分享链接
     *
     * @param activity  activity
     * @param url       地址
     * @param title     标题
     * @param image_url 图片地址
     * @param summary   摘要
     */
    @NonNull
    public PopupWindow showSharePopupWindowWithUrl(@NonNull Activity activity, @NonNull String url, @NonNull String title, @NonNull String image_url, @NonNull String summary) {
        // Stores the link fields before binding and showing, so a click reads them. A non-empty
        // url sends every click down the link path.
        this.url = url;
        this.title = title;
        this.image_url = image_url;
        this.summary = summary;
        setListeners(activity);
        showPopupWindow(activity);
        // The listener is cleared after the popup is shown. Later clicks from this popup therefore
        // skip the 600 ms delay, and cancel reports nothing.
        subClickListener = null;
        return mPopupWindow;
    }


    /**
     * The dismiss listener captures this activity and sets its alpha back to 1 however the popup
     * closes. All five views share one listener bound to the same activity, which replaces any
     * listener from an earlier call.
     */
    private void setListeners(@NonNull Activity activity) {
        mPopupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.alpha = 1f;
            activity.getWindow().setAttributes(attributes);
        });

        ShareOnNonFastDoubleClickListener shareListener = new ShareOnNonFastDoubleClickListener(activity);
        weChat.setOnClickListener(shareListener);
        weChatZone.setOnClickListener(shareListener);
        qqZone.setOnClickListener(shareListener);
        qq.setOnClickListener(shareListener);
        cancel.setOnClickListener(shareListener);
    }


    /**
     * Screenshot share. It stops with a toast when the client is missing; otherwise it sends the
     * file at ShareFileUtils.getShareImagePath as an image share, with no result listener
     * attached.
     */
    private void shareWeChat(@NonNull Activity activity) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(activity, "微信未安装,请先安装微信", Toast.LENGTH_LONG).show();
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(ShareFileUtils.getShareImagePath(activity));
        platform.share(sp);
    }

    /**
     * Link share. It sends title, summary, url and the logo bitmap as a web page and registers
     * this instance for the result callbacks, whose handlers are empty.
     */
    private void shareWeChatWithUrl(Context context) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(context, "微信未安装,请先安装微信", Toast.LENGTH_LONG).show();
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(summary);
        sp.setUrl(url);
        sp.setImageData(logo);


        platform.setPlatformActionListener(this);

        platform.share(sp);
    }

    /**
     * Same as shareWeChat, but sent to WechatMoments.
     */
    private void shareWeChatZone(@NonNull Activity activity) {
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(activity, "微信未安装,请先安装微信", Toast.LENGTH_LONG).show();
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(ShareFileUtils.getShareImagePath(activity));
        platform.share(sp);
    }

    /**
     * Same fields as shareWeChatWithUrl, sent to WechatMoments.
     */
    private void shareWeChatZoneWithUrl(@NonNull Context context) {
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(context, "微信未安装,请先安装微信", Toast.LENGTH_LONG).show();
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(summary);
        sp.setImageData(logo);
        sp.setUrl(url);

        platform.setPlatformActionListener(this);

        platform.share(sp);
    }

    /**
     * Weibo screenshot share, with the same client check and image share type as the WeChat
     * variants.
     */
    private void shareSina(@NonNull Activity activity) {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(activity, "微博未安装,请先安装微博", Toast.LENGTH_LONG).show();
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(ShareFileUtils.getShareImagePath(activity));
        platform.share(sp);
    }

    /**
     * Weibo link share with title, summary, the logo bitmap and url.
     */
    private void shareSinaWithUrl(@NonNull Context context) {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(context, "微博未安装,请先安装微博", Toast.LENGTH_LONG).show();
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(summary);
        sp.setImageData(logo);
        sp.setUrl(url);

        platform.setPlatformActionListener(this);

        platform.share(sp);
    }

    /**
     * QQ screenshot share. It sets only the image path and leaves the share type unset, unlike the
     * WeChat and Weibo variants.
     */
    private void shareQq(@NonNull Activity activity) {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(activity, "QQ未安装,请先安装QQ", Toast.LENGTH_LONG).show();
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(ShareFileUtils.getShareImagePath(activity));
        platform.share(sp);
    }

    /**
     * QQ link share. It carries the link through the title URL and site URL fields rather than
     * setUrl, sends the logo as a file path, and names the site with the app_name string.
     */
    private void shareQqWithUrl(@NonNull Context context) {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(context, "QQ未安装,请先安装QQ", Toast.LENGTH_LONG).show();
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(summary);
        sp.setImagePath(logoPath);
        sp.setSite(context.getString(R.string.app_name));
        sp.setSiteUrl(url);

        platform.setPlatformActionListener(this);

        platform.share(sp);
    }

    /**
     * QZone screenshot share, built the same way as shareQq.
     */
    private void shareQqZone(@NonNull Activity activity) {
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(activity, "QQ未安装,请先安装QQ", Toast.LENGTH_LONG).show();
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImagePath(ShareFileUtils.getShareImagePath(activity));
        platform.share(sp);
    }

    /**
     * The link and logo path are attached only when url is non-empty; with an empty url only title
     * and summary are sent. No result listener is registered here.
     */
    private void shareQqZoneWithUrl(@NonNull Context context) {
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        if (!platform.isClientValid()) {
            Toast.makeText(context, "QQ未安装,请先安装QQ", Toast.LENGTH_LONG).show();
            return;
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(summary);
        if (!TextUtils.isEmpty(url)) {
            sp.setTitleUrl(url);
            sp.setImagePath(logoPath);
        }
        platform.share(sp);
    }

    /**
     * Dims the window to 0.8 alpha and anchors the popup at the bottom of the decor view, but only
     * when the popup is not already showing. A call while it is showing changes nothing here,
     * although setListeners has already rebound the clicks to the new activity.
     */
    private void showPopupWindow(@NonNull Activity activity) {

        if (!mPopupWindow.isShowing()) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.alpha = .8f;
            activity.getWindow().setAttributes(attributes);
            mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * ShareSDK result callbacks registered by the link shares; the results are not acted on.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    /**
     * Dismissing runs the dismiss listener, which restores the activity's alpha.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Handles items from an external menu by their enum string. Each known key maps to a link
     * action and a screenshot action, which go to the two-argument wrappedShare with mActivity;
     * unknown keys share nothing. Whatever the key, the popup is then dismissed and the item's
     * badge is hidden.
     */
    @Override
    public void onMenuClick(MenuBean menuBean, View itemView) {
        switch (menuBean.getMenuEnum()) {
            case "shareMenuQQ":
                wrappedShare(mActivity, new WrappedShareListener() {
                    @Override
                    public void shareUrl(@NonNull Context context) {
                        shareQqWithUrl(context);
                    }

                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareQq(activity);
                    }
                });
                break;

            case "shareMenuQZone":
                wrappedShare(mActivity, new WrappedShareListener() {
                    @Override
                    public void shareUrl(@NonNull Context context) {
                        shareQqZoneWithUrl(context);
                    }

                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareQqZone(activity);
                    }
                });
                break;

            case "shareMenuWeChat":
                wrappedShare(mActivity, new WrappedShareListener() {
                    @Override
                    public void shareUrl(@NonNull Context context) {
                        shareWeChatWithUrl(context);
                    }

                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareWeChat(activity);
                    }
                });
                break;

            case "shareMenuWeZone":
                wrappedShare(mActivity, new WrappedShareListener() {
                    @Override
                    public void shareUrl(@NonNull Context context) {
                        shareWeChatZoneWithUrl(context);
                    }

                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareWeChatZone(activity);
                    }
                });
                break;

            case "shareMenuWeiBo":
                wrappedShare(mActivity, new WrappedShareListener() {
                    @Override
                    public void shareUrl(@NonNull Context context) {
                        shareSinaWithUrl(context);
                    }

                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareSina(activity);
                    }
                });
                break;

            default:
                break;
        }
        // Dismisses whichever popup is current, including one supplied by the PopupWindow
        // overload.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // The item view's tag is expected to hold a BadgeImageView. If the cast or the call
        // throws, as with a null tag or a tag of another type, the flag for this key is stored as
        // false through HQMenuPFUtil instead.
        try {
            BadgeImageView badgeImageView = (BadgeImageView) itemView.getTag();
            badgeImageView.hideBadge(menuBean.getMenuEnum());
        } catch (Exception e) {
            HQMenuPFUtil.putBoolean(mActivity, menuBean.getMenuEnum(), false);
        }
    }


    /**
     * Click handler for the five popup views. It routes the base class's onDoubleClick hook to the
     * matching platform by comparing the view with the outer fields. It passes fixed event strings
     * and the platform's display label to wrappedShare, then dismisses the popup.
     */
    private class ShareOnNonFastDoubleClickListener extends UnDoubleClickListener {
        /**
         * Holds the activity given to setListeners, which is separate from the outer mActivity, so
         * popup clicks share through the activity that showed the popup.
         */
        private Activity mActivity;

        private ShareOnNonFastDoubleClickListener(@NonNull Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onDoubleClick(@NonNull View v) {
            if (v == weChat) {
                wrappedShare(mActivity, new WrappedShareListener() {
                    @Override
                    public void shareUrl(@NonNull Context context) {
                        shareWeChatWithUrl(context);
                    }

                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareWeChat(activity);
                    }
                }, "tk.hq.app.1.100001", "tk.hq.app.1.100001", "微信");

            } else if (v == weChatZone) {
                wrappedShare(mActivity, new WrappedShareListener() {
                    @Override
                    public void shareUrl(@NonNull Context context) {
                        shareWeChatZoneWithUrl(context);
                    }

                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareWeChatZone(activity);
                    }
                }, "tk.hq.app.1.100001", "tk.hq.app.1.100001", "朋友圈");

            } else if (v == qq) {
                wrappedShare(mActivity, new WrappedShareListener() {
                    @Override
                    public void shareUrl(@NonNull Context context) {
                        shareQqWithUrl(context);
                    }

                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareQq(activity);
                    }
                }, "tk.hq.app.1.100001", "tk.hq.app.1.100001", "QQ");
            } else if (v == qqZone) {
                wrappedShare(mActivity, new WrappedShareListener() {
                    @Override
                    public void shareUrl(@NonNull Context context) {
                        shareQqZoneWithUrl(context);
                    }

                    @Override
                    public void shareScreenshot(@NonNull Activity activity) {
                        shareQqZone(activity);
                    }
                }, "tk.hq.app.1.100001", "tk.hq.app.1.100001", "QQ空间");

            } else if (v == cancel) {

                // Cancel shares nothing and reports a closed share with null ids when a listener
                // is set.
                if (subClickListener != null) {
                    subClickListener.OnTopicClickListener(false, null, null, null);
                }
            }
            // Runs after every branch, including a view that matches none, so the popup closes
            // after each click.
            dismissPopupWindow();
        }
    }

    /**
     * The two actions for one platform. Each wrappedShare call runs exactly one of them.
     */
    private interface WrappedShareListener {
        void shareUrl(@NonNull Context context);

        void shareScreenshot(@NonNull Activity activity);
    }

    /**
     * isShareOpen is true, with the event strings, before a screenshot share, and false, with
     * nulls, on cancel.
     */
    public interface SubClickListener {
        void OnTopicClickListener(boolean isShareOpen, String pageNo, String eventNo, String targetId);
    }

    /**
     * The screenshot path needs both an Activity context and an empty url. With a listener, the
     * listener is told first and the screenshot share runs 600 ms later on the UI thread; without
     * one, the share runs at once. Any other case, including a non-Activity context with an empty
     * url, takes the link path.
     */
    private void wrappedShare(Context context, @NonNull WrappedShareListener shareListener, String pageNo, String eventNo, String targetId) {
        if (context instanceof Activity && TextUtils.isEmpty(url)) {
            if (null != subClickListener) {
                subClickListener.OnTopicClickListener(true, pageNo, eventNo, targetId);
                ThreadUtils.postRunOnUiThread(() -> shareListener.shareScreenshot((Activity) context), 600);
            } else {
                shareListener.shareScreenshot((Activity) context);
            }
        } else {
            shareListener.shareUrl(context);
        }
    }

    /**
     * Menu variant: the screenshot path always waits 600 ms and reports to no listener, while the
     * link path runs at once. A null context is not an Activity, so it goes to shareUrl.
     */
    private void wrappedShare(Context context, @NonNull WrappedShareListener shareListener) {
        if (context instanceof Activity && TextUtils.isEmpty(url)) {
            ThreadUtils.postRunOnUiThread(() -> shareListener.shareScreenshot((Activity) context), 600);
        } else {
            shareListener.shareUrl(context);
        }
    }

    /**
     * Clears only the activity held for onMenuClick. The popup's dismiss listener and click
     * handler still hold the activity they were bound to.
     */
    public void release() {
        mActivity = null;
    }

}
