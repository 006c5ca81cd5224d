/*
 * Shows a diagnostics page: text fields filled once with app, device and network details, above a
 * four-tab pager whose pages are ModuleInfoFragment instances built from key strings. initViews
 * wires the pager and its tab strip, and initData fills the text fields through three separate
 * loaders. The view fields are set by RunInfoFragment_ViewBinding from the layout that getLayoutId
 * names.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.thinkive.framework.util.DeviceUtil;
import com.android.jalvirex.framework.util.NetWorkUtil;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.ModuleInfoAdapter;
import com.jalvirex.zhyt.android.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RunInfoFragment extends BaseFragment {


    @BindView(R.id.tv_app_info_name)
    TextView mTvAppName;
    @BindView(R.id.tv_app_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_app_version_code)
    TextView mTvVersionCode;
    @BindView(R.id.tv_app_device_id)
    TextView mTvDeviceId;
    @BindView(R.id.tv_app_device_ip)
    TextView mTvDeviceIp;
    @BindView(R.id.tv_app_phone_number)
    TextView mTvPhone;
    @BindView(R.id.tv_app_device_type)
    TextView mTvDeviceType;
    @BindView(R.id.tv_app_system_type)
    TextView mTvSystemType;
    @BindView(R.id.tv_app_network_environment)
    TextView mTvNetEnv;
    @BindView(R.id.tv_app_network_type)
    TextView mTvNetType;
    @BindView(R.id.tl_tabs)
    TabLayout mTlTabs;
    @BindView(R.id.vp_viewpager)
    ViewPager mViewPager;

    /**
     * Matched by index to the four pages added in initViews, so adding or reordering a page needs
     * a title at the same position.
     */
    private String[] tabTitles = {"资讯", "行情", "综合", "账户"};

    @Override
    protected void initViews() {
        // Each page is a ModuleInfoFragment built from one key, and the list order sets the tab
        // order.
        List<Fragment> list = new ArrayList<>();
        ModuleInfoAdapter adapter = new ModuleInfoAdapter(getChildFragmentManager());
        list.add(ModuleInfoFragment.getInstance("ZHYT_NEW_INFO"));
        list.add(ModuleInfoFragment.getInstance("HQ_URL_SOCKET"));
        list.add(ModuleInfoFragment.getInstance("TK_SOCKET_URL"));
        list.add(ModuleInfoFragment.getInstance("TK_SOCKET_URL"));
        adapter.setDataList(list,tabTitles);
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page alive, so switching tabs does not destroy
        // and rebuild a page.
        mViewPager.setOffscreenPageLimit(3);
        // Called after setAdapter so the tab strip is built from the adapter's pages.
        mTlTabs.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        loadAppInfo();
        loadDeviceInfo();
        loadNetworkInfo();
    }

    private void loadNetworkInfo() {
        mTvNetEnv.setText(NetWorkUtil.getNetWorkStatusTypeText(getContext()));
        mTvNetType.setText(NetWorkUtil.getNetWorkAgent(getContext()).getDescription());
    }

    private void loadDeviceInfo() {
        mTvDeviceId.setText(DeviceUtil.getDeviceId(getContext()));
        mTvDeviceIp.setText(DeviceUtil.getIpAddress(getContext()));
        // Starts empty so the phone field shows an empty string when the login lookup below
        // throws.
        String cornerstoneInfo = "";
        try {
            cornerstoneInfo = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();
        }catch (Exception e){
            e.printStackTrace();
        }
        mTvPhone.setText(cornerstoneInfo);
        mTvDeviceType.setText("Android");
        // Joins brand, model and OS release with full-width colons, e.g. brand X, model Y and
        // release 9 give X：Y：9.
        mTvSystemType.setText(Build.BRAND + "：" + Build.MODEL + "：" + Build.VERSION.RELEASE);
    }

    private void loadAppInfo() {
        // One try block covers all three fields, so an exception at any step leaves the later
        // fields unset; if getAppName throws, neither the start time nor the version is shown.
        try {
            String appName = AppUtil.getAppName(getContext());
            mTvAppName.setText(appName);
            MemoryStorage memoryStorage = new MemoryStorage();
            String startTime = memoryStorage.loadData("appstrat_timer");
            mTvStartTime.setText(startTime);

            String versionName = AppUtil.getVersionName(getContext());
            int versionCode = AppUtil.getVersionCode(getContext());
            // Shown as name, a colon, then code, e.g. name 2.1.0 and code 21 give 2.1.0:21.
            mTvVersionCode.setText(versionName + ":" + String.valueOf(versionCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_run_info;
    }
}
