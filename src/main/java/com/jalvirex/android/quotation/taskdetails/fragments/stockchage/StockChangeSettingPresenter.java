/*
 * Connects the stock change settings screen to its persisted settings. On construction the view
 * receives this presenter, then passes its widgets to registerListener, which attaches this object
 * as a switch or click listener. Each toggled switch is mapped by its view id to a change type
 * number, and the module enables or disables that number in stored settings. getSelectChangeType
 * reads the enabled set back. Clicks either close the view or open another activity that hosts
 * StockChangeInfoFragment.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.stockchage;

import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.stockchage.module.StockChangeModuleImpl;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.tk_hq_quotation.R;

public class StockChangeSettingPresenter implements View.OnClickListener,StockChangeSettingTaskContract.IStockChangeSettingPresenter
        ,SwitchView.OnSwitchCheckedChangeListener{

    private StockChangeSettingTaskContract.StockChangeSettingView view;
    /**
     * A new module is created per presenter, but the settings outlive it because the module keeps
     * them in database storage.
     */
    private StockChangeModuleImpl module;
    /**
     * The presenter registers itself with the view before the module field is assigned, so nothing
     * the view does inside setPresenter may reach the module.
     */
    public StockChangeSettingPresenter(StockChangeSettingTaskContract.StockChangeSettingView view){
        this.view = view;
        view.setPresenter(this);
        this.module = new StockChangeModuleImpl();
    }

    @Override
    public void registerListener(int listenerId, View view) {
        // Only ids 2456 and 1 are handled; any other id attaches nothing. Id 2456 requires the
        // passed view to be a SwitchView, or the cast throws ClassCastException.
        switch (listenerId) {
            // switch listener
            case 2456: {
                SwitchView switchView = (SwitchView)view;
                switchView.setSwitchOnCheckedChangeListener(this);
                break;
            }
            // click listener
            case 1: {
                view.setOnClickListener(this);
                break;
            }
        }
    }

    @Override
    public void onSwitchCheckedChanged(SwitchView v, boolean isChecked) {
        String changeType = null;
        // 将开关控件 id 转换为对应的异动类型编号
        int id = v.getId();
        // Switches come in pairs whose numbers differ by 12: the first of a pair gets n in 1..12
        // and the second gets n+12, e.g. hjfs gives 1 and gtts gives 13. zsjdz (12) has no
        // partner, and an id that matches none leaves changeType null, which is still handed to
        // the module.
        if(id ==  R.id.tk_hq_stock_change_setting_hjfs){
            changeType = String.valueOf(1);
        }else if(id == R.id.tk_hq_stock_change_setting_gtts){
            changeType = String.valueOf(13);
        }else if(id == R.id.tk_hq_stock_change_setting_ksft){
            changeType = String.valueOf(2);
        }else if(id ==  R.id.tk_hq_stock_change_setting_jsxd){
            changeType = String.valueOf(14);
        }else if(id == R.id.tk_hq_stock_change_setting_dbmr){
            changeType = String.valueOf(3);
        }else if(id ==  R.id.tk_hq_stock_change_setting_dbmc){
            changeType = String.valueOf(15);
        }else if(id ==  R.id.tk_hq_stock_change_setting_fztb){
            changeType = String.valueOf(4);
        }else if(id == R.id.tk_hq_stock_change_setting_fdtb){
            changeType = String.valueOf(16);
        }else if(id ==  R.id.tk_hq_stock_change_setting_dkdtb){
            changeType = String.valueOf(5);
        }else if(id ==  R.id.tk_hq_stock_change_setting_dkztb){
            changeType = String.valueOf(17);
        }else if(id ==  R.id.tk_hq_stock_change_setting_ydmp_buy){
            changeType = String.valueOf(6);
        }else if(id ==  R.id.tk_hq_stock_change_setting_ydmp_sell){
            changeType = String.valueOf(18);
        }else if(id ==  R.id.tk_hq_stock_change_setting_jjsz){
            changeType = String.valueOf(7);
        }else if(id ==  R.id.tk_hq_stock_change_setting_jjxd){
            changeType = String.valueOf(19);
        }else if(id ==  R.id.tk_hq_stock_change_setting_gkwrx){
            changeType = String.valueOf(8);
        }else if(id ==  R.id.tk_hq_stock_change_setting_dkwrx){
            changeType = String.valueOf(20);
        }else if(id ==  R.id.tk_hq_stock_change_setting_xsqk){
            changeType = String.valueOf(9);
        }else if(id ==  R.id.tk_hq_stock_change_setting_xxqk){
            changeType = String.valueOf(21);
        }else if(id ==  R.id.tk_hq_stock_change_setting_xg60){
            changeType = String.valueOf(10);
        }else if(id ==  R.id.tk_hq_stock_change_setting_xd60){
            changeType = String.valueOf(22);
        }else if(id ==  R.id.tk_hq_stock_change_setting_dfsz){
            changeType = String.valueOf(11);
        }else if(id ==  R.id.tk_hq_stock_change_setting_dfxd){
            changeType = String.valueOf(23);
        }else if(id ==  R.id.tk_hq_stock_change_setting_zsjdz){
            changeType = String.valueOf(12);
        }


        // Checked enables the type and unchecked disables it; e.g. turning hjfs on calls
        // openStockChangType("1"), which rewrites "|1:false" to "|1:true" in the stored string.
        if(isChecked){
            module.openStockChangType(changeType);
        }else{
            module.closeStockChangType(changeType);
        }

    }

    /**
     * Delegates to the module, which returns the enabled type numbers joined by colons, such as
     * "1:2:3", and writes defaults on first use.
     */
    @Override
    public String getSelectChangeType(){
        return module.getSelectChangeType();
    }

    @Override
    public void onClick(View v) {
        // The back image closes the view; a click on any view other than these two images does
        // nothing.
        if(v.getId() == R.id.tk_hq_stockChange_back_img){
            view.finish();
        }else if(v.getId() == R.id.tk_hq_stockChange_setting_img){
            // The context comes from JalvirexInitializer rather than this view's Activity.
            // FLAG_ACTIVITY_NEW_TASK is set because Android requires it when the context is not an
            // Activity.
            Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), OthersListShowInfoActivity.class);
            // The extras name the fragment class to host by its full class name and pass false for
            // the refresh and title flags; the launched activity interprets them.
            intent.putExtra("fragmentPath", StockChangeInfoFragment.class.getName());
            intent.putExtra("isNeedRefresh", false);
            intent.putExtra("isShowTitle", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JalvirexInitializer.getInstance().getContext().startActivity(intent);
        }

    }

}
