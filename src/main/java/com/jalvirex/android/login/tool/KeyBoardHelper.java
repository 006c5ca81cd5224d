/*
 * Keeps a bottom view visible above a keyboard by giving a scroll view a negative top margin, then
 * resets the margin to zero when the keyboard goes. Heights come from a global layout listener
 * that measures the system keyboard from the window's visible frame, and from listeners on the
 * framework KeyboardManager instances. Call onCreate once the views exist and onDestroy when the
 * screen ends. The scrollTime and hideTime fields let the two delayed tasks tell a keyboard switch
 * from a real close.
 */
package com.jalvirex.android.login.tool;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.keyboard.KeyboardManager;
import com.android.jalvirex.framework.util.ScreenUtil;

public class KeyBoardHelper {
    private final Activity activity;

    /** 将要跟随键盘显示和隐藏的View */
    private View scrollView;
    private KeyboardManager[] keyboardManagers;
    private View bottomView;
    private int keyboardHeight;

    /**
     * Forces adjust-resize so the visible frame shrinks with the system keyboard, and portrait so
     * the screen height read here stays valid for later measurements.
     */
    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private final int screenHeight;
    private long scrollTime;
    private long hideTime;
    private int previousKeyboardOffset = 0;

    /**
     * The scrollView's layout params must be MarginLayoutParams, since both delayed tasks cast to
     * that type. Passing no KeyboardManager leaves only the system keyboard tracked.
     */
    public void onCreate(View scrollView, View bottomView, KeyboardManager... keyboardManagers) {
        this.scrollView = scrollView;
        this.bottomView = bottomView;
        this.keyboardManagers = keyboardManagers;
        activity.findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        if (keyboardManagers != null) {
            for (KeyboardManager keyboardManager : keyboardManagers) {
                addKeyboardListener(keyboardManager);
            }
        }
    }

    private void addKeyboardListener(KeyboardManager keyboardManager) {
        if (keyboardManager != null) {
            keyboardManager.setKeyboardVisibleListener(new KeyboardManager.KeyboardVisibleListener() {
                @Override
                public void onShow(int height) {
                    scrollLayout(scrollView, bottomView, height);
                    // Stored for refreshLayout. onDismiss sets it to -1, so refreshLayout does
                    // nothing while no framework keyboard is up.
                    keyboardHeight = height;
                }

                @Override
                public void onDismiss(int height) {
                    restoreLayout(scrollView);
                    keyboardHeight = -1;
                }
            });
        }
    }

    public void onDestroy() {
        View contentView = activity.findViewById(android.R.id.content);
        // removeOnGlobalLayoutListener exists only from API 16, so on older versions the listener
        // stays registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        if (keyboardManagers != null && keyboardManagers.length > 0) {
            for (KeyboardManager keyboardManager : keyboardManagers) {
                if (keyboardManager != null && keyboardManager.isShowing()) {
                    keyboardManager.dismiss();
                }
            }
        }
    }

    private boolean isAnyKeyboardShowing(KeyboardManager[] keyboardManagers) {
        if (keyboardManagers != null) {
            for (KeyboardManager keyboardManager : keyboardManagers) {
                if (keyboardManager != null && keyboardManager.isShowing()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reapplies the shift using the last framework keyboard height. The system keyboard's height
     * is never stored in the field, so that keyboard is not covered here.
     */
    public void refreshLayout() {
        if (keyboardHeight > 0) {
            scrollLayout(scrollView, bottomView, keyboardHeight);
        }
    }

    /** 当键盘显示时，执行此方法，使View上移布局以适应键盘 */
    public void scrollLayout(final View scrollView, final View bottomView, final int keyboardHeight) {
        this.scrollTime = System.currentTimeMillis();
        //使当前需要跟随键盘显示或隐藏的View在键盘弹出后显示出来，将之上移一定的高度，此方法中影响的只是上面随键盘显示和隐藏的View，并不影响界面上其他图标的顶部展现
        JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] outLocation = new int[2];
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
                int topMargin = lp.topMargin;
                bottomView.getLocationOnScreen(outLocation);
                int canMoveHeight = (int) ScreenUtil.getScreenHeight(activity) - outLocation[1] - bottomView.getHeight();
                // Take a 1920 screen and a bottomView with top 1500 and height 100, which gives
                // canMoveHeight 320. A keyboard of 800 then moves the margin from 0 to -480. On a
                // repeat call bottomView sits at 1020, so canMoveHeight is 800 and the margin
                // stays -480. A keyboard of 200 would give +120, which is clamped to 0, so the
                // margin is never positive.
                topMargin = topMargin - (keyboardHeight - canMoveHeight);
                lp.topMargin = topMargin > 0 ? 0 : topMargin;
                scrollView.setLayoutParams(lp);
            }
        }, 10);
    }

    /**
     * 当键盘收起时执行，使UI布局整体回到原来的位置，适应键盘收起
     */
    private void restoreLayout(final View scrollView) {
        hideTime = System.currentTimeMillis();
        // Suppose the hide is at 1000 ms and a scroll follows at 1030 ms, a gap of 30 within 50.
        // The margin is then kept because the keyboard is being switched. With no scroll since the
        // hide, scrollTime <= hideTime and the margin is reset.
        JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //如果键盘突然收起又展开，则判定为在切换键盘，此时不应该布局恢复
                if (scrollTime <= hideTime || scrollTime - hideTime > 50) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
                    if (lp.topMargin != 0) {
                        lp.topMargin = 0;
                        scrollView.setLayoutParams(lp);
                    }
                }
            }
        }, 50);
    }

    /**
     * Hides the system keyboard through the decor view's window token, then dismisses each
     * framework keyboard that is showing.
     */
    public void closeKeyBoard(Activity activity) {
        //主动关闭键盘
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        if (keyboardManagers != null && keyboardManagers.length > 0) {
            for (KeyboardManager keyboardManager : keyboardManagers) {
                if (keyboardManager != null && keyboardManager.isShowing()) {
                    keyboardManager.dismiss();
                }
            }
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // The screen height taken at construction minus the visible frame's bottom is treated
            // as the system keyboard height. This local shadows the keyboardHeight field and does
            // not update it.
            int keyboardHeight = screenHeight - r.bottom;
            // Acts only when the value changes, so repeated layout passes with the same height do
            // nothing. previousKeyboardOffset is updated after every pass either way.
            if (keyboardHeight != previousKeyboardOffset) {
                if (keyboardHeight != 0) {
                    scrollLayout(scrollView, bottomView, keyboardHeight);
                } else {
                    // While a framework keyboard is still showing, the shift is left for that
                    // keyboard's onDismiss listener to restore.
                    if (!isAnyKeyboardShowing(keyboardManagers)) {
                        //执行键盘收起之后的动作
                        restoreLayout(scrollView);
                    }
                }
            }
            previousKeyboardOffset = keyboardHeight;
        }
    };

}
