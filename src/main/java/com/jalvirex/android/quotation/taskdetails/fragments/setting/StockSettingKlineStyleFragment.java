/*
 * Lets the user pick between two K-line display options, each shown as a row with a radio button,
 * and keeps the choice in the boolean preference TK_HQ_K_LINE_KXSX_PART (true for the kx row,
 * false for the sx row). initViews reads the preference and sets both radio buttons and the
 * preview image to match. The two row click listeners do the same for the tapped row and save the
 * new value. When the fragment stops, it posts a StockSettingFragment.StockSettingStatus event on
 * the default EventBus.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.setting;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import org.greenrobot.eventbus.EventBus;

public class StockSettingKlineStyleFragment extends BaseTkHqFragment
                                                        implements BackPressInterface {

    /**
     * Two rows with their radio buttons, plus one preview image. All are looked up in findViews
     * and may be null, so each use checks them first.
     */
    private LinearLayout mkLineKxLl;

    private RadioButton mKLineKxRb;

    private LinearLayout mKLineSxLl;

    private RadioButton mKLineSxRb;

    private ImageView mKLineImageView;

    @Override
    public void onRefresh() {

    }

    @Override
    public int obtainLayoutId() {
        return R.layout.tk_hq_fragment_setting_k_line_layout;
    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void initObject() {

    }

    @Override
    protected void findViews() {

        if (root != null) {
            mkLineKxLl = (LinearLayout)root.findViewById(R.id.tk_hq_fragment_setting_k_line_kx_ll);
            mKLineKxRb = (RadioButton)root.findViewById(R.id.tk_hq_fragment_setting_k_line_kx_rb);
            mKLineSxLl = (LinearLayout)root.findViewById(R.id.tk_hq_fragment_setting_k_line_sx_ll);
            mKLineSxRb = (RadioButton)root.findViewById(R.id.tk_hq_fragment_setting_k_line_sx_rb);
            mKLineImageView  = (ImageView)root.findViewById(R.id.tk_hq_fragment_setting_k_line_img);
        }
    }

    @Override
    protected void setListeners() {

        if (mkLineKxLl != null) {
            // A tap anywhere on the row selects it. Both radio buttons are set explicitly here so
            // the other option is cleared when this one is checked.
            mkLineKxLl.setOnClickListener((v) -> {

                if (mKLineKxRb != null) {
                    mKLineKxRb.setChecked(true);
                }

                if (mKLineSxRb != null) {
                    mKLineSxRb.setChecked(false);
                }

                if (mKLineImageView != null) {
                    mKLineImageView.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.tk_hq_setting_k_line_kxyx));
                }

                // Written after the views are updated. initViews reads this same key, so the
                // choice survives the fragment being rebuilt.
                PreferencesUtil.putBoolean(mContext, "TK_HQ_K_LINE_KXSX_PART", true);
            });
        }

        if (mKLineSxLl != null) {
            mKLineSxLl.setOnClickListener((v) -> {
                if (mKLineKxRb != null) {
                    mKLineKxRb.setChecked(false);
                }

                if (mKLineSxRb != null) {
                    mKLineSxRb.setChecked(true);
                }

                if (mKLineImageView != null) {
                    mKLineImageView.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.tk_hq_setting_k_line_sxyx));
                }

                PreferencesUtil.putBoolean(mContext, "TK_HQ_K_LINE_KXSX_PART", false);
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

        // With no saved value, the kx option is selected by default.
        boolean showKLineKxSx = PreferencesUtil.getBoolean(mContext, "TK_HQ_K_LINE_KXSX_PART", true);

        // Both branches must match the click listeners: the kx branch pairs with the kxyx drawable
        // and the sx branch with the sxyx drawable.
        if (showKLineKxSx) {

            if (mKLineKxRb != null) {
                mKLineKxRb.setChecked(true);
            }

            if (mKLineSxRb != null) {
                mKLineSxRb.setChecked(false);
            }

            if (mKLineImageView != null) {
                mKLineImageView.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.tk_hq_setting_k_line_kxyx));
            }
        } else {

            if (mKLineKxRb != null) {
                mKLineKxRb.setChecked(false);
            }

            if (mKLineSxRb != null) {
                mKLineSxRb.setChecked(true);
            }

            if (mKLineImageView != null) {
                mKLineImageView.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.tk_hq_setting_k_line_sxyx));
            }
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // Posted on every stop, after super.onStop, with the value 2 passed as is.
        EventBus.getDefault().post(new StockSettingFragment.StockSettingStatus(2));
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Returns true for every activity and does nothing else.
        return true;
    }
}
