/*
 * Lets the user choose a quote refresh interval for mobile data (none, 3, 5, 15, 30 or 60 seconds)
 * and another for Wi-Fi (none, 3 or 5 seconds). Each radio button and its row layout is registered
 * with a RefreshSettingController. refViews reads both stored intervals and checks the matching
 * button in each group. When it is not the initial draw, refViews also copies the interval for the
 * current connection type into QuotationConfigUtils.sPriceRefreshInterval and restarts
 * RxRefreshMangerHelper polling at that period. Stopping the fragment posts a
 * StockSettingStatus(3) event on the default EventBus.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.network.NetWorkState;
import com.android.jalvirex.framework.util.NetWorkUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.controller.RefreshSettingController;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RefreshSettingFragment extends BaseTkHqFragment implements BackPressInterface {
    private RadioGroup netRg;
    private RadioButton netNoRb;
    private RadioButton net3sRb;
    private RadioButton net5sRb;
    private RadioButton net15sRb;
    private RadioButton net30sRb;
    private RadioButton net60sRb;
    /**
     * Mobile-data buttons in display order, cleared together by unCheckNetAllRb.
     */
    private ArrayList<RadioButton> netButtons = new ArrayList<>();

    private RadioGroup wifiRg;
    private RadioButton wifiNoRb;
    private RadioButton wifi3sRb;
    private RadioButton wifi5sRb;
    /**
     * Wi-Fi buttons in display order, cleared together by unCheckWifiAllRb.
     */
    private ArrayList<RadioButton> wifiButtons = new ArrayList<>();

    private RefreshSettingController controller;

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_refresh_setting_layout;
    }

    @Override
    public void initObject() {
        controller=new RefreshSettingController(this);
    }

    @Override
    protected void findViews() {
        if (root != null) {
            netRg =root.findViewById(R.id.netsetting_refresh_rg);
            netNoRb=root.findViewById(R.id.rb_net_no);
            net3sRb=root.findViewById(R.id.rb_net_3s);
            net5sRb=root.findViewById(R.id.rb_net_5s);
            net15sRb=root.findViewById(R.id.rb_net_15s);
            net30sRb=root.findViewById(R.id.rb_net_30s);
            net60sRb=root.findViewById(R.id.rb_net_60s);
            netButtons.add(netNoRb);
            netButtons.add(net3sRb);
            netButtons.add(net5sRb);
            netButtons.add(net15sRb);
            netButtons.add(net30sRb);
            netButtons.add(net60sRb);

            wifiRg=root.findViewById(R.id.wifisetting_refresh_rg);
            wifiNoRb=root.findViewById(R.id.rb_wifi_no);
            wifi3sRb=root.findViewById(R.id.rb_wifi_3s);
            wifi5sRb=root.findViewById(R.id.rb_wifi_5s);
            wifiButtons.add(wifiNoRb);
            wifiButtons.add(wifi3sRb);
            wifiButtons.add(wifi5sRb);
        }
    }

    @Override
    protected void setListeners() {
        // Both the controller and root are needed, because the row layouts are looked up here
        // rather than kept in fields.
        if (controller != null && root!=null) {
            controller.register(ListenerController.LISTENER_ID_1, netNoRb);
            controller.register(ListenerController.LISTENER_ID_1, (LinearLayout) root.findViewById(R.id.rb_net_no_ll));
            controller.register(ListenerController.LISTENER_ID_1,net3sRb);
            controller.register(ListenerController.LISTENER_ID_1, (LinearLayout) root.findViewById(R.id.rb_net_3s_ll));
            controller.register(ListenerController.LISTENER_ID_1,net5sRb);
            controller.register(ListenerController.LISTENER_ID_1, (LinearLayout) root.findViewById(R.id.rb_net_5s_ll));
            controller.register(ListenerController.LISTENER_ID_1,net15sRb);
            controller.register(ListenerController.LISTENER_ID_1, (LinearLayout) root.findViewById(R.id.rb_net_15s_ll));
            controller.register(ListenerController.LISTENER_ID_1,net30sRb);
            controller.register(ListenerController.LISTENER_ID_1, (LinearLayout) root.findViewById(R.id.rb_net_30s_ll));
            controller.register(ListenerController.LISTENER_ID_1,net60sRb);
            controller.register(ListenerController.LISTENER_ID_1, (LinearLayout) root.findViewById(R.id.rb_net_60s_ll));

            controller.register(ListenerController.LISTENER_ID_1,wifiNoRb);
            controller.register(ListenerController.LISTENER_ID_1, (LinearLayout) root.findViewById(R.id.rb_wifi_no_ll));
            controller.register(ListenerController.LISTENER_ID_1,wifi3sRb);
            controller.register(ListenerController.LISTENER_ID_1, (LinearLayout) root.findViewById(R.id.rb_wifi_3s_ll));
            controller.register(ListenerController.LISTENER_ID_1,wifi5sRb);
            controller.register(ListenerController.LISTENER_ID_1, (LinearLayout) root.findViewById(R.id.rb_wifi_5s_ll));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // isInit is true here, so only the checked buttons are redrawn; type is ignored and
        // polling is left untouched.
        refViews(true,0);
    }

    public void unCheckNetAllRb() {
        for(RadioButton rb : netButtons)
            rb.setChecked(false);
    }

    public void unCheckWifiAllRb() {
        for(RadioButton rb : wifiButtons)
            rb.setChecked(false);
    }

    /**
     * 刷新页面UI
     */
    public void refViews(boolean isInit,int type) {
        // Both keys default to 3000 when unset, so a fresh install shows the 3 s button checked in
        // each group. The "no refresh" option is stored as 600000.
        int netRefTime = PreferencesUtil.getInt(mContext,
                "KEY_NET_REF_TIME", 3000);
        unCheckNetAllRb();
        switch (netRefTime) {
            case 600000: {
                netNoRb.setChecked(true);
                break;
            }
            case 3000: {
                net3sRb.setChecked(true);
                break;
            }
            case 5000: {
                net5sRb.setChecked(true);
                break;
            }
            case 15000: {
                net15sRb.setChecked(true);
                break;
            }
            case 30000: {
                net30sRb.setChecked(true);
                break;
            }

            case 60000: {
                net60sRb.setChecked(true);
                break;
            }

            // A stored -1 checks the same 5 s button as 5000.
            case -1: {
                net5sRb.setChecked(true);
                break;
            }
            // Any value not listed, such as 10000, leaves the mobile-data group with nothing
            // checked.
            default:
                break;
        }

        int wifiRefTime = PreferencesUtil.getInt(mContext,
                "KEY_WIFI_REF_TIME", 3000);
        unCheckWifiAllRb();
        // Only 600000, 3000, 5000 and -1 are recognised for Wi-Fi; any other value leaves this
        // group unchecked.
        switch (wifiRefTime) {
            case 600000: {
                wifiNoRb.setChecked(true);
                break;
            }
            case 3000: {
                wifi3sRb.setChecked(true);
                break;
            }
            case 5000: {
                wifi5sRb.setChecked(true);
                break;
            }
            case -1: {
                wifi5sRb.setChecked(true);
                break;
            }
            default:
                break;
        }

        // The polling change below runs only on calls after the initial draw. type picks which
        // setting to apply: 1 means the Wi-Fi setting, and any other value means the mobile-data
        // setting.
        if (!isInit) {
            boolean isExecuteResume = false;

            NetWorkState networkStatus = NetWorkUtil.getNetWorkStatus(mContext);
            // A setting is applied only if the device is on that kind of network right now. For
            // example, choosing 15000 for mobile data while on Wi-Fi stores and shows the choice
            // but leaves sPriceRefreshInterval and the running poll as they were. Network states
            // other than Wi-Fi, 2G, 3G and 4G also change nothing.
            if (type==1) {
                if (networkStatus == NetWorkState.NET_WORK_WIFI) {
                    QuotationConfigUtils.sPriceRefreshInterval = wifiRefTime;
                    isExecuteResume = true;
                }
            } else {
                if (networkStatus == NetWorkState.NET_WORK_2G
                        || networkStatus == NetWorkState.NET_WORK_3G
                        || networkStatus == NetWorkState.NET_WORK_4G) {
                    QuotationConfigUtils.sPriceRefreshInterval = netRefTime;
                    isExecuteResume = true;
                }
            }

            if (isExecuteResume) {
                // Locking on this fragment keeps two refViews calls on the same instance from
                // running their stop and start steps interleaved. The new poll's period is the
                // interval just assigned; for example, 5000 gives one refresh every 5 seconds,
                // observed on the computation scheduler.
                synchronized (this) {
                    // 如果当前有活跃任务，首先cancel掉
                    RxRefreshMangerHelper.getInstance().stop();

                    // 然后立即开启新的轮询
                    RxRefreshMangerHelper.getInstance()
                            .setDelay(0L)
                            .setPeriod(QuotationConfigUtils.sPriceRefreshInterval)
                            .setObserveOnScheduler(SchedulerProvider.getInstance().computation())
                            .start();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop of this page, so EventBus subscribers to StockSettingStatus receive
        // code 3 each time it stops.
        EventBus.getDefault().post(new StockSettingFragment.StockSettingStatus(3));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Returns true for every call, whatever activity is passed, and does nothing else.
        return true;
    }
}
