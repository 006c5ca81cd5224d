/*
 * Turns taps on the address settings screen into stored server choices. register makes this
 * controller the click listener for views tagged LISTENER_ID_1, and onClick maps the clicked view
 * to a preference key and an integer index. It writes that index through PreferencesUtil and then
 * calls the fragment's matching check method with the same index. Four keys are written:
 * TK_HQ_SZ_PUSH_ADDRESS, TK_HQ_SZ_ADDRESS, TK_HQ_HK_ADDRESS and TK_HQ_GLOBAL_ADDRESS, and the
 * preference is always written before the fragment is told.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting.controller;

import android.view.View;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.quotation.bases.BaseFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.AddressSettingFragment;
import com.jalvirex.android.quotation.utils.modules.IModule;
import com.jalvirex.android.tk_hq_quotation.R;

/***
 * 地址设置逻辑处理类
 */

public class AddressSettingController extends BaseFragmentController implements View.OnClickListener {
    /**
     * Owning fragment; its Activity is the context for preference writes, and its change*Check
     * methods receive the chosen index.
     */
    private AddressSettingFragment fragment;

    public AddressSettingController(AddressSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void register(int tag, View module) {
        // Only LISTENER_ID_1 attaches the click listener; any other tag leaves the view untouched.
        switch (tag) {
            case ListenerController.LISTENER_ID_1:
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
        // A null or detached fragment has no Activity to use as preference context, so the click
        // is ignored.
        if(fragment!=null&&fragment.getActivity()!=null) {
            int id = v.getId();
            // Each option has two ids, the radio button (rb) and its row (lt), so tapping either
            // selects the same value.
            if (id == R.id.fragment_address_setting_layout_sz_push_could_rb || id == R.id.fragment_address_setting_layout_sz_push_could_lt) {
                PreferencesUtil.putInt(fragment.getActivity(), "TK_HQ_SZ_PUSH_ADDRESS", 0);
                fragment.changePushCheck(0);
            } else if (id == R.id.fragment_address_setting_layout_sz_push_test_rb || id == R.id.fragment_address_setting_layout_sz_push_test_lt) {
                PreferencesUtil.putInt(fragment.getActivity(), "TK_HQ_SZ_PUSH_ADDRESS", 1);
                fragment.changePushCheck(1);
            } else if (id == R.id.fragment_address_setting_layout_sz_could_rb || id == R.id.fragment_address_setting_layout_sz_could_lt) {
                PreferencesUtil.putInt(fragment.getActivity(), "TK_HQ_SZ_ADDRESS", 0);
                fragment.changeSZCheck(0);
            } else if (id == R.id.fragment_address_setting_layout_in_test_rb || id == R.id.fragment_address_setting_layout_in_test_lt) {
                PreferencesUtil.putInt(fragment.getActivity(), "TK_HQ_SZ_ADDRESS", 2);
                fragment.changeSZCheck(2);
            } else if (id == R.id.fragment_address_setting_layout_sz_test_rb || id == R.id.fragment_address_setting_layout_sz_test_lt) {
                PreferencesUtil.putInt(fragment.getActivity(), "TK_HQ_SZ_ADDRESS", 1);
                fragment.changeSZCheck(1);
            } else if (id == R.id.fragment_address_setting_layout_hk_could_rb || id == R.id.fragment_address_setting_layout_hk_could_lt) {
                PreferencesUtil.putInt(fragment.getActivity(), "TK_HQ_HK_ADDRESS", 0);
                fragment.changeHKCheck(0);
            } else if (id == R.id.fragment_address_setting_layout_hk_test_rb || id == R.id.fragment_address_setting_layout_hk_test_lt) {
                PreferencesUtil.putInt(fragment.getActivity(), "TK_HQ_HK_ADDRESS", 1);
                fragment.changeHKCheck(1);
            } else if (id == R.id.fragment_address_setting_layout_global_could_rb || id == R.id.fragment_address_setting_layout_global_could_lt) {
                PreferencesUtil.putInt(fragment.getActivity(), "TK_HQ_GLOBAL_ADDRESS", 0);
                fragment.changeGlobalCheck(0);
            } else if (id == R.id.fragment_address_setting_layout_global_test_rb || id == R.id.fragment_address_setting_layout_global_test_lt) {
                PreferencesUtil.putInt(fragment.getActivity(), "TK_HQ_GLOBAL_ADDRESS", 1);
                fragment.changeGlobalCheck(1);
            }

        }
    }
}
