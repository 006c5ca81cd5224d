/*
 * Shows the installed app's version name and offers a version check and a link to the
 * version-description screen. initViews writes the same version name into the title and item
 * labels. initData runs onCheckVersionInfo with false and uses the result only to show or hide the
 * red tip. Tapping the check row runs it with true and only reacts to a null result, by showing a
 * long toast saying the app is already at the latest version. The description row navigates by
 * route path.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.jalvirex.framework.util.AppUtil;
import com.jalvirex.framework.support.upgrade.VersionBaseInfo;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.manager.ARouteManager;
import com.jalvirex.zhyt.android.manager.AppUpgradeManager;

public class VersionInfoFragment extends BaseFragment{

    @BindView(R.id.tv_title_version_name)
    TextView  mTvTitleVersion;
    @BindView(R.id.ll_version_check)
    LinearLayout      mLlVersionCheck;
    @BindView(R.id.tv_version_red_tip)
    TextView  mTvVersionTip;
    @BindView(R.id.tv_item_version_name)
    TextView     mTvItemVersion;
    @BindView(R.id.ll_version_desc)
    LinearLayout mLlVersionDesc;

    @Override
    protected void initViews() {
        // One lookup feeds both labels, so they always show the same string.
        String versionName = AppUtil.getVersionName(getContext());
        mTvTitleVersion.setText(versionName);
        mTvItemVersion.setText(versionName);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_version_info;
    }

    @Override
    protected void initData() {

        AppUpgradeManager.getInstance().onCheckVersionInfo(false, new AppUpgradeManager.IHasNewVersionListener() {
            @Override
            public void onHasNewVersion(VersionBaseInfo appVersionBean) {
                // Any non-null info shows the tip and null hides it, so a second check can clear a
                // tip shown earlier.
                if(appVersionBean != null){
                    mTvVersionTip.setVisibility(View.VISIBLE);
                }else{
                    mTvVersionTip.setVisibility(View.GONE);
                }
            }
        });
    }
    @OnClick({R.id.ll_version_check, R.id.ll_version_desc})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_version_check:
                AppUpgradeManager.getInstance()
                                 .onCheckVersionInfo(true,
                                                     new AppUpgradeManager.IHasNewVersionListener() {
                                                         @Override
                                                         public void onHasNewVersion(VersionBaseInfo appVersionBean) {

                                                             // A non-null result gets no handling in this
                                                             // callback; only the "no newer version" case shows a
                                                             // toast here.
                                                             if(appVersionBean == null){
                                                                 Toast.makeText(getActivity(),"当前已是最新版本",Toast.LENGTH_LONG).show();
                                                             }
                                                         }
                                                     });
                break;
            case R.id.ll_version_desc:
                ARouteManager.getInstance(getContext()).navigate("/activity/version_desc");
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
