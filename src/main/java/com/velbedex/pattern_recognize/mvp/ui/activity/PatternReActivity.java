/*
 * Hosts a two-tab screen in which each tab is a PatternReListFragment, created with argument 0 or
 * 1, shown in a ViewPager linked to a TabLayout. setupActivityComponent runs the Dagger component,
 * which fills the presenter and the injected tab titles. initView styles the status bar and
 * returns the layout to inflate. initData then sets the screen title and builds the pager. That
 * build needs the titles field to be injected first, because it hands the titles to
 * MyViewPagerAdapter together with the fragment list. The remaining view callbacks route messages
 * to a snackbar, start activities through ArmsUtils, or finish the activity.
 */
package com.velbedex.pattern_recognize.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.velbedex.pattern_recognize.R;
import com.velbedex.pattern_recognize.R2;
import com.velbedex.pattern_recognize.di.DaggerPatternReActivityComponent;
import com.velbedex.pattern_recognize.mvp.contract.PatternReContract;
import com.velbedex.pattern_recognize.mvp.presenter.PatternReActivityPresenter;
import com.velbedex.pattern_recognize.mvp.ui.fragment.PatternReListFragment;
import com.velbedex.witinvest.commonres.base.MyViewPagerAdapter;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PatternReActivity extends BaseActivity<PatternReActivityPresenter> implements PatternReContract.PatternReActivityView {
    /**
     * Tab labels supplied by PatternReActivity_MembersInjector. They stay null until
     * setupActivityComponent has run the injection, and they are passed unchanged to
     * MyViewPagerAdapter.
     */
    @Inject
    ArrayList<String> titles;
    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    /**
     * Created lazily in setupViewPager. It is never rebuilt once it is set, so the same two
     * fragment instances are reused.
     */
    List<Fragment> fragments;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Sets a white status bar and switches its text colour mode. The returned id is the layout
        // the base activity inflates for this screen.
        StatusBarHelper.compatTransStatusBar(this, Color.WHITE);
        StatusBarHelper.setStatusBarTextColor(this, true);
        return R.layout.activity_pattern_re;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.pr_moudle_name);
        setupViewPager();
    }


    /**
     * 设置适配器
     */
    private void setupViewPager() {
        // The null check means a repeated call to setupViewPager does not add a third and fourth
        // fragment. It keeps the list at exactly the two pages, 0 and 1.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(PatternReListFragment.newInstance(0));
            fragments.add(PatternReListFragment.newInstance(1));
        }

        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit of 5 is larger than the two pages, so once both pages are created, neither is
        // destroyed when the user swipes between them.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(myViewPagerAdapter);
        // The tabs are filled from the adapter already set on the pager, so this call comes after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.public_color_FFFFFF)));
        tabLayout.setTabIndicatorFullWidth(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Rejects a null message before handing it to ArmsUtils for display as a snackbar.
     */
    @Override
    public void showMessage(@NonNull String message) {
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
     * Builds the Dagger component from the app component and this view, then injects into this
     * activity. The injection sets mPresenter and titles.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPatternReActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .bindComponent(appComponent)
                .bindView(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the activity itself, as required by the view contract.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
