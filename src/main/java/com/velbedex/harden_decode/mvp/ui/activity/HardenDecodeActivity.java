/*
 * Hosts the home screen of this feature. It sets up the status bar and layout, places a
 * HardenInfoFragment and an HdBarChartFragment in two containers, and opens HdStocksActivity from
 * the "more" link. Dependencies arrive through HardenDecodeComponent in setupActivityComponent. An
 * EventMessage subscriber writes the data-update note into tvTime.
 */
package com.velbedex.harden_decode.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.di.HardenDecodeComponent;
import com.velbedex.harden_decode.event.EventMessage;
import com.velbedex.harden_decode.mvp.contract.HardenDecodeContract;
import com.velbedex.harden_decode.mvp.presenter.HardenDecodePresenter;
import com.velbedex.harden_decode.mvp.ui.fragment.HardenInfoFragment;
import com.velbedex.harden_decode.mvp.ui.fragment.HdBarChartFragment;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;

import org.simple.eventbus.Subscriber;

/**
 * 首页解盘
 */
public class HardenDecodeActivity extends BaseActivity<HardenDecodePresenter>
        implements HardenDecodeContract.HardenDecodeContractView {

    /**
     * Stays null until view binding runs and becomes null again after unbind, which is why
     * onGetMessage checks it.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.compatTransStatusBar(this, Color.WHITE);
        StatusBarHelper.setStatusBarTextColor(this, true);
        // The returned layout must contain tv_time, frame_layout_list, frame_layout_bar_chart and
        // tv_more_hd, because this class binds or looks up each of them.
        return R.layout.activity_harden_decode;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.hd_home_title);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The false flag sets this list apart from the one in HdStocksActivity, which passes true.
        HardenInfoFragment fragment = HardenInfoFragment.newInstance(false);
        transaction.add(R.id.frame_layout_list, fragment).commit();
        // A second, separate transaction; each commit is scheduled on its own, and the two
        // fragments are added in commit order.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout_bar_chart, HdBarChartFragment.newInstance())
                .commit();
        //查看更多
        findViewById(R.id.tv_more_hd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HdStocksActivity.start(HardenDecodeActivity.this);
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        HardenDecodeComponent.builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    /**
     * This screen shows no loading indicator, so both loading calls do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here instead of reaching the snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Called for each posted EventMessage. An empty message leaves the note unchanged; for the
     * message "abc" the label reads "*注：数据更新于abc".
     */
    @Subscriber
    public void onGetMessage(EventMessage eventMessage) {
        String message = eventMessage.getMessage();
        if (tvTime == null || TextUtils.isEmpty(message)) {
            return;
        }
        tvTime.setText(String.format("*注：数据更新于%s", message));
    }
}
