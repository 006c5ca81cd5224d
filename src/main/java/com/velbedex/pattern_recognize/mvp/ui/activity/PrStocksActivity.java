/*
 * Shows one chart pattern's header and the list of stocks that match it. start packs a ResPattern
 * into the intent. initData reads it back, fills the image, name, description and count, and then
 * wires the injected layout manager and adapter into the RecyclerView. After that, initData hands
 * the refresh layout to the presenter and asks it for data. The presenter reads the pattern key
 * through getPatternName, and hideLoading ends the refresh animation. onDestroy clears image
 * requests on ivImg and releases the list's view holders.
 */
package com.velbedex.pattern_recognize.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbedex.pattern_recognize.R;
import com.velbedex.pattern_recognize.R2;
import com.velbedex.pattern_recognize.di.DaggerPrStocksComponent;
import com.velbedex.pattern_recognize.mvp.contract.PrStocksContract;
import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;
import com.velbedex.pattern_recognize.mvp.presenter.PrStocksPresenter;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;
import com.velbedex.witinvest.commonsdk.imgaEngine.config.CommonImageConfigImpl;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class PrStocksActivity extends BaseActivity<PrStocksPresenter> implements PrStocksContract.PrStocksView {

    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    RecyclerView.Adapter adapter;
    /**
     * Stock list from the Dagger graph, assigned by PrStocksActivity_MembersInjector.
     */
    @Inject
    List<ResDetail> stocks;
    @BindView(R2.id.swipe_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.iv_img)
    ImageView ivImg;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;

    /**
     * These two fields are set only inside the pattern branch of initData, so they stay null when
     * no pattern extra arrived.
     */
    private ImageLoader imageLoader;
    private AppComponent appComponent;
    /**
     * Holds the pattern read from the launching intent. It is null if the intent carried no
     * "pattern" extra, and every reader checks for that.
     */
    private ResPattern pattern;

    public static void start(Context context, ResPattern resPattern) {
        Intent intent = new Intent(context, PrStocksActivity.class);
        // The key "pattern" must match the one read with getSerializableExtra in initData.
        // Otherwise the screen opens without a header.
        intent.putExtra("pattern", resPattern);
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.pr_stock_pattern);
        StatusBarHelper.compatTransStatusBar(this, Color.WHITE);
        StatusBarHelper.setStatusBarTextColor(this, true);
        return R.layout.activity_pr_stocks;
    }

    private void setupRecyclerView() {
        // ArmsUtils applies the injected layout manager to the RecyclerView before the adapter is
        // attached.
        ArmsUtils.configRecyclerView(recyclerView, layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        pattern = (ResPattern) getIntent().getSerializableExtra("pattern");
        if (pattern != null) {
            String img = pattern.getImage();
            String name = pattern.getName();
            String desc = pattern.getDescription();

            appComponent = ArmsUtils.obtainAppComponentFromContext(this);
            imageLoader = appComponent.imageLoader();

            // The image is requested only for a non-empty URL. Otherwise ivImg keeps whatever the
            // layout gives it, and the same rule holds for the name and description texts below.
            if (img != null && !TextUtils.isEmpty(img)) {
                imageLoader.loadImage(this, CommonImageConfigImpl
                        .builder()
                        .url(img)
                        .imageView(ivImg)
                        .build());
            }

            if (name != null && !TextUtils.isEmpty(name)) {
                tvName.setText(name);
            }
            if (desc != null && !TextUtils.isEmpty(desc)) {
                tvDesc.setText(desc);
            }
            // Inserts the pattern's shape count into the header text. For example, a count of 12
            // gives "今日形态个股数（12只）".
            String count = String.format("今日形态个股数（%s只）", pattern.getShapeNum());
            tvCount.setText(count);
        }

        // The list is set up and data is requested even when pattern is null. In that case the
        // presenter gets an empty string from getPatternName.
        setupRecyclerView();
        mPresenter.initList(refreshLayout);
        // initList receives the refresh layout before requestData runs, so the presenter is ready
        // to handle the request. Load-more is then switched off, so only pull-to-refresh stays
        // active.
        mPresenter.requestData();
        refreshLayout.setEnableLoadMore(false);
    }


    @Override
    public void showLoading() {
        Timber.tag(TAG).w("showLoading");
    }

    @Override
    public void hideLoading() {
        Timber.tag(TAG).w("hideLoading");
        // Stops the pull-to-refresh animation once the presenter reports that loading has ended.
        refreshLayout.finishRefresh();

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
        finish();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPrStocksComponent //如找不到该类,请编译一下项目
                .builder()
                .bindComponent(appComponent)
                .bindView(this)
                .build()
                .inject(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Gives the presenter the pattern's key from getPattern, not the display name, or an empty
     * string when no pattern was passed.
     */
    @Override
    public String getPatternName() {
        if (pattern != null) {
            return pattern.getPattern();
        }
        return "";
    }


    @Override
    protected void onDestroy() {
        // the image loader is only set up when a pattern was passed in
        if (imageLoader != null) {
            // Cancels or clears image loading tied to ivImg, using the application context from
            // the stored app component.
            imageLoader.clear(appComponent.application(), CommonImageConfigImpl
                    .builder()
                    .imageViews(ivImg)
                    .build());
        }
        // Releases the adapter's holders before super.onDestroy, while recyclerView is still set.
        DefaultAdapter.releaseAllHolder(recyclerView);
        super.onDestroy();
    }
}
