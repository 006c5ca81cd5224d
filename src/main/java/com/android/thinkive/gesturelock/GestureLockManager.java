/*
 * Gives callers one entry point to set, verify, modify and remove a gesture pattern for each
 * account. A single instance holds the first Context passed in and the "lock_pattern" preferences,
 * where each pattern is stored under GESTURE_PWD_PREFIX plus accountName. Results travel through
 * the static callBack fields of EditLockPatternActivity and VerifyLockPatternActivity. Each flow
 * assigns its listeners there first and then starts the activity with intent extras, so
 * setAccountName should be called before any flow begins. The cancel and modify flows launch
 * verification only when getPatternLockState reports that a pattern is stored.
 */
package com.android.thinkive.gesturelock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.android.thinkive.gesturelock.util.Utils;

/**
 * 手势密码管理类
 */
public class GestureLockManager {

    private static GestureLockManager instance;

    private Context context;

    private GestureListener listener;
    /**
     * 当前账号
     **/
    public String accountName = "";

    /**
     * 用于存储某个用户的手势密码字符串常量的key值
     **/
    public static final String GESTURE_PWD_PREFIX = "gesture_pwd_";
    /**
     * The key of one account's count of wrong gestures, kept across openings of the verify screen.
     **/
    public static final String GESTURE_FAIL_PREFIX = "gesture_fail_";
    private SharedPreferences preferences;

    private GestureLockManager(Context context) {
        this.context = context;
        // Uses the same file name that EditLockPatternActivity writes to, so getPatternLockState
        // sees patterns saved there.
        preferences = this.context.getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
    }

    public synchronized static GestureLockManager getInstance(Context context) {
        // The Context given on the first call is kept for every later call; Contexts passed later
        // are ignored.
        if (instance == null) {
            instance = new GestureLockManager(context);
        }
        return instance;
    }

