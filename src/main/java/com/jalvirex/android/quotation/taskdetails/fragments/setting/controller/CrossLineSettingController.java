/*
 * Saves how long the chart cross line stays shown, in milliseconds, when a duration option is
 * tapped. onClick writes the chosen value to the CROSS_LINE_SHOW_TIME preference and also sets the
 * static QuotationConfigUtils.sCrossLineDismissTime, so code reading that field sees the new
 * duration at once. It then asks the fragment to refresh its views.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting.controller;

import android.view.View;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.bases.BaseFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.CrossLineShowTimeSettingFragment;
import com.jalvirex.android.quotation.utils.modules.IModule;
import com.jalvirex.android.tk_hq_quotation.R;

/***
 * 十字线显示时长设置逻辑处理类
 */

public class CrossLineSettingController extends BaseFragmentController implements View.OnClickListener {
    private CrossLineShowTimeSettingFragment fragment;
    private final static String TAG = "zk_RefreshSettingController_";

    public CrossLineSettingController(CrossLineShowTimeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void register(int tag, View module) {
        switch (tag) {
            // Only views tagged LISTENER_ID_1 get this controller as click listener.
            case ListenerController.LISTENER_ID_1:
                module.setOnClickListener(this);
                break;
        }

    }

    /**
     * IModule registrations are ignored by this controller.
     */
    @Override
    public void register(int tag, IModule module) {
    }

    @Override
    public void onClick(View v) {
        // Without a fragment and Activity there is no preference context, so nothing is saved or
        // refreshed.
        if (fragment != null && fragment.getActivity() != null) {
            int id = v.getId();
            // The "now" option stores 0; the others store seconds times 1000, e.g. the 15s row or
            // button stores 15000. Row and radio ids select the same value.
            if (id == R.id.cross_line_setting_rb_ll_now || id == R.id.cross_line_setting_now) {
                PreferencesUtil.putInt(fragment.getActivity(), "CROSS_LINE_SHOW_TIME", 0);
                QuotationConfigUtils.sCrossLineDismissTime = 0;
            } else if (id == R.id.cross_line_setting_5s_ll || id == R.id.cross_line_5s_rb) {
                PreferencesUtil.putInt(fragment.getActivity(), "CROSS_LINE_SHOW_TIME", 5000);
                QuotationConfigUtils.sCrossLineDismissTime = 5000;
            } else if (id == R.id.cross_line_setting_15s_ll || id == R.id.cross_line_15s_rb) {
                PreferencesUtil.putInt(fragment.getActivity(), "CROSS_LINE_SHOW_TIME", 15000);
                QuotationConfigUtils.sCrossLineDismissTime = 15000;
            } else if (id == R.id.cross_line_setting_30s_ll || id == R.id.cross_line_30s_rb) {
                PreferencesUtil.putInt(fragment.getActivity(), "CROSS_LINE_SHOW_TIME", 30000);
                QuotationConfigUtils.sCrossLineDismissTime = 30000;
            } else if (id == R.id.cross_line_setting_60s_ll || id == R.id.cross_line_60s_rb) {
                PreferencesUtil.putInt(fragment.getActivity(), "CROSS_LINE_SHOW_TIME", 60000);
                QuotationConfigUtils.sCrossLineDismissTime = 60000;
            }
            // refViews runs for every click that passes the guard, including ids that match no
            // branch.
            fragment.refViews();
        }
    }
}
