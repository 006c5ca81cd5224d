/*
 * Shows a full-screen paged guide with a row of grey dots, a red dot that slides over them as the
 * pager scrolls, and a start button that appears only on the last page. findViews builds the grey
 * dots before the red dot. The red dot's one-time layout listener measures the distance between
 * the first two dots into indicatorSpacing, which onPageScrolled uses to place the red dot.
 * Pressing start saves the current version code, opens MainActivity with this activity's extras
 * and closes the guide.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.util.AppUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.GuidePageAdapter;

public class AppGuideActivity extends FragmentActivity {

    private ViewPager viewPager;
    private ImageView redIndicator;
    private TextView startButton;
    private RelativeLayout indicatorRootLayout;
    private LinearLayout indicatorContainer;
    private GuidePageAdapter guideAdapter;
    /**
     * Number of guide pages; it is read from the adapter in addIndicatorDots and checked in
     * onPageSelected.
     */
    private int pageCount;
    // 红色圆点两个相邻位置的距离
    private int indicatorSpacing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both window requests come before setContentView, since a window feature cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        startButton.setOnClickListener(this::onStartClicked);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) redIndicator.getLayoutParams();
                // leftMargin is the number of whole pages passed times the spacing, plus the
                // fraction of the current scroll. For example, spacing 50, position 1 and offset
                // 0.4 give 50 + 20 = 70 px. While indicatorSpacing is still 0, the red dot stays
                // at 0.
                layoutParams.leftMargin = (int) (position * indicatorSpacing + indicatorSpacing * positionOffset);
                redIndicator.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page index (pageCount - 1) shows the start button; scrolling back
                // hides it again.
                if (position == pageCount - 1) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onStartClicked(View view) {
        // Stores the installed version code under last_install_version, then forwards any incoming
        // extras to MainActivity.
        PreferencesUtil.putInt(AppGuideActivity.this, "last_install_version", AppUtil.getVersionCode(AppGuideActivity.this));
        Intent intent = new Intent(AppGuideActivity.this, MainActivity.class);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }

    private void findViews() {
        viewPager = findViewById(R.id.vp_guide_page);
        indicatorRootLayout = findViewById(R.id.rl_indicator);
        indicatorContainer = findViewById(R.id.ll_indicator);
        startButton = findViewById(R.id.tv_start);

        guideAdapter = new GuidePageAdapter(this);
        viewPager.setAdapter(guideAdapter);

        // The dots must exist before the red dot's layout listener runs, because that listener
        // reads the first two of them.
        addIndicatorDots();
        addRedIndicator();
    }

    private void addIndicatorDots() {
        pageCount = guideAdapter.getCount();
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.shape_indicator_grey);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                // Every dot but the first gets a 30 px left gap, which indicatorSpacing later
                // includes.
                layoutParams.leftMargin = 30;
            }
            imageView.setLayoutParams(layoutParams);
            indicatorContainer.addView(imageView);
        }
    }

    private void addRedIndicator() {
        redIndicator = new ImageView(this);
        redIndicator.setImageResource(R.drawable.shape_indicator_red);
        indicatorRootLayout.addView(redIndicator);
        redIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Difference between the left edges of the first two dots, for example lefts 0 and
                // 50 give 50. This needs at least two pages, since getChildAt(1) is null
                // otherwise. The listener removes itself, so the spacing is measured only once.
                indicatorSpacing = indicatorContainer.getChildAt(1).getLeft() - indicatorContainer.getChildAt(0).getLeft();
                redIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

}
