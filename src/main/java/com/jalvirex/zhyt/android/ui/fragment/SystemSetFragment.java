/*
 * Settings screen that shows the default module name, the app version and the cache size, and
 * opens the other settings pages by route path. The default module is fetched through
 * SystemSetPrensenterImpl and shown when the presenter calls onGetDefaultModule. An RxBus
 * subscription to EventDefaultModule repeats that fetch whenever the event is posted, so the label
 * follows changes made elsewhere. Clearing the cache goes through a confirmation dialog. onDestroy
 * detaches the presenter and disposes the subscription.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.jalvirex.framework.util.AppUtil;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.contracts.ISystemSetContract;
import com.jalvirex.zhyt.android.contracts.impl.SystemSetPrensenterImpl;
import com.jalvirex.zhyt.android.dialog.BaseDialog;
import com.jalvirex.zhyt.android.dialog.ClearCacheDialog;
import com.jalvirex.zhyt.android.event.EventDefaultModule;
import com.jalvirex.zhyt.android.manager.ARouteManager;
import com.jalvirex.zhyt.android.utils.CacheDataUtils;

import io.reactivex.disposables.Disposable;

/**
 * @description 系统设置界面
 */
public class SystemSetFragment extends BaseFragment implements ISystemSetContract.SystemSetView {
    private SystemSetPrensenterImpl   presenter;
    private BaseDialog                clearCacheDialog;
    /**
     * Held so onDestroy can end the RxBus subscription; set in setListeners.
     */
    private Disposable                subscription;
    @BindView(R.id.tv_systemset_default_module)
    TextView    mTvDefaultDodule;
    @BindView(R.id.tv_systemset_clear_cache)
    TextView    mTvClearCache;
    @BindView(R.id.ll_systemset_about_us)
    LinearLayout    mTvAboutUs;
    @BindView(R.id.ll_systemset_privacy_agreement)
    LinearLayout    mTvPrivacyAgreement;
    @BindView(R.id.tv_systemset_version_info)
    TextView    mTvVersionInfo;
    @BindView(R.id.ll_systemset_run_info)
    LinearLayout    mTvRunInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_set;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBeforeViews() {
        // Keeps one presenter per fragment, attached to this view.
        if(presenter == null){
            presenter = new SystemSetPrensenterImpl(getContext());
            presenter.attachView(this);
        }
    }

    /**
     * 显示数据；如默认模块、版本号
     */
    @Override
    protected void initData() {
        // Only the module goes through the presenter; the version and cache size are read and
        // shown directly here.
        presenter.doGetDefaultModule();
        showVersion();
        showCacheSize();
    }

    /**
     * 展示缓存数据
     */
    private void showCacheSize() {
        // The size is measured only here, when the data is first shown.
        String totalCacheSize = CacheDataUtils.getTotalCacheSize(getContext());
        mTvClearCache.setText(totalCacheSize);
    }

    @Override
    protected void setListeners() {
        subscribeEvents();
    }

    /**
     * 当默认模块修改之后，重新更新默认模块的数据
     * @param eventDefaultModule 默认模块修改后传递的数据
     */
    private void reloadDefaultModule(EventDefaultModule eventDefaultModule) throws Exception {
        // The event's content is not used; the presenter is simply asked to fetch the module
        // again.
        presenter.doGetDefaultModule();
    }

    private void subscribeEvents() {
        // Every EventDefaultModule posted while subscribed triggers a reload, until onDestroy
        // disposes the subscription.
        subscription = RxBus.get().toFlowable(EventDefaultModule.class).subscribe(eventDefaultModule -> {
            reloadDefaultModule(eventDefaultModule);
        });
    }

    /**
     * 显示APP版本号
     */
    private void showVersion() {
        String versionName = AppUtil.getVersionName(getContext());
        // For a version name of 1.2.0, the label reads V1.2.0.
        mTvVersionInfo.setText("V" + versionName);
    }

    /**
     * 获取默认模块信息
     * @param defaultModuleTitle 默认模块名称标题
     */
    @Override
    public void onGetDefaultModule(String defaultModuleTitle) {
        mTvDefaultDodule.setText(defaultModuleTitle);
    }

    @OnClick({R.id.ll_systemset_about_us, R.id.ll_systemset_default_module, R.id.ll_systemset_clear_cache, R.id.ll_systemset_privacy_agreement, R.id.ll_systemset_run_info, R.id.ll_systemset_version_info})
    public void onClick(View v) {
        // Each of the six rows named in @OnClick has a case; five open a route, and the
        // clear-cache row shows a dialog.
        switch (v.getId()) {
            //默认模块
            case R.id.ll_systemset_default_module:
                onNavigate("/activity/default_module");
                break;
            //隐私协议列表
            case R.id.ll_systemset_privacy_agreement:
                onNavigate("/activity/privacy_agreement_list");
                break;
            //运行信息
            case R.id.ll_systemset_run_info:
                onNavigate("/activity/run_info");
                break;
            //版本信息
            case R.id.ll_systemset_version_info:
                onNavigate("/activity/version_info");
                break;
            //关于我们
            case R.id.ll_systemset_about_us:
                onNavigate("/activity/about_us");
                break;
            //清除缓存
            case R.id.ll_systemset_clear_cache:
                showClearCacheDialog();
                break;
        }
    }

    /**
     * 显示清除缓存的dialog
     */
    private void showClearCacheDialog() {
        // Built once with its listener and reused on later taps.
        if(clearCacheDialog == null){
            clearCacheDialog = new ClearCacheDialog(getActivity()).setData(getString(R.string.string_make_sure_clear_cache)).setChooseListener(new BaseDialog.OnChooseListener(){
                @Override
                public void onSure() {
                    //清除缓存信息
                    CacheDataUtils.clearAllCache(getContext());
                    // Shown as 0.0M straight away instead of measuring the cache again.
                    mTvClearCache.setText("0.0M");
                }

                @Override
                public void onCancle() {

                }
            });
        }
        clearCacheDialog.show();
    }

    /**
     * 页面跳转
     * @param path 路由器
     */
    public void onNavigate(String path) {
        // Delegates to the ARouteManager instance for this context; the paths are the
        // /activity/... strings from onClick.
        ARouteManager.getInstance(getContext()).navigate(path);
    }

    @Override
    public void onFailure(Throwable throwable) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
        // Skipped if subscribeEvents never ran or the subscription is already disposed.
        if(subscription != null && !subscription.isDisposed()){
            subscription.dispose();
        }
    }
}
