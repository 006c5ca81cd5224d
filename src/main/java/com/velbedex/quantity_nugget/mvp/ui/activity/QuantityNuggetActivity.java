/*
 * Builds a screen with a banner carousel, five tabbed stock-list fragments and a search box.
 * Dagger fills the layout manager, banner adapter, banner data and tab titles in
 * setupActivityComponent, and ButterKnife binds the views. initData then sets up the tabs, the
 * banner and the search box in that order. Each search keyword goes to the fragment on the current
 * tab as a Message with what = 1 and a "Keyword" string. When a fragment reports its last page
 * while the banner is visible, the explain checkbox is checked, and onChange then hides the
 * banner.
 */
package com.velbedex.quantity_nugget.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.velbedex.quantity_nugget.component.DaggerQuantityNuggetComponent;
import com.velbedex.quantity_nugget.mvp.contract.QuantityNuggetContract;
import com.velbedex.quantity_nugget.mvp.presenter.QuantityNuggetPresenter;
import com.velbedex.quantity_nugget.mvp.ui.fragment.QnStocksFragment;
import com.velbedex.witinvest.commonres.base.MyViewPagerAdapter;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.BannerPageAdapter;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.RecyclerViewPager;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.ViewPagerIndicator;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;
import com.velbedex.witinvest.commonsdk.helper.ViewHelper;
import com.velbedex.witinvest.quantitynugget.R;
import com.velbedex.witinvest.quantitynugget.R2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QuantityNuggetActivity extends BaseActivity<QuantityNuggetPresenter> implements QuantityNuggetContract.View2, QnStocksFragment.LoadMoreListener {


    @BindView(R2.id.recycler_view_pager)
    RecyclerViewPager recyclerViewPager;
    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    BannerPageAdapter bannerPageAdapter;
    @Inject
    List<String> bannerData;
    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.edit_search)
    EditText editSearch;
    @BindView(R2.id.cb_explain)
    CheckBox cbExplain;
    @Inject
    ArrayList<String> tabTitles;
    /**
     * Created once in initTabs and set back to null in onDestroy; searchKeyword does nothing while
     * it is null.
     */
    List<Fragment> fragments;
    @BindView(R2.id.ll_indicator)
    LinearLayout llIndicator;
    @BindView(R2.id.rl_banner)
    RelativeLayout rlBanner;

    /**
     * Two paths reach searchKeyword: every text change, and the keyboard's search action.
     */
    private void initSearch() {

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the close icon while there is any text and removes it when the box is
                // empty.
                if (charSequence.length() > 0) {
                    Drawable rightDrawable = ContextCompat.getDrawable(
                            QuantityNuggetActivity.this, R.drawable.public_search_close);
                    // setCompoundDrawables draws with the drawable's own bounds, so without this
                    // call the icon would have zero size and stay invisible.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    editSearch.setCompoundDrawables(null, null, rightDrawable, null);
                } else {
                    editSearch.setCompoundDrawables(null, null, null, null);
                }
                // Runs on every keystroke, clearing included, so clearing the box sends an empty
                // keyword to the current fragment.
                searchKeyword(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = textView.getText().toString().trim();
                    // Unlike the text watcher, the search key only forwards a non-empty keyword,
                    // but it hides the keyboard either way.
                    if (!TextUtils.isEmpty(keyword)) {
                        searchKeyword(keyword);
                    }
                    ViewHelper.hideSoftKeyboard(getHostActivity());
                }


                // Returns true for every editor action, not only search, so all of them are
                // consumed here.
                return true;
            }
        });
        ViewHelper.eidtTextViewAddRightDrawableClean(editSearch);
    }

    /**
     * The adapter gets its data before it is attached. The indicator is sized from
     * bannerData.size(), so it has one entry per banner page.
     */
    private void initBanner(){
        bannerPageAdapter.setDatas(bannerData);
        ArmsUtils.configRecyclerView(recyclerViewPager, layoutManager);
        recyclerViewPager.setAdapter(bannerPageAdapter);
        recyclerViewPager.setHasFixedSize(true);
        recyclerViewPager.setLongClickable(true);
        recyclerViewPager.setSinglePageFling(false);
        ViewPagerIndicator indicator= new ViewPagerIndicator(getHostActivity(),bannerData.size(),R.drawable.public_indecator_gray,llIndicator);

        // Forwards the new page index to the indicator, e.g. swiping from page 0 to page 1 calls
        // indicator.onChange(1).
        recyclerViewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                indicator.onChange(newPosition);
            }
        });

    }


    /**
     * The list order gives each fragment's tab position, from newInstance(0) at tab 0 to
     * newInstance(4) at tab 4. searchKeyword depends on this, because it picks a fragment by
     * viewPager.getCurrentItem().
     */
    private void initTabs() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            QnStocksFragment fragment1 = QnStocksFragment.newInstance(0);
            QnStocksFragment fragment2 = QnStocksFragment.newInstance(1);
            QnStocksFragment fragment3 = QnStocksFragment.newInstance(2);
            QnStocksFragment fragment4 = QnStocksFragment.newInstance(3);
            QnStocksFragment fragment5 = QnStocksFragment.newInstance(4);
            fragment1.setLoadMoreListener(this);
            fragment2.setLoadMoreListener(this);
            fragment3.setLoadMoreListener(this);
            fragment4.setLoadMoreListener(this);
            fragment5.setLoadMoreListener(this);
            fragments.add(fragment1);
            fragments.add(fragment2);
            fragments.add(fragment3);
            fragments.add(fragment4);
            fragments.add(fragment5);
        }
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // With five pages and a limit of 5, every page stays within range of any current page
        // (from tab 0, tabs 1 to 4 are at most 4 away). So no fragment is torn down while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.public_color_FFFFFF)));
        tabLayout.setTabIndicatorFullWidth(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends the current search text again to the newly selected tab, so each tab is
                // filtered by the same keyword.
                searchKeyword(editSearch.getText().toString().trim());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return QuantityNuggetActivity.this;
    }

    /**
     * Wraps the keyword for the fragment on the visible tab. For example, on tab 2 with "abc"
     * typed, fragments.get(2) receives what = 1 and Keyword = "abc". The null checks keep it from
     * failing once onDestroy has cleared the list.
     */
    public void searchKeyword(String keyword) {
        if (viewPager != null && fragments != null) {
            int index = viewPager.getCurrentItem();
            BaseFragment baseFragment = (BaseFragment) fragments.get(index);
            Message message = new Message();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("Keyword", keyword);
            message.setData(bundle);
            baseFragment.setData(message);
        }
    }

    @Override
    public void onLoadMore(boolean isLastPage) {
        // Acts only on the last page with the banner showing. Checking the box fires the bound
        // listener, which calls onChange(true) and hides the banner.
        if (isLastPage && rlBanner.getVisibility() == View.VISIBLE) {
            cbExplain.setChecked(true);
        }
    }

    @OnCheckedChanged(R2.id.cb_explain)
    void onChange(boolean isShow) {
        // Checked hides the banner and unchecked shows it, so the checkbox state and the banner
        // visibility stay opposite.
        rlBanner.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        if (recyclerViewPager != null) {
            // Releases the banner's view holders before super.onDestroy runs.
            DefaultAdapter.releaseAllHolder(recyclerViewPager);
        }
        if (this.fragments != null) {
            this.fragments = null;
        }
        super.onDestroy();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerQuantityNuggetComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Sets up the status bar before the layout id is returned for inflation.
        StatusBarHelper.compatTransStatusBar(this, Color.WHITE);
        StatusBarHelper.setStatusBarTextColor(this, true);
        return R.layout.activity_quantity_gold;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initTabs must run before initSearch, so that any searchKeyword call from the listeners
        // finds the fragment list already built.
        setTitle(R.string.qn_app_name);
        initTabs();
        initBanner();
        initSearch();

    }


    @Override
    public void showMessage(@NonNull String message) {
        // checkNotNull throws on a null message instead of passing it on to the snackbar.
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
}
