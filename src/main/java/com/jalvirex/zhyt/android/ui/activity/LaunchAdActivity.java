/*
 * Shows a full-screen launch advertisement, loaded from the JSON stored under
 * "json_object_launch_ad", with a skip label that counts down once a second and then opens
 * MainActivity. Each showing lowers the stored play count by one and writes the record back, and
 * LauncherActivity reads that record to decide whether to show the ad again. Waiting out the
 * count, or tapping the skip label when is_support is "1", forwards the incoming extras to
 * MainActivity. Tapping the image opens MainActivity without them and hands the ad record to the
 * dispatcher.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseActivity;
import com.jalvirex.zhyt.android.beans.Bean1108019;
import com.jalvirex.zhyt.android.dispatcher.ZHYWDispatcher;
import com.jalvirex.zhyt.android.utils.ImageCacheUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 启动页广告 Activity
 */

public class LaunchAdActivity extends BaseActivity {

    @BindView(R.id.iv_launch_ad_bg)
    ImageView mIvAdImage;

    @BindView(R.id.tv_launch_ad_skip)
    TextView mTvSkip;

    /**
     * Parsed ad record, assigned in initViews and read by the countdown, the listeners and
     * decrementPlayNum.
     */
    private Bean1108019 adBean;
    /**
     * Holds the countdown subscription so onDestroy can stop it.
     */
    private Disposable countDownDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so the title and
        // fullscreen settings come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initExtra() {}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch_ad;
    }

    @Override
    protected void initData() {
        decrementPlayNum();
    }

    @Override
    protected void initViews() {
        adBean = JsonParseUtil.parseJsonToObject(
                new DatabaseStorage(LaunchAdActivity.this).loadData("json_object_launch_ad"),
                Bean1108019.class);
        // A missing or empty count_down falls back to five seconds. A non-numeric value would make
        // Long.valueOf in startCountDown throw NumberFormatException.
        if (TextUtils.isEmpty(adBean.getCount_down())) {
            adBean.setCount_down("5");
        }
        // The label shows the bare number only until the first tick, which arrives at once and
        // replaces it with the formatted skip text.
        mTvSkip.setText(adBean.getCount_down());
        // The image comes only from the cache. LauncherActivity opens this screen only after the
        // same lookup returned a non-null bitmap.
        Bitmap bitmap = ImageCacheUtil.getInstance().getImage(adBean.getImage_url());
        mIvAdImage.setImageBitmap(bitmap);

        startCountDown();
    }

    private void startCountDown() {
        final Long cd = Long.valueOf(adBean.getCount_down());
        // interval(0, 1s) emits 0, 1, 2 and so on, starting immediately, and take(cd + 1) keeps cd
        // + 1 ticks. With cd = 5 the label reads 5, 4, 3, 2, 1, 0 over about five seconds, and
        // then completion calls jumpToMain. Ticks are produced off the main thread but delivered
        // on it, because they update views.
        countDownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take(cd + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> updateSkipText(cd, aLong))
                .doOnComplete(this::onCountDownFinished)
                .subscribe();
    }

    private void updateSkipText(Long cd, Long aLong) throws Exception {
        // cd - aLong runs from cd down to 0 as the tick index grows.
        mTvSkip.setText(getString(R.string.launch_ad_skip, String.valueOf(cd - aLong)));
    }

    private void onCountDownFinished() throws Exception {
        jumpToMain();
    }

    /**
     * Copies the extras this screen received from LauncherActivity, such as a push message, so
     * that MainActivity.initData still sees them.
     */
    private void jumpToMain() {
        Intent intent = new Intent(LaunchAdActivity.this, MainActivity.class);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void setListeners() {
        // Skip is clickable only when is_support is exactly "1". Otherwise the user must wait for
        // the countdown or tap the ad.
        if ("1".equals(adBean.getIs_support())) {
            mTvSkip.setOnClickListener(this::onSkipClick);
        }
        mIvAdImage.setOnClickListener(this::onAdClick);
    }

    private void onSkipClick(View view) {
        jumpToMain();
    }

    private void onAdClick(View view) {
        // Unlike jumpToMain, this path forwards no extras.
        startActivity(new Intent(LaunchAdActivity.this, MainActivity.class));
        ZHYWDispatcher.getInstance().onAdDispath(LaunchAdActivity.this, adBean);
        finish();
    }

    /**
     * Needs adBean already loaded. For example, play_num "3" becomes "2", and the whole bean is
     * serialized with Jackson back under the same key; LauncherActivity stops showing the ad once
     * it reads "0". An empty play_num means no limit, and nothing is written. A non-numeric value
     * throws NumberFormatException, and if serialization fails the stored count stays unchanged.
     */
    private void decrementPlayNum() {
        String playNumStr = adBean.getPlay_num();
        if (TextUtils.isEmpty(playNumStr)) {
            return;
        }
        Integer playNum = Integer.valueOf(playNumStr);
        adBean.setPlay_num(String.valueOf(--playNum));
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String jsonAdBean = objectMapper.writeValueAsString(adBean);
            DatabaseStorage databaseStorage = new DatabaseStorage(LaunchAdActivity.this);
            databaseStorage.saveData("json_object_launch_ad", jsonAdBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing drops any pending ticks, so onCountDownFinished cannot start MainActivity
        // again after this screen is gone.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }
}
