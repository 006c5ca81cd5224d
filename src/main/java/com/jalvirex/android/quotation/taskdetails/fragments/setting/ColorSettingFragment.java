/*
 * Settings screen that chooses between two colour schemes for price rises and falls, stored as the
 * string "0" or "1". initObject reads the saved choice from preferences, initViews ticks the
 * matching radio button, and each click updates the state and both buttons, then passes the state
 * to the external changeColor call. When the fragment stops it posts a StockSettingStatus with
 * value 3 on the default EventBus.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.tk_hq_quotation.R;

import org.greenrobot.eventbus.EventBus;

public class ColorSettingFragment extends BaseTkHqFragment implements View.OnClickListener, BackPressInterface {


    private RadioButton mColorRedRb;
    private RadioButton mColorGreenRb;
    private LinearLayout mColorRedLl;
    private LinearLayout mColorGreenLl;
    /**
     * Holds "0" or "1" after any click. A stored value other than these stays here unchanged until
     * the user clicks.
     */
    private String mColorState;


    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_color_setting_layout;
    }

    @Override
    public void initObject() {
        //0表示显示红涨绿跌，1表示显示绿涨红跌
        mColorState = PreferencesUtil.getString(mContext, "IS_CHANGED_HQ_COLOR", "0");
    }

    @Override
    protected void findViews() {
        if (root != null) {
            mColorRedRb = root.findViewById(R.id.fragment_color_setting_layout_red_rb);
            mColorGreenRb = root.findViewById(R.id.fragment_color_setting_layout_green_rb);
            mColorRedLl = root.findViewById(R.id.fragment_color_setting_layout_red_lt);
            mColorGreenLl = root.findViewById(R.id.fragment_color_setting_layout_green_lt);
        }
    }

    @Override
    protected void setListeners() {
        // Each view is checked separately because findViews leaves the fields null when root is
        // null.
        if (mColorRedRb != null) {
            mColorRedRb.setOnClickListener(this);
        }
        if (mColorGreenRb != null) {
            mColorGreenRb.setOnClickListener(this);
        }
        if (mColorRedLl != null) {
            mColorRedLl.setOnClickListener(this);
        }
        if (mColorGreenLl != null) {
            mColorGreenLl.setOnClickListener(this);
        }
    }

    /**
     * These buttons are not null-checked, so findViews must have found them. Any stored value
     * other than "0" or "1" falls back to the same display as "0".
     */
    @Override
    protected void initViews() {
        if ("0".equals(mColorState)) {
            mColorRedRb.setChecked(true);
            mColorGreenRb.setChecked(false);
        } else if ("1".equals(mColorState)) {
            mColorRedRb.setChecked(false);
            mColorGreenRb.setChecked(true);
        } else {
            mColorRedRb.setChecked(true);
            mColorGreenRb.setChecked(false);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void onClick(View view) {

        // A radio button and its row map to the same state, e.g. tapping the green row sets "1". A
        // click from any other view keeps the current state.
        int viewId = view.getId();
        if (viewId == R.id.fragment_color_setting_layout_red_rb
                || viewId == R.id.fragment_color_setting_layout_red_lt) {
            mColorState = "0";
            mColorRedRb.setChecked(true);
            mColorGreenRb.setChecked(false);
        } else if (viewId == R.id.fragment_color_setting_layout_green_rb
                || viewId == R.id.fragment_color_setting_layout_green_lt) {
            mColorState = "1";
            mColorRedRb.setChecked(false);
            mColorGreenRb.setChecked(true);
        }
        // Runs on every click, even when the state did not change or the view was not recognised.
        TransactionJumpHelper.getInstance().getExternalCall().changeColor(mColorState);
    }

    /**
     * Returns true for every activity, without doing any other work.
     */
    @Override
    public boolean onBackPressed(Activity activity) {
        return true;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Status 3 is posted after super.onStop so StockSettingStatus subscribers hear each time
        // this screen stops.
        EventBus.getDefault().post(new StockSettingFragment.StockSettingStatus(3));
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }


}
