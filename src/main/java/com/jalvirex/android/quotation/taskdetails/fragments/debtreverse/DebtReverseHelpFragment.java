/*
 * Shows the static reverse-repo help layout; every setup and lifecycle hook is empty, so the
 * fragment only inflates that layout.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.debtreverse;

import android.app.Activity;
import android.view.View;

import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.tk_hq_quotation.R;

/** 国债逆回购帮助类
 */
public class DebtReverseHelpFragment extends BaseTkHqFragment implements BackPressInterface {

    //基础控件
    private View view;

    @Override
    public int obtainLayoutId() {
        // This layout holds the whole help content.
        return R.layout.tk_hq_fragment_debt_help_layout;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initViews() {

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

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Returns true unconditionally, whatever activity is passed.
        return true;
    }

    @Override
    public void onRefresh() {

    }
}
