/*
 * Shows the choices for how long the cross line stays shown (now, 5, 15, 30 or 60 seconds) and
 * checks the one that matches the stored preference. findViews looks up the radio buttons in the
 * inflated root and collects them in display order. setListeners registers each button, and the
 * row layout around it, with a CrossLineSettingController under a single listener id. refViews
 * re-reads the preference and redraws the selection; it runs from initViews and is public, so it
 * can be called again later.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.controller.CrossLineSettingController;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class CrossLineShowTimeSettingFragment extends BaseTkHqFragment {
    private RadioGroup mCrossLineRg = null;
    private RadioButton mCrossLineRbNow = null;
    private RadioButton mCrossLineRb5s = null;
    private RadioButton mCrossLineRb15s = null;
    private RadioButton mCrossLineRb30s = null;
    private RadioButton mCrossLineRb60s = null;

    /**
     * Created in initObject; setListeners skips registration while this is still null.
     */
    private CrossLineSettingController settingController = null;

    /**
     * Filled by findViews in display order, so unCheckAllRb can clear every option without naming
     * each field.
     */
    private ArrayList<RadioButton> crossLineButtons = new ArrayList<>();


    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_cross_line_setting_layout;
    }

    @Override
    public void initObject() {
        // The null check keeps the first controller if initObject runs more than once.
        if (settingController == null) {
            settingController = new CrossLineSettingController(this);
        }
    }

    @Override
    protected void findViews() {
        // Fields and the button list are filled only after root has been inflated; otherwise they
        // keep their null or empty starting values.
        if (root != null) {
            mCrossLineRg = root.findViewById(R.id.cross_line_setting_rg);
            mCrossLineRbNow = root.findViewById(R.id.cross_line_setting_now);
            mCrossLineRb5s = root.findViewById(R.id.cross_line_5s_rb);
            mCrossLineRb15s = root.findViewById(R.id.cross_line_15s_rb);
            mCrossLineRb30s = root.findViewById(R.id.cross_line_30s_rb);
            mCrossLineRb60s = root.findViewById(R.id.cross_line_60s_rb);

            crossLineButtons.add(mCrossLineRbNow);
            crossLineButtons.add(mCrossLineRb5s);
            crossLineButtons.add(mCrossLineRb15s);
            crossLineButtons.add(mCrossLineRb30s);
            crossLineButtons.add(mCrossLineRb60s);
        }
    }

    @Override
    protected void setListeners() {
        if (settingController != null) {
            settingController.register(ListenerController.LISTENER_ID_1, mCrossLineRbNow);
            settingController.register(ListenerController.LISTENER_ID_1, mCrossLineRb5s);
            settingController.register(ListenerController.LISTENER_ID_1, mCrossLineRb15s);
            settingController.register(ListenerController.LISTENER_ID_1, mCrossLineRb30s);
            settingController.register(ListenerController.LISTENER_ID_1, mCrossLineRb60s);

            // The surrounding row layouts are registered too, under the same listener id as the
            // buttons, so each whole row is passed to the controller.
            settingController.register(ListenerController.LISTENER_ID_1,
                    (LinearLayout) root.findViewById(R.id.cross_line_setting_rb_ll_now));
            settingController.register(ListenerController.LISTENER_ID_1,
                    (LinearLayout) root.findViewById(R.id.cross_line_setting_5s_ll));
            settingController.register(ListenerController.LISTENER_ID_1,
                    (LinearLayout) root.findViewById(R.id.cross_line_setting_15s_ll));
            settingController.register(ListenerController.LISTENER_ID_1,
                    (LinearLayout) root.findViewById(R.id.cross_line_setting_30s_ll));
            settingController.register(ListenerController.LISTENER_ID_1,
                    (LinearLayout) root.findViewById(R.id.cross_line_setting_60s_ll));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The first draw of the selection comes from the stored preference rather than from the
        // layout's default checked state.
        refViews();
    }

    public void unCheckAllRb() {
        // Clearing every button before checking one means at most one option shows as checked,
        // whatever the RadioGroup itself enforces.
        for(RadioButton rb : crossLineButtons)
            rb.setChecked(false);
    }

    public void refViews() {
        // Falls back to QuotationConfigUtils.sCrossLineDismissTime when nothing has been saved
        // under "CROSS_LINE_SHOW_TIME". The stored values 0, 5000, 15000, 30000 and 60000 map to
        // the now, 5 s, 15 s, 30 s and 60 s buttons.
        int type = PreferencesUtil.getInt(mContext,
                "CROSS_LINE_SHOW_TIME", QuotationConfigUtils.sCrossLineDismissTime);
        unCheckAllRb();
        switch (type) {
            case 0: {
                mCrossLineRbNow.setChecked(true);
                break;
            }
            case 5000: {
                mCrossLineRb5s.setChecked(true);
                break;
            }
            case 15000: {
                mCrossLineRb15s.setChecked(true);
                break;
            }
            case 30000: {
                mCrossLineRb30s.setChecked(true);
                break;
            }
            case 60000: {
                mCrossLineRb60s.setChecked(true);
                break;
            }
            // Any other stored value, for example 10000, leaves every button unchecked.
            default:
                break;
        }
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
}
