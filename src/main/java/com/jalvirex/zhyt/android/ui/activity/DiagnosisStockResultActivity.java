/*
 * Shows a stock diagnosis result fragment with a white status bar and dark status text, and passes
 * the code extra of its intent on to the fragment as an argument. The toolbar is styled white with
 * a black back icon and dark title, after super.initViews().
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.DiagnosisStockResultFragment;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;

/**
 * 诊股结果页面
 */
public class DiagnosisStockResultActivity extends BaseBarActivity {
    @Override
    protected void initViews() {
        StatusBarHelper.compatTransStatusBar(this, Color.parseColor("#ffffff"));
        StatusBarHelper.setStatusBarTextColor(this, true);
        DiagnosisStockResultFragment fragment = new DiagnosisStockResultFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("code", getIntent().getStringExtra("code"));
        // Arguments are set before the commit, so the fragment can read code when it is created; a
        // missing extra is passed on as null.
        fragment.setArguments(bundle);
        try {
            transaction.replace(R.id.fl_activity_base_bar_container, fragment).commitAllowingStateLoss();
            super.initViews();
            mToolbarTitle.setText("诊股结果");
            mToolbar.setBackgroundResource(R.color.white);
            mToolbar.setNavigationIcon(R.mipmap.icon_bar_back_black);
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color_0D0D0D));

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }
}
