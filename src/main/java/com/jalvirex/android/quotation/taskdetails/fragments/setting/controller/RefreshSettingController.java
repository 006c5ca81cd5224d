/*
 * Stores the quote refresh interval chosen on the refresh settings screen, separately for the net
 * and Wi-Fi settings. register makes this controller the click listener for views tagged
 * LISTENER_ID_1. onClick maps the tapped radio button or its row to a millisecond value, writes it
 * under KEY_NET_REF_TIME or KEY_WIFI_REF_TIME through PreferencesUtil, and then calls
 * fragment.refViews(false, n). n is 2 after a net write and 1 after a Wi-Fi write.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting.controller;

import android.view.View;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.quotation.bases.BaseFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.RefreshSettingFragment;
import com.jalvirex.android.quotation.utils.modules.IModule;
import com.jalvirex.android.tk_hq_quotation.R;

/***
 * 刷新频率设置逻辑处理类
 */

public class RefreshSettingController extends BaseFragmentController implements View.OnClickListener {
    private RefreshSettingFragment fragment;
    private final static String TAG = "zk_RefreshSettingController_";

    public RefreshSettingController(RefreshSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void register(int tag, View module) {
        switch (tag) {
            case ListenerController.LISTENER_ID_1:
                // Any tag other than LISTENER_ID_1 leaves the view without a listener.
                module.setOnClickListener(this);
                break;
        }

    }

    /**
     * IModule registrations are accepted but do nothing here.
     */
    @Override
    public void register(int tag, IModule module) {
    }
    @Override
    public void onClick(View v) {
        // Clicks are dropped when the fragment is null or detached, since its Activity is needed
        // for the write.
        if(fragment!=null&&fragment.getActivity()!=null) {
            int id = v.getId();
            // The "no" option stores 600000 ms, not 0; timed options store seconds times 1000,
            // e.g. 15s stores 15000.
            if (id == R.id.rb_net_no || id == R.id.rb_net_no_ll) {
                PreferencesUtil.putInt(fragment.getActivity(), "KEY_NET_REF_TIME", 600000);
                fragment.refViews(false,2);
            } else if (id == R.id.rb_net_3s || id == R.id.rb_net_3s_ll) {
                PreferencesUtil.putInt(fragment.getActivity(), "KEY_NET_REF_TIME", 3000);
                fragment.refViews(false,2);
            } else if (id == R.id.rb_net_5s || id == R.id.rb_net_5s_ll) {
                PreferencesUtil.putInt(fragment.getActivity(), "KEY_NET_REF_TIME", 5000);
                fragment.refViews(false,2);
            } else if (id == R.id.rb_net_15s || id == R.id.rb_net_15s_ll) {
                PreferencesUtil.putInt(fragment.getActivity(), "KEY_NET_REF_TIME", 15000);
                fragment.refViews(false,2);
            } else if (id == R.id.rb_net_30s || id == R.id.rb_net_30s_ll) {
                PreferencesUtil.putInt(fragment.getActivity(), "KEY_NET_REF_TIME", 30000);
                fragment.refViews(false,2);
            } else if (id == R.id.rb_net_60s || id == R.id.rb_net_60s_ll) {
                PreferencesUtil.putInt(fragment.getActivity(), "KEY_NET_REF_TIME", 60000);
                fragment.refViews(false,2);
            } else if (id == R.id.rb_wifi_no || id == R.id.rb_wifi_no_ll) {
                PreferencesUtil.putInt(fragment.getActivity(), "KEY_WIFI_REF_TIME", 600000);
                fragment.refViews(false,1);
            } else if (id == R.id.rb_wifi_3s || id == R.id.rb_wifi_3s_ll) {
                PreferencesUtil.putInt(fragment.getActivity(), "KEY_WIFI_REF_TIME", 3000);
                fragment.refViews(false,1);
            } else if (id == R.id.rb_wifi_5s || id == R.id.rb_wifi_5s_ll) {
                PreferencesUtil.putInt(fragment.getActivity(), "KEY_WIFI_REF_TIME", 5000);
                fragment.refViews(false,1);
            }
        }
    }


}