    /**
     * 手势密码操作回调接口
     *
     * @deprecated use {@link GestureLockManager#setGestureLock(GestureListener)}
     */
    @Deprecated
    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
        // A GestureListener implements both activity callback types, so one object receives
        // results from either screen.
        EditLockPatternActivity.callBack = listener;
        VerifyLockPatternActivity.callBack = listener;
    }

    @Deprecated
    public void startEditPattenLock() {
        startEditPattenLock(null);
    }

    /**
     * 进入编辑手势密码设置界面
     *
     * @param lineStyle 手势密码轨迹样式（"0"：非箭头；"1"：箭头）
     */
    public void startEditPattenLock(String lineStyle) {
        Intent intent = new Intent(context, EditLockPatternActivity.class);
        intent.putExtra("account", accountName);
        // With no lineStyle extra, the edit screen draws arrows. No position extra is passed, so
        // the screen shows neither the back nor the next button.
        if (lineStyle != null) {
            intent.putExtra("lineStyle", lineStyle);
        }
        context.startActivity(intent);
    }

    @Deprecated
    public void startVerifyPatternLock() {
        // Does nothing when the verify screen is already on top, so a second copy is not stacked
        // on it.
        if (Utils.isTopActivity(context, VerifyLockPatternActivity.class.getName())) {
            Log.d("jalvirex", "istop");
            return;
        }
        Intent intent = new Intent(context, VerifyLockPatternActivity.class);
        intent.putExtra("account", accountName);
        context.startActivity(intent);
    }

    @Deprecated
    public void startVerifyPatternLock(boolean show_account) {
        // Passes "0" for isCanBack and no lineStyle.
        startVerifyPatternLock(show_account, "0", null, true);
    }

    /**
     * 进入手势密码验证界面
     *
     * @param show_account 传给验证界面的 show_account 标志
     * @param isLogin      传给验证界面的 islogin 标志
     */
    public void startVerifyPatternLock(boolean show_account, boolean isLogin) {
        startVerifyPatternLock(show_account, "0", null, isLogin);
    }

    /**
     * 进入手势密码验证界面，若验证界面已在栈顶则不再启动
     *
     * @param show_account 传给验证界面的 show_account 标志
     * @param canBack      传给验证界面的 isCanBack 返回键标志
     * @param lineStyle    手势密码轨迹样式（"0"：非箭头；"1"：箭头）
     * @param isLogin      传给验证界面的 islogin 标志
     */
    public void startVerifyPatternLock(boolean show_account, String canBack, String lineStyle, boolean isLogin) {
        if (Utils.isTopActivity(context, VerifyLockPatternActivity.class.getName())) {
            Log.d("jalvirex", "istop");
            return;
        }
        Intent intent = new Intent(context, VerifyLockPatternActivity.class);
        intent.putExtra("account", accountName);
        // A null value is left out rather than put as an extra, so the verify screen sees that
        // extra as absent.
        if (canBack != null) {
            intent.putExtra("isCanBack", canBack);
        }
        if (lineStyle != null) {
            intent.putExtra("lineStyle", lineStyle);
        }
        intent.putExtra("show_account", show_account);
        intent.putExtra("islogin", isLogin);
        context.startActivity(intent);
    }

    /**
     * 自定义手势密码验证失败输错次数
     */
    public void setMaxVerifyCount(int count) {
        // Counts below 1 are ignored. The value is a static field on VerifyLockPatternActivity, so
        // it holds for every later verify screen in this process.
        if (count >= 1) {
            VerifyLockPatternActivity.maxFailures = count;
        }
    }

    /**
     * 设置当前账号
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * 设置用户头像图片路径
     */
    public void setUserImage(String photoPath) {
        // The path is kept in a static field of VerifyLockPatternActivity, not in this manager.
        VerifyLockPatternActivity.photoPath = photoPath;
    }

    /**
     * 设置用户头像图片
     *
     * @param photo 注意，建议不要太大，否则会出现OOM问题
     */
    public void setUserImage(Bitmap photo) {
        VerifyLockPatternActivity.photo = photo;
    }

    /**
     * 获取当前用户手势密码设置状态
     *
     * @return "0"表示未设置手势密码；"1"表示已经设置手势密码；
     */
    public String getPatternLockState() {
        // Reads the preferences on every call, so a pattern just saved by the edit screen is seen
        // at once. For example, accountName "a1" looks up key "gesture_pwd_a1"; an absent or empty
        // value gives "0".
        String pwd = preferences.getString(GESTURE_PWD_PREFIX + accountName, "");
        if (TextUtils.isEmpty(pwd)) {
            return "0";
        }
        return "1";
    }

    /**
     * 取消用户手势密码
     * <p>
     * 若当前用户存在手势密码，则跳转到手势密码验证界面
     * </p>
     *
     * @param gestureListener 回调
     * @param canBack         验证界面的返回键标志
     * @param text            未使用
     * @param lineStyle       手势密码轨迹样式（"0"：非箭头；"1"：箭头）
     */
    public void cancelGestureLock(final GestureListener gestureListener, String canBack, String text, String lineStyle) {
        String status = getPatternLockState();
        // Installed before the state is checked. When no pattern is stored, nothing is launched
        // and none of these callbacks fire.
        VerifyLockPatternActivity.callBack = new VerifyLockPatternActivity.CallBack() {
            @Override
            public void onVerifySucceed() {
                if (gestureListener != null) {
                    // accountName is read when verification succeeds, not when cancel was
                    // requested, so a setAccountName call in between changes which key is removed.
                    // The pattern is removed only when a listener was given.
                    preferences.edit().remove(GESTURE_PWD_PREFIX + accountName).commit();
                    gestureListener.onCancelGestureLock(true);
                }
            }

            @Override
            public void onVerifyFailed() {
                if (null != gestureListener) {
                    gestureListener.onVerifyFailed();
                }
            }

            @Override
            public void onClickForgetPassword() {
                if (null != gestureListener){
                    gestureListener.onClickForgetPassword();
                }
            }

            @Override
            public void onClickUseOtherAccount() {
                if (null != gestureListener) {
                    gestureListener.onClickUseOtherAccount();
                }
            }
        };
        if ("1".equals(status)) {
            // Passes false for both show_account and isLogin.
            startVerifyPatternLock(false, canBack, lineStyle, false);
        }
    }

    /**
     * 设置手势密码，直接跳转到手势密码设置界面
     *
     * @param gestureListener 回调
     */
    public void setGestureLock(final GestureListener gestureListener) {
        // Only the edit callback is set. The no-argument startEditPattenLock passes no lineStyle,
        // so arrows are drawn.
        EditLockPatternActivity.callBack = gestureListener;

        startEditPattenLock();
    }


    /**
     * 设置手势密码，直接跳转到手势密码设置界面
     *
     * @param gestureListener 回调
     * @param position        为"1"时才把 setPosition 传给设置界面
     * @param setPosition     返回键和下一步键的状态（“0”：显示返回键；“1”：显示下一步键；其他：都不显示）
     * @param lineStyle       手势密码轨迹样式（"0"：非箭头；"1"：箭头）
     */
    public void setGestureLock(final GestureListener gestureListener, String position, String setPosition, String lineStyle) {
        EditLockPatternActivity.callBack = gestureListener;

        Intent intent = new Intent(context, EditLockPatternActivity.class);
        // setPosition reaches the edit screen only when position is "1"; otherwise that screen
        // shows neither button.
        if (position != null && position.equals("1")){
            intent.putExtra("position", setPosition);
        }
        if (lineStyle != null) {
            intent.putExtra("lineStyle", lineStyle);
        }
        intent.putExtra("account", accountName);
        context.startActivity(intent);
    }

    /**
     * 修改手势密码
     * <p>
     * 若当前用户存在手势密码，则跳转到手势密码验证界面，验证成功后进入手势密码设置界面
     * </p>
     *
     * @param gestureListener 回调
     * @param canBack         验证界面的返回键标志
     * @param text            未使用
     * @param lineStyle       手势密码轨迹样式（"0"：非箭头；"1"：箭头）
     */
    public void modifyGestureLock(final GestureListener gestureListener, String canBack, String text, String lineStyle) {
        String status = getPatternLockState();
        // Each mismatch on the edit screen reports onModifyGestureLock(false), and a confirmed
        // pattern reports true.
        EditLockPatternActivity.callBack = new EditLockPatternActivity.CallBack() {
            @Override
            public void setPatternLockSucceed() {
                if (gestureListener != null) {
                    gestureListener.onModifyGestureLock(true);
                }
            }

            @Override
            public void setPatternLockFailed() {
                if (gestureListener != null) {
                    gestureListener.onModifyGestureLock(false);
                }
            }
        };
        VerifyLockPatternActivity.callBack = new VerifyLockPatternActivity.CallBack() {
            @Override
            public void onVerifySucceed() {
                // A successful verification opens the edit screen with the default line style. The
                // lineStyle given to this method applies only to the verify screen.
                startEditPattenLock();
            }

            @Override
            public void onVerifyFailed() {
                if (null != gestureListener) {
                    gestureListener.onVerifyFailed();
                }
            }

            @Override
            public void onClickForgetPassword() {
                if (null != gestureListener){
                    gestureListener.onClickForgetPassword();
                }
            }

            @Override
            public void onClickUseOtherAccount() {
                if (null != gestureListener) {
                    gestureListener.onClickUseOtherAccount();
                }
            }
        };
        // When no pattern is stored nothing starts, yet both static callbacks have already been
        // replaced above.
        if ("1".equals(status)) {
            startVerifyPatternLock(false, canBack, lineStyle, false);
        }
    }
    /**
     * 设置手势密码回调接口
     */
    public interface GestureListener extends EditLockPatternActivity.CallBack, VerifyLockPatternActivity.CallBack {
        /**
         * 手势密码是否取消成功
         *
         * @param isSuccess true表示取消成功，false则是取消失败
         */
        void onCancelGestureLock(boolean isSuccess);

        /**
         * 修改手势密码是否成功
         *
         * @param isSuccess true表示设置成功，false则是失败
         */
        void onModifyGestureLock(boolean isSuccess);
    }
}
