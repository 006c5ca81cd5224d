/*
 * Lets the user choose whether the five-level panel sits at the right or at the bottom. initViews
 * sets the two radio buttons and the preview image from QuotationConfigUtils.lowerPart. A click on
 * either row updates the same three widgets, writes the choice to both the static flag and
 * preferences, and sends a global action. Each time the fragment stops, it posts a
 * StockSettingStatus with value 1 on the default EventBus.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import org.greenrobot.eventbus.EventBus;

/**
 * 五档设置
 *
 */
public class StockSettingWDFragment extends BaseTkHqFragment implements BackPressInterface {

    private LinearLayout mRightLl;
    private LinearLayout mBottomLl;
    private RadioButton mRightRb;
    private RadioButton mBottomRb;
    private ImageView mWdImageView;

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_fragment_setting_wd_layout;
    }

    @Override
    protected void findViews() {
        // If root is null, every field stays null, and the later null checks then skip each
        // missing widget.
        if (root != null) {
            mRightLl = root.findViewById(R.id.tk_hq_fragment_setting_wd_right_ll);
            mRightRb = root.findViewById(R.id.tk_hq_fragment_setting_wd_right_rb);
            mBottomLl = root.findViewById(R.id.tk_hq_fragment_setting_wd_down_ll);
            mBottomRb = root.findViewById(R.id.tk_hq_fragment_setting_wd_down_rb);
            mWdImageView = root.findViewById(R.id.tk_hq_fragment_setting_wd_image);
        }
    }

    @Override
    protected void setListeners() {
        if (mRightLl != null) {
            // The radio buttons are set by hand in pairs, so checking one always unchecks the
            // other.
            mRightLl.setOnClickListener(view -> {
                if (mRightRb != null) {
                    mRightRb.setChecked(true);
                }
                if (mBottomRb != null) {
                    mBottomRb.setChecked(false);
                }
                if (mWdImageView != null) {
                    mWdImageView.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.tk_hq_setting_right_wd_icon));
                }
                // The static flag and the stored preference are written together, so they stay in
                // step. False selects the right side.
                QuotationConfigUtils.lowerPart = false;
                PreferencesUtil.putBoolean(mContext, "TK_HQ_TIME_SHARE_LOWER_PART", false);
                // 发送通知
                GlobalActionBus.getInstance().sendGlobalAction("GLOBAL_ACTION_SWITCH_WUDANG_AREA_SUCCESS");
            });
        }
        if (mBottomLl != null) {
            mBottomLl.setOnClickListener(view -> {
                if (mRightRb != null) {
                    mRightRb.setChecked(false);
                }
                if (mBottomRb != null) {
                    mBottomRb.setChecked(true);
                }
                if (mWdImageView != null) {
                    mWdImageView.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.tk_hq_setting_down_wd_icon));
                }
                // True selects the bottom side, the same value that initViews reads back to show
                // this choice.
                QuotationConfigUtils.lowerPart = true;
                PreferencesUtil.putBoolean(mContext, "TK_HQ_TIME_SHARE_LOWER_PART", true);
                // 发送通知
                GlobalActionBus.getInstance().sendGlobalAction("GLOBAL_ACTION_SWITCH_WUDANG_AREA_SUCCESS");
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initObject() {
    }

    @Override
    protected void initViews() {
        // Reads only the static flag, not the stored preference, so the flag must already hold the
        // saved choice when this runs.
        if (QuotationConfigUtils.lowerPart) {
            if (mRightRb != null) {
                mRightRb.setChecked(false);
            }
            if (mBottomRb != null) {
                mBottomRb.setChecked(true);
            }
            if (mWdImageView != null) {
                mWdImageView.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.tk_hq_setting_down_wd_icon));
            }
        } else {
            if (mRightRb != null) {
                mRightRb.setChecked(true);
            }
            if (mBottomRb != null) {
                mBottomRb.setChecked(false);
            }
            if (mWdImageView != null) {
                mWdImageView.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.tk_hq_setting_right_wd_icon));
            }
        }
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void onRefresh() {
    }


    /**
     * Always allows the back action. Each click has already saved its choice, so nothing is left
     * to save.
     */
    @Override
    public boolean onBackPressed(Activity activity) {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posted after super.onStop every time the fragment stops, including when it only moves to
        // the background.
        EventBus.getDefault().post(new StockSettingFragment.StockSettingStatus(1));
    }
}
