/*
 * Shows the full list screen opened from the home page's "more" link. It adds a HardenInfoFragment
 * with its flag set to true into frame_layout_index. When an EventMessage arrives, it writes the
 * data-update note into tvDate. It declares no presenter and its component setup is empty, so this
 * activity requests no injection.
 */
package com.velbedex.harden_decode.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.event.EventMessage;
import com.velbedex.harden_decode.mvp.ui.fragment.HardenInfoFragment;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;

import org.simple.eventbus.Subscriber;

/**
 * 查看更多
 */
public class HdStocksActivity extends BaseActivity {

    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Accepts any Context; the intent carries no extras because this screen reads none.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HdStocksActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.compatTransStatusBar(this, Color.WHITE);
        StatusBarHelper.setStatusBarTextColor(this, true);
        return R.layout.activity_hd_stocks;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.hd_harden_info);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_layout_index, HardenInfoFragment.newInstance(true))
                .commit();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Same rule as the home screen: a null view or an empty message leaves the note as it was, and
     * the message "abc" gives "*注：数据更新于abc".
     */
    @Subscriber
    public void onGetMessage(EventMessage eventMessage) {
        String message = eventMessage.getMessage();
        if (tvDate == null || TextUtils.isEmpty(message)) {
            return;
        }
        tvDate.setText(String.format("*注：数据更新于%s", message));
    }
}
