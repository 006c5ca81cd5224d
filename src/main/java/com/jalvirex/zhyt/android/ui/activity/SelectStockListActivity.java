/*
 * Shows the list of stock-selection strategies in a SelectStockListFragment. It gives the screen a
 * white status bar and toolbar with dark text and a dark back icon.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.ui.fragment.SelectStockListFragment;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;

/**
 * 选股策略
 */
@Route(path = "/activity/select_stock_list")
public class SelectStockListActivity extends BaseBarActivity {
    @Override
    protected void initViews() {
        //改变系统栏颜色，字体深色
        StatusBarHelper.compatTransStatusBar(this, Color.WHITE);
        // Dark status bar text keeps it readable on the white bar set just above.
        StatusBarHelper.setStatusBarTextColor(this, true);

        SelectStockListFragment mineInfoFragment = new SelectStockListFragment();
        FragmentManager fragmentManaer = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManaer.beginTransaction();
        try{
            // The commit allows state loss, so a commit after the state has been saved does not
            // throw.
            transaction.replace(R.id.fl_activity_base_bar_container, mineInfoFragment).commitAllowingStateLoss();
            // The base setup runs first, and the toolbar title, background, icon and text color
            // are set after it.
            super.initViews();
            mToolbarTitle.setText("选股策略");
            mToolbar.setBackgroundResource(R.color.white);
            // The black back icon replaces the default one so it shows on the white toolbar.
            mToolbar.setNavigationIcon(R.mipmap.icon_bar_back_black);
            mToolbarTitle. setTextColor(getResources().getColor(R.color.color_0D0D0D));
        }catch (Exception e){
            e.printStackTrace();
            // If any step throws, the activity finishes.
            finish();
        }
    }
}
