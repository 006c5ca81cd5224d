/*
 * Runs the two-step screen where a user draws a new gesture pattern and then draws it again to
 * confirm it. Drawn patterns arrive through the OnPatternListener callbacks. onPatternDetected
 * rejects patterns of fewer than four cells, keeps the first accepted one in the pattern field,
 * and hands each outcome to processStep. A confirmed match is written to the "lock_pattern"
 * preferences under GESTURE_PWD_PREFIX plus the account from the intent. The static callBack,
 * which callers assign before starting this activity, hears of success and of each mismatch, and a
 * mismatch locks input until a delayed handler message clears the grid.
 */
package com.android.thinkive.gesturelock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.viewlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码设置界面
 */
public class EditLockPatternActivity extends Activity implements
        LockPatternView.OnPatternListener, View.OnClickListener {

    /**
     * 日志输出标志
     **/
    private static final String LOG_TAG = "GestureLock";

    private static final int STEP_FIRST_INPUT = 1; // 第一次输入样式
    private static final int STEP_CONFIRMED = 2; // 再次确认按下的样式
    private static final int STEP_MISMATCH = 3; // 与第一次输入的样式不一致
    private static final int MSG_RESET_PATTERN = 0x1000;

    private String account = ""; // 记录用户账号
    /**
     * Static so a caller can set it before launching the activity. Nothing here clears it, so the
     * last listener assigned is the one notified.
     */
    protected static CallBack callBack;

    private LockPatternView lockPatternView;
    private LockPatternIndicator indicator;
    private TextView tipText;
    private TextView resetText;

    //当前的手势样式
    private List<LockPatternView.Cell> pattern = null;

    /**
     * Opened on the same "lock_pattern" file that GestureLockManager reads, so a pattern saved
     * here is seen by its state checks.
     */
    private SharedPreferences preferences;

    /**
     * Holds the "position" extra: "0" shows the back button, "1" shows the next button, and null
     * or any other value shows neither.
     */
    private String position;

    /**
     * 设置手势密码界面接口回调
     */
    interface CallBack {
        /**
         * 密码设置成功
         */
        void setPatternLockSucceed();

        /**
         * 密码设置失败
         */
        void setPatternLockFailed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_vlb_activity_edit_lock_pattern);

        // May be null when the extra is absent. It is only used to build the preference keys in
        // processStep.
        account = getIntent().getStringExtra("account");

        position = getIntent().getStringExtra("position");

        // Must run after position is read, because initViews decides from it which button to show.
        initViews();
        bindListeners();

        preferences = getSharedPreferences("lock_pattern",
                Context.MODE_PRIVATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending reset message so the delayed handler cannot reach lockPatternView after
        // it is cleared just below.
        handler.removeMessages(MSG_RESET_PATTERN);
        lockPatternView.clear();
        indicator.clear();
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        TextView back = (TextView) findViewById(R.id.back);
        TextView next = (TextView) findViewById(R.id.next);
        //判断返回键还是下一步键是否显示
        if (position != null && position.equals("0")) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
        } else if (position != null && position.equals("1")) {
            next.setVisibility(View.VISIBLE);
            next.setOnClickListener(this);
        }

        lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        indicator = (LockPatternIndicator) findViewById(R.id.lock_pattern_indicator);
        tipText = (TextView) findViewById(R.id.tv_tip);
        resetText = (TextView) findViewById(R.id.tv_reset);

        lockPatternView.setDefaultInnerCircleColor(Color.parseColor("#EEEEEE")); // 灰色
        lockPatternView.setDefaultOuterCircleColor(Color.parseColor("#EEEEEE")); // 灰色
        lockPatternView.setTouchedInnerCircleColor(Color.parseColor("#1199EE")); // 蓝色
        lockPatternView.setTouchedOuterCircleColor(Color.parseColor("#1199EE")); // 蓝色
        lockPatternView.setErrorInnerCircleColor(Color.RED); // 红色
        lockPatternView.setErrorOuterCircleColor(Color.RED); // 红色
        String lineStyle = getIntent().getStringExtra("lineStyle");
        // Line style "0" sets the arrow colours to 0, a fully transparent ARGB value, so no arrows
        // show. Any other value, or no extra at all, draws blue arrows, and red ones on error.
        if (lineStyle != null && lineStyle.equals("0")) {
            lockPatternView.setMoveAspectArrowColor(0);
            lockPatternView.setErrorAspectArrorColor(0);
        } else {
            lockPatternView.setMoveAspectArrowColor(Color.parseColor("#1199EE"));
            lockPatternView.setErrorAspectArrorColor(Color.RED);
        }
        lockPatternView.setMovePathLineWidth(4);
        indicator.setIndicatorHighLightColor(Color.parseColor("#1199EE")); // 蓝色
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        } else if (view.getId() == R.id.next) {
            finish();
        }
    }

    /**
     * 绑定单击事件监听器
     */
    private void bindListeners() {
        if (lockPatternView != null) {
            lockPatternView.setOnPatternListener(this);
        }

        // 绑定"重置手势密码"监听事件
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the first-input step. The indicator is emptied and pattern is set to
                // null, so the next drawn pattern is stored as a new first entry.
                tipText.setText(R.string.set_lock_pattern);
                tipText.setTextColor(Color.parseColor("#F98F12"));
                resetText.setText(R.string.set_gesture_pwd_reason);
                indicator.clearLockPatternIndicator();
                indicator.postInvalidate();
                pattern = null;
            }
        });
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> p) {
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> p) {
        // A pattern of fewer than four cells is rejected without touching the stored first
        // pattern, so the user can retry at either step.
        if (p.size() < 4) {
            tipText.setText(R.string.set_lock_pattern_too_short);
            tipText.setTextColor(Color.RED);
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        } else {
            if (pattern == null) {
                // Copied, so the stored first pattern does not depend on the list object the view
                // passes in.
                pattern = new ArrayList<LockPatternView.Cell>(p);
                processStep(STEP_FIRST_INPUT);
            } else {
                // List.equals compares position by position, so the same cells drawn in a
                // different order count as a mismatch.
                if (pattern != null && pattern.equals(p)) {
                    processStep(STEP_CONFIRMED);
                } else {
                    processStep(STEP_MISMATCH);
                }
            }
        }
    }

    /**
     * 处理过程
     *
     * @param step ： 1，首次路线 ； 2，重复确认路线 ； 3，错误路线
     */
    private void processStep(int step) {
        switch (step) {
            case STEP_FIRST_INPUT:
                lockPatternView.clearPattern();
                tipText.setText(R.string.set_lock_pattern_again);
                resetText.setText(R.string.reset_gesture_pwd);
                resetText.setClickable(true);
                // Shows the accepted first pattern on the small indicator grid as a preview.
                indicator.setPatternPwd(LockPatternView.patternToString(pattern));
                break;
            case STEP_CONFIRMED:
                lockPatternView.disableInput();
                showToast(getString(R.string.set_gesture_pwd_suc));
                String currentPassword = LockPatternView.patternToString(pattern);
                // The old pattern is removed, then the new pattern and the cleared failure count
                // are written. commit is synchronous, so both writes finish before the callback
                // and finish() run, and a listener that reads the preferences sees the new value.
                String originPwd = preferences.getString(GestureLockManager.GESTURE_PWD_PREFIX + account, "");
                if (null != originPwd && !originPwd.equals("")) {
                    preferences.edit().remove(GestureLockManager.GESTURE_PWD_PREFIX + account).commit();
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(GestureLockManager.GESTURE_PWD_PREFIX + account, currentPassword);
                // A new pattern starts with no wrong tries counted against it.
                editor.remove(GestureLockManager.GESTURE_FAIL_PREFIX + account);
                editor.commit();
                if (callBack != null) {
                    callBack.setPatternLockSucceed();
                }
                finish();
                break;
            case STEP_MISMATCH:
                tipText.setText(R.string.set_lock_pattern_inconsistent);
                tipText.setTextColor(Color.RED);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
                tipText.startAnimation(animation);
                lockPatternView.disableInput();
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // After 500 ms the handler clears the drawing and re-enables input. The pattern
                // field is kept, so the next try is compared with the same first pattern.
                handler.sendEmptyMessageDelayed(MSG_RESET_PATTERN, 500);
                if (callBack != null) {
                    // Fires on every mismatch, not once per screen. In GestureLockManager's modify
                    // flow this becomes onModifyGestureLock(false).
                    callBack.setPatternLockFailed();
                }
                break;
            default:
                break;
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Handles only the delayed reset message. The handler is created while the activity is being
     * built on the main thread, so it runs there and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            lockPatternView.clearPattern();
            lockPatternView.enableInput();
        }
    };
}
