/*
 * Checks a drawn gesture against the pattern saved for an account and reports the outcome through
 * a static callback. Intent extras set the account, the login mode, the back button, the back
 * behaviour and the arrow style. Static fields set elsewhere give the failure limit, the avatar
 * bitmap or path, and the callback. Each finished pattern is turned into a string and compared
 * with the "gesture_pwd_" entry in the "lock_pattern" preferences. A miss raises a per-account
 * counter stored there, and reaching the limit wipes both entries.
 */
package com.android.thinkive.gesturelock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jalvirex.framework.CoreApplication;
import com.android.thinkive.viewlibrary.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyLockPatternActivity extends Activity implements LockPatternView.OnPatternListener {

    private final static String TAG = "GestureLock";
    /**
     * Failure limit shared by every instance. A success removes the counter, so with the default 5
     * it takes five misses in a row to end verification.
     */
    protected static int maxFailures = 5;
    /**
     * Static so the launching code can set it before starting the screen. initViews uses the ready
     * bitmap in photo before this path.
     */
    protected static String photoPath;
    protected static Bitmap photo;
    /**
     * Each use below checks for null, so without a callback the screen still finishes but reports
     * nothing.
     */
    protected static CallBack callBack;
    /**
     * The handler's message code for the delayed clear, 1 << 12 = 4096. onDestroy removes it so no
     * pending clear reaches the view after teardown.
     */
    private final int clearPatternMessage = 1 << 12;
    /**
     * Holds the count most recently read from preferences; showWrongPatternFeedback uses it to
     * work out the tries left.
     */
    private int failedAttempts = 0;
    private boolean showAccount = false;
    private LockPatternView patternView;
    private SharedPreferences preferences;
    private String account;
    private String canBack;
    private boolean isLogin;
    private String storedPattern;
    private TextView accountText, useOtherAccountView, forgetPasswordView, backView;
    private CircleThumbnail thumbnail;
    /**
     * Ignores the message code and clears the drawn pattern. In this class it is only sent the
     * delayed message queued after a wrong attempt.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            patternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_vlb_activity_verify_lock_pattern);
        account = getIntent().getStringExtra("account");
        canBack = getIntent().getStringExtra("isCanBack");
        // islogin defaults to true. Login mode shows the account and avatar; otherwise the screen
        // asks for the gesture password and offers only the forget option.
        isLogin = getIntent().getBooleanExtra("islogin", true);
        // If reading this extra fails, showAccount keeps its false default.
        try {
            showAccount = getIntent().getBooleanExtra("show_account", false);
        } catch (Exception e) {
        }
        // Views must exist before the listener is bound, since bindPatternListener uses
        // patternView.
        initViews();
        bindPatternListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(clearPatternMessage);
        patternView.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preferences are fetched on every resume, before touches can reach onPatternDetected,
        // which reads them.
        loadPreferences();
        if (isLogin) {
            // A matching mobile number is masked to its first three and last four characters, e.g.
            // 13812345678 shows as 138****5678.
            if (isMobile(account))
                accountText.setText(account.substring(0, 3) + "****"
                        + account.substring(7, account.length()));
            else
                accountText.setText(account);
            thumbnail.setVisibility(View.VISIBLE);
        } else {
            accountText.setText("请输入密码");
            thumbnail.setVisibility(View.GONE);
        }
        // Resets the colour to the normal blue, undoing the red that showWrongPatternFeedback
        // sets.
        accountText.setTextColor(Color.parseColor("#1199EE"));
    }

    private void initViews() {
        backView = (TextView)findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The back button shows only when isCanBack is exactly "1".
        if(canBack != null && canBack.equals("1")){
            backView.setVisibility(View.VISIBLE);
        }else {
            backView.setVisibility(View.GONE);
        }

        accountText = (TextView) this.findViewById(R.id.tv_account);
        patternView = ((LockPatternView) this.findViewById(R.id.lock_pattern_view));
        patternView.setDefaultInnerCircleColor(Color.parseColor("#EEEEEE"));
        patternView.setDefaultOuterCircleColor(Color.parseColor("#EEEEEE"));
        patternView.setTouchedInnerCircleColor(Color.parseColor("#1199EE"));
        patternView.setTouchedOuterCircleColor(Color.parseColor("#1199EE"));
        patternView.setErrorInnerCircleColor(Color.RED);
        patternView.setErrorOuterCircleColor(Color.RED);
        String lineStyle = getIntent().getStringExtra("lineStyle");
        // lineStyle "0" gives the direction arrows colour 0x00000000, which has zero alpha and so
        // hides them in both the normal and error states. Any other value, or no extra, draws them
        // blue and red.
        if (lineStyle != null && lineStyle.equals("0")) {
            patternView.setMoveAspectArrowColor(0x00000000);
            patternView.setErrorAspectArrorColor(0x00000000);
        } else {
            patternView.setMoveAspectArrowColor(Color.parseColor("#1199EE"));
            patternView.setErrorAspectArrorColor(Color.RED);
        }
        patternView.setMovePathLineWidth(4);

        useOtherAccountView = (TextView) this.findViewById(R.id.tv_use_other_account);
        useOtherAccountView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In login mode this button just hands off to the callback to switch accounts.
                // Otherwise it works as "forget gesture": it clears the stored pattern and failure
                // count, but only when a callback is set.
                if (isLogin) {
                    if (callBack != null)
                        callBack.onClickUseOtherAccount();
                } else {
                    if (callBack != null) {
                        preferences.edit().remove("gesture_pwd_" + account).remove(GestureLockManager.GESTURE_FAIL_PREFIX + account).commit();
                        callBack.onClickForgetPassword();
                    }
                }
                // Finishes whether or not a callback was set.
                VerifyLockPatternActivity.this.finish();
            }
        });

        forgetPasswordView = (TextView) this.findViewById(R.id.tv_forget_password);
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // Clears the saved pattern and its failure count before notifying, so a new
                    // gesture starts from a zero count.
                    preferences.edit().remove("gesture_pwd_" + account).remove(GestureLockManager.GESTURE_FAIL_PREFIX + account).commit();
                    callBack.onClickForgetPassword();
                }
                VerifyLockPatternActivity.this.finish();
            }
        });
        if (isLogin) {
            useOtherAccountView.setText(R.string.use_other_account_login);
            forgetPasswordView.setVisibility(View.VISIBLE);
        } else {
            useOtherAccountView.setText(R.string.forget_gesture_pwd);
            forgetPasswordView.setVisibility(View.GONE);
        }
        thumbnail = (CircleThumbnail) findViewById(R.id.account_large_photo);
        // The avatar comes from the ready bitmap first, then from an http(s) URL fetched in the
        // background, then from a local file path. With none of these set, it is hidden.
        if (photo != null) {
            thumbnail.setImage(photo);
        }else if (!TextUtils.isEmpty(photoPath)) {
            if (photoPath.startsWith("http://") || photoPath.startsWith("https://")) {
                new ImageDownloadTask().execute(photoPath);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                thumbnail.setImage(bitmap);
            }
        }else {
            thumbnail.setVisibility(View.GONE);
        }
    }

    /**
     * The pattern accepts exactly 11 characters starting with 1. For example, 13812345678 matches
     * but 12812345678 does not.
     */
    public static boolean isMobile(String mobiles) {
        Pattern p = Pattern
                .compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public void onBackPressed() {
        // With show_account set, back calls the application-wide exit instead of the default back
        // handling.
        if (showAccount) {
            CoreApplication.getInstance().exit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    private void loadPreferences() {
        preferences = getSharedPreferences("lock_pattern",
                Context.MODE_PRIVATE);
    }

    private void bindPatternListener() {
        patternView.setOnPatternListener(this);
    }

    public void onPatternStart() {

    }

    public void onPatternCleared() {

    }

    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    /**
     * On a match, the failure counter is removed, the callback hears of the success, and the
     * screen finishes with a toast.
     */
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        String gestureStr = LockPatternView.patternToString(pattern);
        storedPattern = preferences.getString("gesture_pwd_" + account, "");
        if (gestureStr.equals(storedPattern)) {
            preferences.edit().remove(GestureLockManager.GESTURE_FAIL_PREFIX + account).commit();
            if (callBack != null)
                callBack.onVerifySucceed();
            onVerifySuccess();
        } else {
            // The count is kept per account in the preferences, so a turned or reopened screen
            // goes on from it.
            failedAttempts = preferences.getInt(GestureLockManager.GESTURE_FAIL_PREFIX + account, 0) + 1;
            preferences.edit().putInt(GestureLockManager.GESTURE_FAIL_PREFIX + account, failedAttempts).commit();
            // With maxFailures 5, counts 1 to 4 show 4 down to 1 tries left. At count 5 the saved
            // pattern and counter are wiped, onVerifyFailed is called and the screen finishes.
            if (isAttemptsExhausted(failedAttempts)) {
                showToast("你的手势密码已经失效，请重新登录！");
                preferences.edit().remove("gesture_pwd_" + account).remove(GestureLockManager.GESTURE_FAIL_PREFIX + account).commit();
                if (callBack != null)
                    callBack.onVerifyFailed();
                finish();
            }
            showWrongPatternFeedback();
        }
    }

    private boolean isAttemptsExhausted(int failedAttempts) {
        // Uses >= so that a limit lowered below a stored count still triggers on the next miss.
        return failedAttempts >= maxFailures;
    }

    private void showWrongPatternFeedback() {
        // The resource string gets maxFailures minus the stored count, e.g. 5 − 2 = 3 after the
        // second miss.
        String text = String.format(getResources().getString(R.string.unlock_pattern_fail),
                maxFailures - failedAttempts);
        accountText.setText(text);
        accountText.setTextColor(Color.RED);
        Animation shakeAnimator = AnimationUtils.loadAnimation(this,
                R.anim.shake);
        accountText.startAnimation(shakeAnimator);
        // The wrong pattern stays shown in the error colours for 500 ms, then the handler clears
        // it for the next try.
        patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        handler.sendEmptyMessageDelayed(clearPatternMessage, 500L);
    }

    private void onVerifySuccess() {
        showToast(getString(R.string.unlock_pattern_suc));
        Log.i("GestureDebug", "----in LockPatternCorrect--this->" + this);
        VerifyLockPatternActivity.this.finish();
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Implemented by the launching code and set in the static callBack. Each method is called just
     * before this screen finishes.
     */
    interface CallBack {

        void onClickForgetPassword();

        void onVerifySucceed();

        void onVerifyFailed();

        void onClickUseOtherAccount();
    }

    /**
     * Fetches the avatar off the main thread and shows it in onPostExecute. If an I/O error
     * occurs, the result passed on is null.
     */
    class ImageDownloadTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            thumbnail.setImage(result);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            URL myFileUrl = null;
            Bitmap bitmap = null;
            try {
                myFileUrl = new URL(params[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the stream a second time and disconnects. This covers the paths where an
                // exception skipped the earlier close.
                try {
                    if (is != null)
                        is.close();
                    if (conn != null)
                        conn.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }
    }
}
