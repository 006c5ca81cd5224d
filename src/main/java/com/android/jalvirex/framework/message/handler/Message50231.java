/*
 * Shares straight to one platform, picked by a numeric shareType code, without a dialog, then
 * reports the outcome as a new message 50232 sent to the "common" module. shareType and content
 * are checked synchronously (-5023101, -5023102). The rest is posted to the framework handler,
 * which builds ShareParams, writes the share image to a file, resolves the platform and starts the
 * share. Listener callbacks post back to the handler and send the result message. The image path
 * is a static field written by saveShareImage just before setImagePath reads it.
 */
package com.android.jalvirex.framework.message.handler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.jalvirex.framework.R;
import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对外api 提供分享功能
 */
public class Message50231 implements IMessageHandler {

    /**
     * Overwritten by each message; sendShareResult uses it as the context for MessageManager and
     * saveShareImage uses it for files and resources.
     */
    private Activity activity;

    /**
     * Becomes the source module of the outgoing 50232 message, tagging the result with the
     * requester's module name.
     */
    private String moduleName;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        activity = (Activity) context;
        JSONObject msgBody = appMessage.getContent();
        moduleName = msgBody.optString("moduleName", "");
        final String shareType = msgBody.optString("shareType", "");
        final String title = msgBody.optString("title", "");
        final String content = msgBody.optString("content", "");
        final String link = msgBody.optString("link", "");
        final String imgUrl = msgBody.optString("imgUrl", "");

        // Both checks run before anything is posted, so an error reply means no share is
        // attempted.
        if (shareType.isEmpty()) {
            return MessageManager.getInstance(context).buildMessageReturn(-5023101, "分享平台不能为空", null);
        }
        if (content.isEmpty()) {
            return MessageManager.getInstance(context).buildMessageReturn(-5023102, "分享内容不能为空", null);
        }

        JalvirexInitializer.getInstance().getHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        final Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(title);
                        sp.setText(content);
                        sp.setUrl(link);
                        sp.setTitleUrl(link);
                        // Must run before the next line because it sets imagePath; on failure
                        // imagePath is null and the share carries no image.
                        saveShareImage(activity, imgUrl);
                        sp.setImagePath(imagePath);
                        sp.setShareType(4);

                        Platform platform = null;
                        // The codes map as follows: "1" SinaWeibo, "2" TencentWeibo, "6" QZone,
                        // "22" Wechat, "23" WechatMoments, "24" QQ. Any other code, such as "5",
                        // leaves platform null, so nothing is shared and no result message is ever
                        // sent, though the caller still got code 1.
                        if ("1".equals(shareType)) {
                            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        } else if ("2".equals(shareType)) {
                            platform = ShareSDK.getPlatform(TencentWeibo.NAME);
                        } else if ("6".equals(shareType)) {
                            platform = ShareSDK.getPlatform(QZone.NAME);
                        } else if ("22".equals(shareType)) {
                            platform = ShareSDK.getPlatform(Wechat.NAME);
                        } else if ("23".equals(shareType)) {
                            platform = ShareSDK.getPlatform(WechatMoments.NAME);
                        } else if ("24".equals(shareType)) {
                            platform = ShareSDK.getPlatform(QQ.NAME);
                        }

                        if (platform != null) {
                            // The listener is an instance field, so results use this instance's
                            // current moduleName and activity.
                            platform.setPlatformActionListener(platformListener); // 设置分享事件回调
                            // 执行图文分享
                            platform.share(sp);
                        }
                    }
                }
        );

        // Returned before the posted share runs; the outcome is reported only through message
        // 50232.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }


    /**
     * 监听对象
     * 分享结果的回调通过 监听器
     */
    private PlatformActionListener platformListener = new PlatformActionListener() {
        // Each callback copies the platform into a final local so the anonymous Runnable can
        // capture it, then posts so that sendShareResult runs on the framework handler.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            //分享成功
            final Platform _platform = platform;
            Log.d("onComplete " + platform.getName());
            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    sendShareResult(_platform.getName(), "1", "");
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            //分享失败
            final Platform _platform = platform;
            Log.d("onError " + platform.getName());
            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    sendShareResult(_platform.getName(), "0", "");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            //分享取消
            final Platform _platform = platform;
            Log.d("onCancel " + platform.getName());
            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    sendShareResult(_platform.getName(), "0", "");
                }
            });
        }
    };

    /**
     * 以消息 50232 发送分享结果
     */
    private void sendShareResult(String shareType, String flag, String info) {
        // Flag "1" means completion and "0" means error or cancel; info is always empty.
        JSONObject map = new JSONObject();
        try {
            map.put("shareType", shareType);
            map.put("flag", flag);
            map.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is sent as a fresh message with id 50232 rather than as a reply to the
        // original request.
        AppMessage appMessage = new AppMessage(50232, map);
        appMessage.setTargetModule("common");
        appMessage.setSourceModule(moduleName);
        MessageManager.getInstance(activity).sendMessage(appMessage);
    }

    /**
     * Static, so every instance shares one path; a later share overwrites it before an earlier one
     * reads it.
     */
    private static String imagePath;

    /**
     * 将分享所用的图片保存到内部存储上。
     **/
    private void saveShareImage(Activity activity, String imgUrl) {
        try {
            // 无论SD卡是否可用，都保存到内部存储
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && Environment.getExternalStorageDirectory().exists()) {
                imagePath = activity.getApplication().getFilesDir().getAbsolutePath() + "/picShare.jpg";
            } else {
                imagePath = activity.getApplication().getFilesDir().getAbsolutePath() + "/picShare.jpg";
            }

            File file = new File(imagePath);
            // createNewFile does nothing if the file exists; the FileOutputStream below overwrites
            // it anyway.
            file.createNewFile();
            // 读取要分享的图片，失败时使用应用图标
            Bitmap bitmap;
            try {
                // imgUrl is appended directly to filesDir + "/files", so "/img/a.png" resolves to
                // .../files/files/img/a.png. The canonical-path test accepts only files strictly
                // inside that directory. "/../x" or an empty imgUrl fails it, which gives a null
                // bitmap and falls back to the launcher icon.
                File imageDir = new File(this.activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/files");
                File imageFile = new File(imageDir.getAbsolutePath() + imgUrl);
                if (imageFile.getCanonicalPath().startsWith(imageDir.getCanonicalPath() + File.separator)) {
                    // decodeFile returns null for a missing or undecodable file, which the null
                    // check below replaces with the icon.
                    bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                } else {
                    bitmap = null;
                }
            }catch (Exception e){
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            }
            if(bitmap == null){
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            }

            // The bitmap is written as JPEG at quality 100, replacing any earlier share image.
            FileOutputStream fos = new FileOutputStream(file);
            // 把图片转化为JPEG格式保存
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Throwable t) {
            // Any failure, including a null bitmap at compress, is logged and clears imagePath so
            // the share goes out without an image.
            t.printStackTrace();
            imagePath = null;
        }
    }
}
