/*
 * Routes user input from the alert setup screen, EarlyWarnActivity, into the alert service.
 * register attaches this object as a click, switch or swipe listener depending on the id the
 * activity passes. A submit click checks the push user id and fills the service's EarlyWarnParam
 * with a user id, a market:code stock entry and the alert text, then calls registerWarn; success
 * opens the alert manager screen. Switch changes write into the activity's own toggle array and
 * ask it to recheck whether submitting is allowed.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.controller;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.activity.EarlyManagerActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.activity.EarlyWarnActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.impl.EarlyWarnServiceImpl;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.views.SwitchView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.tk_hq_quotation.R;

public class EarlyWarnActivityController extends ListenerControllerAdapter implements View.OnClickListener, SwitchView.OnSwitchCheckedChangeListener, SwipeBackLinearLayout.OnSwipeListener {

    public final static int ON_SWIPE_BACK = 1001;
    public final static int ON_TOGGLE = 1000;

    private EarlyWarnActivity mEarlyWarnActivity;
    private EarlyWarnServiceImpl mWarnService;

    public EarlyWarnActivityController(EarlyWarnActivity earlyWarnActivity, EarlyWarnServiceImpl warnService) {
        mEarlyWarnActivity = earlyWarnActivity;
        mWarnService = warnService;
    }

    @Override
    public void register(int id, View view) {
        // The view passed with ON_TOGGLE must be a SwitchView and the one passed with
        // ON_SWIPE_BACK a SwipeBackLinearLayout, because each case casts it; any other id attaches
        // nothing.
        switch (id) {
            case ON_TOGGLE:
                ((SwitchView) view).setSwitchOnCheckedChangeListener(this);
                break;
            case ListenerController.LISTENER_ID_1:
                view.setOnClickListener(this);
                break;
            case ON_SWIPE_BACK:
                ((SwipeBackLinearLayout) view).setOnSwipeListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (mEarlyWarnActivity == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            mEarlyWarnActivity.finish();

        } else if (viewId == R.id.tv_submit) {
            // Submission needs a non-empty push user id from the external call. Without it a toast
            // is shown and nothing is sent.
            if(VerifyUtils.isEmptyStr(TransactionJumpHelper.getInstance().getExternalCall().getPushSUID())){
                Toast.makeText(mEarlyWarnActivity,"用户userID为空，设置预警失败",Toast.LENGTH_SHORT).show();
                return;
            }
            // The param is the service's stored object; if it is null the click ends silently.
            EarlyWarnParam param = (EarlyWarnParam) mWarnService.getDetailParam();
            if (param == null) {
                return;
            }
            // An existing user ID on the param is kept; only an empty one is filled from the push
            // user id.
            if(VerifyUtils.isEmptyStr(param.getUserID())){
                param.setUserID(TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());
            }
            // Market and code are joined with ':', e.g. market SH and code 600000 give SH:600000,
            // the form the manager screen later splits.
            param.setStockCodeList(mEarlyWarnActivity.getStockMarketStr() + ":" + mEarlyWarnActivity.getStockCodeStr());
            // Cancelling sends an empty alert text. Otherwise the activity's own check must pass,
            // and a failed check stops the submit with nothing sent.
            if (mEarlyWarnActivity.isCancel()) {
                param.setWarnInfo("");

            } else {
                boolean checkPass = mEarlyWarnActivity.ifCheckPass();
                if (!checkPass) {
                    return;
                }
                param.setWarnInfo(mEarlyWarnActivity.getWarnBuffer().toString());
            }
            mWarnService.setDetailParam(param);
            mWarnService.registerWarn(new ICallBack() {
                @Override
                public void successCallBack(Object result) {
                    // On success the manager screen opens on top; on failure only a toast is shown
                    // and the user stays on this screen.
                    ToastUtils.Toast(mEarlyWarnActivity, "提交成功");
                    jumpEarlyManager();
                }

                @Override
                public void failCallBack(String errorCode, String errorMsg) {
                    ToastUtils.Toast(mEarlyWarnActivity, "提交失败，稍后再试");
                }
            });
        } else if (viewId == R.id.activity_early_warn_setting) {
            jumpEarlyManager();
        }
    }

    private void jumpEarlyManager() {
        // This activity is not finished here, so leaving the manager screen returns to it.
        mEarlyWarnActivity.startActivity(new Intent(mEarlyWarnActivity,EarlyManagerActivity.class));
    }

    @Override
    public void onSwip() {
        mEarlyWarnActivity.finish();
    }

    @Override
    public void onSwitchCheckedChanged(SwitchView switchView, boolean isChecked) {
        // Switch ids map to fixed slots: tog_rose to 0, tog_fall to 1, tog_rise_fall to 2. The
        // array belongs to the activity and is changed in place. Any other id changes no slot but
        // still triggers the recheck.
        int id = switchView.getId();
        boolean[] ifToggleOpen = mEarlyWarnActivity.getIfToggleOpen();
        if (id == R.id.tog_rose) {
            ifToggleOpen[0] = isChecked;
        } else if (id == R.id.tog_fall) {
            ifToggleOpen[1] = isChecked;
        } else if (id == R.id.tog_rise_fall) {
            ifToggleOpen[2] = isChecked;
        }
        mEarlyWarnActivity.preCheckSubmitState();

    }
}
