/*
 * Hosts a TabLayout over a ViewPager whose three pages are HIStocksFragment instances for tab
 * types 0, 1 and 2, all sharing this fragment's isFull argument. Dagger injects the tab titles.
 * initData builds the page list once, then on each view creation wraps it with the titles in a new
 * MyViewPagerAdapter on the child fragment manager and links the tabs to the pager. The loading
 * and lifecycle callbacks are empty, so this screen shows no spinner of its own.
 */
package com.velbedex.harden_decode.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.di.DaggerHardenInfoComponent;
import com.velbedex.harden_decode.mvp.contract.HardenInfoContract;
import com.velbedex.harden_decode.mvp.presenter.HardenInfoPresenter;
import com.velbedex.witinvest.commonres.base.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * <pre>
 *     desc   : 入口 tabs 等
 * </pre>
 */
public class HardenInfoFragment extends BaseFragment<HardenInfoPresenter> implements HardenInfoContract.HardenInfoContractView {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @Inject
    ArrayList<String> tabTitles;
    /**
     * The list lives on the fragment instance rather than the view, so it outlives view recreation
     * and the same three child fragments are handed to each new adapter.
     */
    List<Fragment> pages;

    public static HardenInfoFragment newInstance(boolean isFull) {
        HardenInfoFragment fragment = new HardenInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFull", isFull);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupViewPager() {
        // pager
        if (pages == null) {
            // getArguments() must be non-null, which newInstance ensures; isFull falls back to
            // false.
            boolean isFull = getArguments().getBoolean("isFull", false);
            pages = new ArrayList<>();
            pages.add(HIStocksFragment.newInstance(0, isFull));
            pages.add(HIStocksFragment.newInstance(1, isFull));
            pages.add(HIStocksFragment.newInstance(2, isFull));
        }
        // The child fragment manager nests the page fragments under this fragment, so they follow
        // its lifecycle.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager(), pages, tabTitles);
        // A limit of 5 is more than the two neighbours any of three pages can have. All three
        // pages are therefore created when the adapter is set, and each starts its own first load
        // right away.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        // tab
        tabLayout.setupWithViewPager(viewPager);
        // 去除指示器波纹
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.public_color_FFFFFF)));
        // Once setupWithViewPager has built tabs from the adapter's titles, this sizes the
        // indicator to each tab's content instead of the full tab width.
        tabLayout.setTabIndicatorFullWidth(false);
        // 滑动监听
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

    @Nullable
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupViewPager();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_harden_info, container, false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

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

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // This component's builder uses appComponent and view as method names. Injection fills
        // mPresenter and tabTitles before initData reads them.
        DaggerHardenInfoComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }
}
