/*
 * Hosts the app's four-tab home screen: a pager of fragments that does not swipe, driven by a
 * bottom indicator. The presenter is created in initExtra and every later hook uses it. initData
 * requests the ad, the agreement and announcements and handles a forwarded push message; initViews
 * builds the pager; setListeners wires tab switching and the HomeEvent bus. Registered as module
 * "home", it handles the "B01" message, which stores a theme type and recolors the status bar and
 * tab bar. The presenter answers through onGetAgreement, onGetDefaultModle and
 * onGetAnnouncementModule.
 */
package com.jalvirex.zhyt.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.thinkive.zhyw.compoment.contracts.IAnnountStateListener;
import com.android.jalvirex.zhyw.compoment.manager.NoticeManager;
import com.android.thinkive.zhyw.compoment.utils.NoticeUtils;
import com.android.jalvirex.zhyw.compoment.utils.JalvirexUtil;
import com.android.thinkive.zhyw.compoment.views.AnnouncementView;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.TkQuotationFragment;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.skin.content.res.SkinCompatResources;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.JalvirexApplication;
import com.jalvirex.zhyt.android.adapter.MainActAdapter;
import com.jalvirex.zhyt.android.base.BaseActivity;
import com.jalvirex.zhyt.android.beans.PrivacyBean;
import com.jalvirex.zhyt.android.contracts.IMainActContract;
import com.jalvirex.zhyt.android.contracts.impl.MainActPresenterImpl;
import com.jalvirex.zhyt.android.dialog.PrivacyAgreementDialog;
import com.jalvirex.zhyt.android.dispatcher.AppDispatcher;
import com.jalvirex.zhyt.android.dispatcher.HandlerDispatcher;
import com.jalvirex.zhyt.android.dispatcher.HqDispatcher;
import com.jalvirex.zhyt.android.dispatcher.HtbDispatcher;
import com.jalvirex.zhyt.android.dispatcher.SsoDispatcher;
import com.jalvirex.zhyt.android.event.HomeEvent;
import com.jalvirex.zhyt.android.manager.AppUpgradeManager;
import com.jalvirex.zhyt.android.receive.TKPushHandleUtils;
import com.jalvirex.zhyt.android.ui.fragment.MainPageFragment;
import com.jalvirex.zhyt.android.ui.fragment.UserCenterFragment;
import com.jalvirex.zhyt.android.utils.CommonUtils;
import com.jalvirex.zhyt.android.utils.DataFormatUtil;
import com.jalvirex.zhyt.android.utils.LoginHelper;
import com.jalvirex.zhyt.android.utils.PermissionsUtils;
import com.jalvirex.zhyt.android.utils.StatusBarUtil;
import com.jalvirex.zhyt.android.utils.TimeUtils;
import com.jalvirex.zhyt.android.views.BaseViewPager;
import com.jalvirex.zhyt.android.views.IndicatorScrollView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements IModule, IMainActContract.MainActView {

    /**
     * Swiping is turned off, so pages change only through setCurrentItem: from indicator clicks,
     * the presenter's default tab or a "tab" HomeEvent.
     */
    @BindView(R.id.bvp_main)
    BaseViewPager mBaseViewPager;

    @BindView(R.id.isv_main_indicator)
    IndicatorScrollView mIndicator;

    //底部tab的顶部线条，切换页面时更改颜色
    @BindView(R.id.view_main_line)
    View mViewLine;

    /**
     * Created once in initExtra and detached in onDestroy.
     */
    private MainActPresenterImpl presenter;

    /**
     * Assigned in initAnnouncement; onGetAnnouncementModule dereferences it.
     */
    private NoticeManager noticeManager;

    /**
     * A second back press within this many milliseconds exits the app.
     */
    private static final int EXIT_INTERVAL_MS = 2000;

    /**
     * Selects the quote-tab status bar colour: 0 for the standard colour, 1 for the blank one. It
     * is loaded from "STATE_THEME_TYPE" in initDispatchers and replaced by "B01" messages.
     */
    private int themeType = 0;

    private MainActAdapter pagerAdapter;

    /**
     * Time of the last back press that showed the exit toast, or 0 after an exit.
     */
    private long lastBackPressTime = 0L;

    /**
     * Subscription to HomeEvent on the RxBus, disposed in onDestroy.
     */
    private Disposable homeEventDisposable;

    /**
     * The three tab arrays are indexed by page position, so each must keep four entries in the
     * same order as the fragment list in initViewPager.
     */
    int tabTitles[] = {
            R.string.string_main_tab1,
            R.string.string_main_tab2,
            R.string.string_main_tab3,
            R.string.string_main_tab5};

    int tabIconNormal[] = {
            R.mipmap.icon_main_tab_normal5,
            R.mipmap.icon_main_tab_normal6,
            R.mipmap.icon_main_tab_normal7,
            R.mipmap.icon_main_tab_normal8};

    int tabIconSelected[] = {
            R.mipmap.icon_main_tab_select5,
            R.mipmap.icon_main_tab_select6,
            R.mipmap.icon_main_tab_select7,
            R.mipmap.icon_main_tab_select8};


    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化的时候设置Module
        ModuleManager.getInstance().registerModule(this, "home");
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions passes the result on to MainActivity$$PermissionProxy, which calls
        // onReadExternalGraunt or onReadExternalDenied for code 100.
        MPermissions.onRequestPermissionsResult(this, code, permissions, grantResults);
        super.onRequestPermissionsResult(code, permissions, grantResults);
    }

    @Override
	protected void initExtra() {
        // The null check stops repeated calls from creating and attaching a second presenter.
        if (presenter == null) {
            presenter = new MainActPresenterImpl(this);
            presenter.attachView(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        presenter.doLaunchAdRequest();
        // If the user has not agreed, the agreement is fetched and shown through onGetAgreement.
        // If the user has agreed but "update_agreement_is_success" is not stored as true (it
        // defaults to false), the update is sent again.
        if (!PrivacyAgreementDialog.isAgree()) {
            presenter.doRequestAgreement();
        } else {
            if (!PreferencesUtil.getBoolean(this, "update_agreement_is_success", false)) {
                presenter.doUpdateAgreement();
            }
        }
        initAnnouncement();
        new MemoryStorage().saveData("appstrat_timer", TimeUtils.getStringDate());
        // The launcher screens copy their extras into this intent, so a tapped push notification
        // arrives here as the "message" parcelable. The ad-image path starts this screen without
        // extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            TKNotificationMessage message = bundle.getParcelable("message");
            if (message != null) {
                TKPushHandleUtils.jumpNotifyClick(this, message);
            }
        }
    }

    @PermissionGrant(100)
    public void onReadExternalGraunt() {
        AppUpgradeManager.getInstance().onCheckVersionInfo(true, null);
    }

    @PermissionDenied(100)
    public void onReadExternalDenied() {
        AppUpgradeManager.getInstance().onCheckVersionInfo(true, null);
        PermissionsUtils.showRequestPermissionDialog(this, "您未允许开启读写权限,请在手机设置中打开相关设置!");
    }

    /**
     * Once notices load, the presenter is asked which module the current tab maps to, and it
     * answers in onGetAnnouncementModule. Failures are ignored.
     */
    private void initAnnouncement() {
        noticeManager = NoticeManager.getNoticeManager(this)
                .createPresenter("SOCKET")
                .setCallBackListener(new IAnnountStateListener() {
                    public void onSuccessAnnount(Object data) {
                        presenter.initAnnouncementModule(mBaseViewPager.getCurrentItem());
                    }

                    public void onFailedAnnount(Exception e) {
                    }
                });
        noticeManager.getAnnount();
    }


    @Override
    protected void initViews() {
        initDispatchers();
        initViewPager();
        LoginHelper.getInstance().autoLogin();
        requestStoragePermissions();
        CommonUtils.loginMessagePush();
    }

    private void requestStoragePermissions() {
        // Request code 100 must match the @PermissionGrant and @PermissionDenied handlers and the
        // proxy's switch.
        MPermissions.requestPermissions(this, 100, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    private void initViewPager() {
        // Order defines the tab positions: 0 is the home page, 1 the quotation fragment, 2 the
        // self-choose fragment, 3 the user centre. An offscreen limit of 4 covers all three
        // non-visible pages, so none is destroyed on a tab change.
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(new MainPageFragment());
        mFragmentList.add(HqDispatcher.getInstance().getQuotationFragment());
        mFragmentList.add(HqDispatcher.getInstance().getSelfChooseFragment());
        mFragmentList.add(new UserCenterFragment());
        pagerAdapter = new MainActAdapter(getSupportFragmentManager(),
                mFragmentList);
        mBaseViewPager.setCanScroll(false);
        mBaseViewPager.setOffscreenPageLimit(4);
        mBaseViewPager.setAdapter(pagerAdapter);
        mIndicator.initTitleAndIcons(mBaseViewPager, tabTitles, tabIconNormal, tabIconSelected);
    }

    private void switchToPage(int position) {
        // Passing false jumps straight to the page without a smooth scroll.
        mBaseViewPager.setCurrentItem(position, false);
    }

    @Override
    protected void setListeners() {
        mIndicator.setOnItemClickListener(this::switchToPage);
        mBaseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.onPageScrolled(position);
                updateStatusBarStyle(position, themeType);
                presenter.initAnnouncementModule(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The presenter replies with onGetDefaultModle, which selects the starting tab.
        presenter.doGetDefaultModule();
        homeEventDisposable = RxBus.get().toFlowable(HomeEvent.class)
                .subscribe(new Consumer<HomeEvent>() {
                    @Override
                    public void accept(HomeEvent homeEvent) throws Exception {
                        String eventType = homeEvent.getEventType();
                        String param = homeEvent.getParam();
                        // Only "tab" events with a JSON param are handled. For example,
                        // {"index":"3"} selects position 3, the user centre; invalid JSON is
                        // ignored.
                        if ("tab".equals(eventType) && !TextUtils.isEmpty(param)) {
                            int position;
                            try {
                                position = DataFormatUtil.formatStringToInt(new JSONObject(param).optString("index"));
                            } catch (JSONException e) {
                                return;
                            }
                            // The bounds check against the adapter count keeps an out-of-range
                            // index from reaching setCurrentItem.
                            if (position >= 0 && position < pagerAdapter.getCount() && pagerAdapter.getItem(position) != null) {
                                //在这里判断MainActivity是否在栈顶,来保证MainActivity始终存在
                                if (!JalvirexUtil.isTopActivity(MainActivity.class.getName())) {
                                    Intent intent = new Intent(JalvirexInitializer.getInstance().getCurActivity(), MainActivity.class);
                                    JalvirexInitializer.getInstance().getCurActivity().startActivity(intent);
                                }
                                onGetDefaultModle(position);
                            }
                        }

                    }
                });
    }

    @Override
    public void onGetAnnouncementModule(String module) {
        if (TextUtils.isEmpty(module)) {
            return;
        }
        if (!noticeManager.isGetNoticed()) {
            return;
        }
        NoticeUtils.showNotice(this, noticeManager.getPerTypeNotice(module), new AnnouncementView(this), module);
    }

    @Override
    public void onFailure(Throwable throwable) {

    }

    /**
     * Calling getInstance creates each dispatcher singleton up front. The saved theme type is read
     * here, before initViewPager, so the first page selection already uses it.
     */
    private void initDispatchers() {
        SsoDispatcher.getInstance();
        HqDispatcher.getInstance();
        HandlerDispatcher.getInstance();
        HtbDispatcher.getInstance();
        AppDispatcher.getInstance();
        themeType = PreferencesUtil.getInt(this, "STATE_THEME_TYPE", 0);
    }

    @Override
	protected void onPostResume() {
		super.onPostResume();
	}

    @Override
    public String onMessageReceive(AppMessage msg) {
        return null;
    }

    @Override
    public void onModuleMessage(final ModuleMessage message) {
        String msgNo = message.getMsgNo();
        if(TextUtils.isEmpty(msgNo)){
            return;
        }
        String param = message.getParam();
        JSONObject json ;
        try {
            // An unparsable param falls back to an empty object, so optInt("type") then yields 0,
            // the standard theme.
            json = new JSONObject(param);
        } catch (JSONException e) {
            json = new JSONObject();
            e.printStackTrace();
        }
        switch (msgNo) {
            case "B01":
                applyThemeFromMessage(json);
                break;
        }
    }


    /**
     * Skipped before the pager is bound. The theme type is saved so the next start restores it in
     * initDispatchers. The error path passes -1, which matches neither theme, so on the quote tab
     * the status bar colour is left as it is.
     */
    private void applyThemeFromMessage(JSONObject json) {
        if (null != mBaseViewPager){
            try {
                themeType = json.optInt("type");
                PreferencesUtil.putInt(MainActivity.this, "STATE_THEME_TYPE", themeType);
                updateStatusBarStyle(mBaseViewPager.getCurrentItem(), themeType);
            } catch (Exception e) {
                updateStatusBarStyle(mBaseViewPager.getCurrentItem(), -1);
            }
        }
    }

    /**
     * A position at or beyond the adapter count yields no fragment, and the method returns. Quote
     * fragments take their colours from the theme type and skin resources; every other page gets
     * the standard status bar, a white indicator and the e5e5e5 divider. At position 2 the
     * fragment is cast to BaseTkHqFragment to show its guide.
     */
    private void updateStatusBarStyle(int choosedPosition, int themeType) {
        Fragment fragment = null;
        if (pagerAdapter != null && pagerAdapter.getCount() > choosedPosition) {
            fragment = pagerAdapter.getItem(choosedPosition);
        }
        if (fragment == null) {
            return;
        }
        if (fragment instanceof TkQuotationFragment) {
            if (themeType == 0) {
                StatusBarUtil.setStatusBarColor(this, R.color.app_standard_color);
            }

            if (themeType == 1) {
                StatusBarUtil.setStatusBarColor(this, R.color.app_standard_blank);
            }
            if (mIndicator != null) {
                mIndicator.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_layout_background));
            }

            if (null != mViewLine)
                mViewLine.setBackground(new ColorDrawable(SkinCompatResources.getInstance().getColor(R.color.tk_hq_divide_line)));

            if (choosedPosition == 2) {
                ((BaseTkHqFragment) fragment).showGuidView();
            }
        } else {
			StatusBarUtil.setStatusBarColor(this, R.color.app_standard_color);
            if (null != mIndicator) {
                // getColor(int, Theme) exists only from API 23 (M), so older versions use the
                // single-argument overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mIndicator.setBackgroundColor(getResources().getColor(R.color.white, getTheme()));
                } else {
                    mIndicator.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
            if (null != mViewLine)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mViewLine.setBackground(new ColorDrawable(getResources().getColor(R.color.color_e5e5e5, getTheme())));
                } else {
                    mViewLine.setBackground(new ColorDrawable(getResources().getColor(R.color.color_e5e5e5)));
                }


        }
    }

    @Override
    public void onBackPressed() {
        // For example, a press at 10000 ms after a last press of 0 shows the toast and records
        // 10000. Another press at 11500 is within 2000 ms and exits; at 13000 it would only toast
        // again.
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > EXIT_INTERVAL_MS) {
            Toast.makeText(MainActivity.this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            lastBackPressTime = now;
        } else {
            JalvirexApplication.getInstance().exit();
            lastBackPressTime = 0;
        }
    }

    @Override
    public void onGetAgreement(PrivacyBean bean) {
        // The dialog receives the presenter so its actions can go through it.
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(this);
        dialog.setData(bean).setPresenter(presenter).show();
    }

    @Override
    public void onGetDefaultModle(final int tabIndex) {
        mBaseViewPager.setCurrentItem(tabIndex, false);
    }

    @Override
	protected void onDestroy() {
        // Disposing the bus subscription stops HomeEvents from reaching this destroyed activity,
        // and detaching releases the presenter's view reference.
        super.onDestroy();
        if (null != homeEventDisposable) {
            homeEventDisposable.dispose();
        }
        if (null != presenter) {
            presenter.detachView();
        }
    }
 }
