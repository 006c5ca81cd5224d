/*
 * Sends taps and radio-group changes from the N-type offer choose screen to its view as fixed
 * numeric codes. The constructor hands itself to the view through setPresenter, and the view then
 * calls registerListener to attach this object to its widgets. onClick maps each widget id to a
 * view callback: codes 1 to 6 for the tactic buttons and 7 to 10 for the lever buttons.
 * onCheckedChanged keeps the two action buttons exclusive and reports 11 or 12. The lifecycle
 * methods and loadData do nothing.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvirex.android.tk_hq_quotation.R;

public class NDONTypeOfferChoosePresenter implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        NDONTypeOfferTaskContract.NTypeOfferViewPresenter {

    /**
     * The only state; it is set once in the constructor and is never cleared, yet both handlers
     * still check it for null.
     */
    private NDONTypeOfferTaskContract.NTypeOfferChooseView nTypeOfferView;

    /**
     * 构造方法
     *
     * @param nTypeOfferView
     */
    public NDONTypeOfferChoosePresenter(NDONTypeOfferTaskContract.NTypeOfferChooseView nTypeOfferView) {
        this.nTypeOfferView = nTypeOfferView;
        // Hands this presenter back to the view so the view can call registerListener on it.
        this.nTypeOfferView.setPresenter(this);
    }

    /**
     * 注册监听 1为Click 2为RadioGroup.OnCheckedChange
     *
     * @param type
     * @param object
     */
    @Override
    public void registerListener(int type, View object) {
        // Type 1 attaches the click listener and type 2 attaches the checked-change listener. Any
        // other type is ignored, and type 2 throws ClassCastException if the view is not a
        // RadioGroup.
        switch (type) {
            case 1:
                object.setOnClickListener(this);
                break;
            case 2:
                RadioGroup.class.cast(object).setOnCheckedChangeListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * 生命周期 Present层不需要 保留
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 按钮点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps on ids not listed below fall through with no effect.
        if (nTypeOfferView != null) {
            if (id == R.id.fragment_ndo_n_type_offer_choose_layout_choose) {//筛选菜单
                nTypeOfferView.clickFilter();

            } else if (id == R.id.fragment_ndo_n_type_offer_choose_layout_back) {//返回
                nTypeOfferView.goBack();

            } else if (id == R.id.fragment_ndo_n_type_offer_choose_layout_short_up) {//对短期看涨
                // Tactic codes run from 1 to 3 for short, mid and long rises, then from 4 to 6 for
                // the matching falls.
                nTypeOfferView.tacticsClick(1);
            } else if (id == R.id.fragment_ndo_n_type_offer_choose_layout_mid_up) {//对中期看涨
                nTypeOfferView.tacticsClick(2);
            } else if (id == R.id.fragment_ndo_n_type_offer_choose_layout_long_up) {//对长期看涨
                nTypeOfferView.tacticsClick(3);
            } else if (id == R.id.fragment_ndo_n_type_offer_choose_layout_short_down) {//对短期看跌
                nTypeOfferView.tacticsClick(4);
            } else if (id == R.id.fragment_ndo_n_type_offer_choose_layout_mid_down) {//对中期看跌
                nTypeOfferView.tacticsClick(5);
            } else if (id == R.id.fragment_ndo_n_type_offer_choose_layout_long_down) {//对长期看跌
                nTypeOfferView.tacticsClick(6);
            } else if (id == R.id.fragment_ndo_n_type_offer_choose_layout_lever1) {
                // Lever codes continue the sequence at 7, so no code overlaps a tactic code.
                nTypeOfferView.leverClick(7);
            } else if (id == R.id.fragment_ndo_n_type_offer_choose_layout_lever2) {
                nTypeOfferView.leverClick(8);
            } else if (id == R.id.fragment_ndo_n_type_offer_choose_layout_lever3) {
                nTypeOfferView.leverClick(9);
            } else if (id == R.id.fragment_ndo_n_type_offer_choose_layout_lever4) {
                nTypeOfferView.leverClick(10);
            } else if (id == R.id.fragment_ndo_n_type_offer_choose_layout_ndo_choose) {
                nTypeOfferView.showChoose();
            }
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData(int type) {

    }

    /**
     * 点击监听
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (nTypeOfferView != null) {
            if (checkedId == R.id.fragment_ndo_n_type_offer_choose_layout_action_button_all) {
                // Clears the other action button by hand so only one of the pair stays checked,
                // whichever way the group lays them out.
                RadioButton button = group.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_action_button_active);
                button.setChecked(false);
                nTypeOfferView.doingCLick(11);//全部机会
            } else if (checkedId == R.id.fragment_ndo_n_type_offer_choose_layout_action_button_active) {
                RadioButton button = group.findViewById(R.id.fragment_ndo_n_type_offer_choose_layout_action_button_all);
                button.setChecked(false);
                // Code 11 is always the all button and code 12 the active button; the view tells
                // them apart only by these numbers.
                nTypeOfferView.doingCLick(12);//主动买入
            }
        }
    }

}
