/*
 * Holds, as an enum singleton, the context and the keep-alive service and activity, so that other
 * code can start or finish them. init must run before startKeepLiveService or
 * startKeepLiveActivity, because both start components through the stored context. The setters
 * store the service and activity that the start and finish methods act on.
 */
package org.eclipse.paho.android.service.util;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import org.eclipse.paho.android.service.KeepLiveActivity;

/**
 * 管理保活用的Service和Activity
 */
public enum KeepLiveManager
{
    INSTANCE;
    /** Context */
    private Context mContext;
    /** 保活的Activity */
    private Activity mKeepLiveActivity;
    /** 保活的Service */
    private Service mKeepLiveService;

    public void init(Context context){
        this.mContext=context;
    }

    /**
     * Stores the service even when it is null. A non-null service is moved to the foreground with
     * id 1009 and a blank Notification. On API 18 and above, a non-null innerService is moved to
     * the foreground with the same id and then stopped.
     */
    public void setKeepLiveService(Service keepLiveService, Service innerService) {
        this.mKeepLiveService = keepLiveService;
        if(keepLiveService!=null){
            // 设置服务为前台服务，提高优先级
            keepLiveService.startForeground(1009, new Notification());

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
                if (innerService!=null){
                    innerService.startForeground(1009, new Notification());
                    innerService.stopSelf();
                }
            }
        }
    }

    /**
     * 创建通知
     * @return 前台服务的通知
     */
    private Notification createNotification() {
        NotificationCompat.Builder builder=new NotificationCompat.Builder(mContext)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentText("正在后台运行...")
                .setContentTitle(mContext.getApplicationInfo().name);
        return builder.build();
    }

    /**
     * 开启守护服务
     */
    public void startKeepLiveService() {
        // Does nothing until setKeepLiveService has stored a non-null service. Otherwise it starts
        // that service's class through the stored context.
        if(mKeepLiveService!=null){
            Intent intent = new Intent(mContext,mKeepLiveService.getClass());
            mContext.startService(intent);
        }
    }

    /**
     * 开启保活Activity
     */
    public void startKeepLiveActivity() {
        Intent intent = new Intent(mContext,KeepLiveActivity.class);
        // This flag is required when starting an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 结束保活Activity
     */
    public void finishKeepLiveActivity(){
        // The reference is not cleared here, so it stays set until setKeepLiveActivity replaces
        // it.
        if (mKeepLiveActivity!=null) {
            mKeepLiveActivity.finish();
        }
    }

    public void setKeepLiveActivity(Activity activity) {
        this.mKeepLiveActivity = activity;
    }
}
