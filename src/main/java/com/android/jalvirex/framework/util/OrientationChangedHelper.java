/*
 * Lazily creates a single helper that turns raw sensor angles into four coarse direction codes.
 * Each change is passed to every registered listener, together with whether system auto-rotate is
 * on. The OrientationEventListener is created and enabled once in the private constructor with the
 * initializer's context. It is held only in a local variable, so nothing here disables it.
 * Listeners live in a plain ArrayList with no synchronization.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.android.thinkive.framework.JalvirexInitializer;

import java.util.ArrayList;

public class OrientationChangedHelper {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile OrientationChangedHelper instance;

    // 屏幕方向改变监听器
    public interface OrientationChangedListener {
        void onOrientationChanged(boolean isSystemAutoOrientationStatus, int deviceAngle);
    }

    private ArrayList<OrientationChangedListener> listeners;

    private OrientationChangedHelper() {
        this.listeners = new ArrayList<>();
        MyOrientoinListener myOrientationListener = new MyOrientoinListener(JalvirexInitializer.getInstance().getContext());
        myOrientationListener.enable();
    }

    public static OrientationChangedHelper getInstance() {
        if (instance == null) {
            synchronized (OrientationChangedHelper.class) {
                if (instance == null) {
                    instance = new OrientationChangedHelper();
                }
            }
        }
        return instance;
    }

    // 获取是否开启横竖屏切换
    public int getRotationStatus() {
        // 1 means auto-rotate is on. A missing setting leaves 0, which reads as off.
        int status = 0;
        try {
            status = Settings.System.getInt(JalvirexInitializer.getInstance().getContext().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return status;
    }

    private class MyOrientoinListener extends OrientationEventListener {
        /**
         * Starts at 1, so portrait readings notify nothing until the device first moves into
         * another band.
         */
        private int lastDirection = 1;

        private MyOrientoinListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {//纵向为1，横向为0
            int status = getRotationStatus();
            // Bands: below 45 or above 315 gives code 1, 226 to 314 gives 0, 46 to 134 gives 8,
            // and 136 to 224 gives 9. The exact angles 45, 135, 225 and 315, and the -1 reported
            // when the device is flat, match no band and are ignored. Example: 270 gives code 0.
            if ((orientation >= 0 && orientation < 45) || orientation > 315) {
                if (lastDirection != 1) {//最近方向与当前方向不一样才通知监听器
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onOrientationChanged(status == 1, 1);//屏幕是纵向的时候
                    }
                    lastDirection = 1;
                }
            } else if (orientation > 225 && orientation < 315) {
                if (lastDirection != 0) {//最近方向与当前方向不一样才通知监听器
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onOrientationChanged(status == 1, 0);//屏幕是横向[可能是左横或者右横]的时候
                    }
                    lastDirection = 0;
                }
            } else if (orientation > 45 && orientation < 135) {
                if (lastDirection != 8) {//最近方向与当前方向不一样才通知监听器
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onOrientationChanged(status == 1, 8);
                    }
                    lastDirection = 8;
                }
            } else if (orientation > 135 && orientation < 225) {
                if (lastDirection != 9) {//最近方向与当前方向不一样才通知监听器
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onOrientationChanged(status == 1, 9);
                    }
                    lastDirection = 9;
                }
            }
        }
    }

    // 注册屏幕方向改变监听器
    public void registerRotationListener(OrientationChangedListener listener) {
        // Duplicates are allowed, so a listener added twice is notified twice. remove drops one
        // occurrence per call.
        listeners.add(listener);
    }

    // 取消注册屏幕方向改变监听器
    public void unRegisterRotationListener(OrientationChangedListener listener) {
        listeners.remove(listener);
    }


}
