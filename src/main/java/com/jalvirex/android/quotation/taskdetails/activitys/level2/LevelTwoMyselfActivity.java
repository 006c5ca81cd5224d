/*
 * Shows the user's Level-2 subscription status page. onCreate binds views and click listeners,
 * then calls checkLogin, which opens the login flow for a user without a login phone or login
 * state. Every onResume runs initData: it shows a loading dialog, re-checks login, and asks
 * HQLevel2Helper for permissions. On success it reads decrypted state, module and time values from
 * the helper's memory storage. On the UI thread it then switches the layout to one of three
 * states: open, not opened or expired. A failed query shows the not-opened state, and the order,
 * renew and open buttons re-check login before handing off to the external interaction object.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.level2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.utils.level2.HQLevel2Helper;
import com.jalvirex.android.tk_hq_quotation.R;

/**
 * Level2我的服务
 */

public class LevelTwoMyselfActivity extends BaseQuotationActivity implements View.OnClickListener {

    private View mBackImg;  //返回
    private TextView mTitleTv;  //标题
    private TextView mMyOrderTv;  //我的订单
    private ImageView mOrderStateImg;  //产品标志图标
    private TextView mOrderStateTv;  //产品标志文字
    private View mUnOpenTv;  //未开通
    private View mOpenedRl;  //已开通
    private TextView mProductNameTv;  //产品名称
    private TextView mProductValueTv;  //产品值
    private TextView mProductEndTimeValueTv;  //产品结束时间值
    private View mFunctionDescriptionRl;  //功能详情上

    private View mFunctionDescriptionBottomRl;  //功能详情下
    private View mRenewFeeRl;  //续费
    private View mRightOpenTv;
    /**
     * Created lazily by initData and reused on every resume; package-private, and dismissed by the
     * callbacks and by changeToUnOpenState.
     */
    Dialog mPlateLoadingDialog;
    /**
     * Stays false until the first onResume has run initData. On that first pass, onCreate's
     * checkLogin has just opened login for a logged-out user, so initData must not finish the
     * page. On later resumes a still-missing login finishes it.
     */
    private boolean isResumed = false;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_level_two_layout);
        findViews();
        setListeners();
        // The return value is ignored; only the side effect of starting the login flow for a
        // logged-out user matters here.
        checkLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume re-queries the status whenever the page becomes visible again,
        // such as after the screens opened from onClick.
        initData();
        // Set after initData so that the first call sees false.
        isResumed = true;
    }

    @Override
    protected void findViews() {
        mBackImg = findViewById(R.id.activity_myself_level_two_title_back);
        mTitleTv = findViewById(R.id.activity_myself_level_two_title_tv);
        mMyOrderTv = findViewById(R.id.activity_myself_level_two_mine_order);
        mOrderStateImg = findViewById(R.id.activity_myself_level_two_order_state_img);
        mOrderStateTv = findViewById(R.id.activity_myself_level_two_order_state_tv);
        mUnOpenTv = findViewById(R.id.activity_myself_level_two_order_unOpen_tv);
        mOpenedRl = findViewById(R.id.activity_myself_level_two_order_opened_tv);
        mProductNameTv = findViewById(R.id.activity_myself_level_two_product_name);
        mProductValueTv = findViewById(R.id.activity_myself_level_two_product_value);
        mProductEndTimeValueTv = findViewById(R.id.activity_myself_level_two_product_endTime_value);
        mFunctionDescriptionRl = findViewById(R.id.activity_myself_level_two_function_description_ll);
        mFunctionDescriptionBottomRl = findViewById(R.id.activity_myself_level_two_function_description_bottom_ll);
        mRenewFeeRl = findViewById(R.id.activity_myself_level_two_renew_fee_ll);
        mRightOpenTv = findViewById(R.id.activity_myself_level_two_open_tv);
    }

    @Override
    protected void setListeners() {
        mBackImg.setOnClickListener(this);
        mMyOrderTv.setOnClickListener(this);
        mFunctionDescriptionRl.setOnClickListener(this);
        mFunctionDescriptionBottomRl.setOnClickListener(this);
        mRenewFeeRl.setOnClickListener(this);
        mRightOpenTv.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Showing only when not already showing keeps repeated resumes from stacking dialogs,
        // since one instance is kept for the whole activity.
        if (mPlateLoadingDialog == null) {
            mPlateLoadingDialog = DialogUtils.showPlateLoadingDialog(null, this);
        }
        if (!mPlateLoadingDialog.isShowing()) {
            mPlateLoadingDialog.show();
        }
        // Same test as checkLogin: an empty login phone or a false login state counts as logged
        // out.
        if (VerifyUtils.isEmptyStr(TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone())
                || !TransactionJumpHelper.getInstance().getExternalCall().getLoginState()) {
            if (mPlateLoadingDialog != null && mPlateLoadingDialog.isShowing()) {
                mPlateLoadingDialog.dismiss();
            }
            // First resume: onCreate's checkLogin has already sent the user to login, so the page
            // is kept.
            if (!isResumed) {
                return;
            }
            finish();
        }
        // Both callbacks apply view changes through runOnUiThread, so the views are updated on the
        // main thread whatever thread the helper calls back on.
        HQLevel2Helper.queryUserHSPermissions(LevelTwoMyselfActivity.this, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                // Permissions are read from the helper's memory storage, not from obj; when that
                // storage is null the callback ends without touching the views.
                MemoryStorage memoryStorage=HQLevel2Helper.getMemoryStorage();
                if (memoryStorage==null){
                    return;
                }
                // The four values are read here, before runOnUiThread, and captured by the lambda.
                String user_state = memoryStorage.getDecryptData(HQLevel2Helper.LEVEL2_PERMISSIONS_STATE_KEY);
                String user_modules = memoryStorage.getDecryptData(HQLevel2Helper.LEVEL2_PERMISSIONS_TYPE_KEY);
                String start_time = memoryStorage.getDecryptData(HQLevel2Helper.LEVEL2_START_TIME_KEY);
                String end_time = memoryStorage.getDecryptData(HQLevel2Helper.LEVEL2_EXPIRE_TIME_KEY);
                runOnUiThread(() -> {
                    if (mPlateLoadingDialog != null && mPlateLoadingDialog.isShowing()) {
                        mPlateLoadingDialog.dismiss();
                    }
                    // State codes: "1" open, "2" expired, "0" not opened. Any other value,
                    // including null (equalsIgnoreCase(null) is false), only dismisses the dialog
                    // and leaves the layout as it was.
                    if ("1".equalsIgnoreCase(user_state)) {
                        changToOpenState(user_modules, start_time, end_time);
                    } else if ("0".equalsIgnoreCase(user_state)) {
                        changeToUnOpenState();
                    } else if ("2".equalsIgnoreCase(user_state)) {
                        changeToMaturity(user_modules,start_time,end_time);
                    }
                });
            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {
                // A failed query is shown as not opened; changeToUnOpenState dismisses the loading
                // dialog itself because this path skips the dismiss above.
                runOnUiThread(() -> changeToUnOpenState());
            }
        });

    }

    /**
     * Not-opened layout: hides the order, renew and product name views and shows the unopened
     * label and the open button.
     */
    final void changeToUnOpenState() {
        if (mPlateLoadingDialog != null && mPlateLoadingDialog.isShowing()) {
            mPlateLoadingDialog.dismiss();
        }
        mMyOrderTv.setVisibility(View.GONE);
        mRenewFeeRl.setVisibility(View.GONE);
        mFunctionDescriptionRl.setVisibility(View.GONE);
        mFunctionDescriptionBottomRl.setVisibility(View.VISIBLE);
        mFunctionDescriptionRl.setVisibility(View.GONE);
        mUnOpenTv.setVisibility(View.VISIBLE);
        mRightOpenTv.setVisibility(View.VISIBLE);
        mOpenedRl.setVisibility(View.GONE);
        mOrderStateImg.setImageResource(R.drawable.myself_level_two_unopen);
        mOrderStateTv.setText("尚未开通");
        mProductNameTv.setVisibility(View.GONE);
        mTitleTv.setText("我的Level-2");
    }

    /**
     * Open layout: shows the order and renew entries and the product block and hides the open
     * button. Module "1" shows the Shanghai/Shenzhen product and "2" the Hong Kong one. Any other
     * module leaves the product value and end time texts as they were.
     */
    final void changToOpenState(String modules,String start_time, String end_time) {
        mMyOrderTv.setVisibility(View.VISIBLE);
        mRenewFeeRl.setVisibility(View.VISIBLE);
        mFunctionDescriptionRl.setVisibility(View.GONE);
        mFunctionDescriptionBottomRl.setVisibility(View.VISIBLE);
        mUnOpenTv.setVisibility(View.GONE);
        mRightOpenTv.setVisibility(View.GONE);
        mOpenedRl.setVisibility(View.VISIBLE);
        mOrderStateImg.setImageResource(R.drawable.myself_level_two_success);
        mOrderStateTv.setText("产品已生效");
        mProductNameTv.setText("已购买产品");
        mTitleTv.setText("我的增值服务");
        if("1".equalsIgnoreCase(modules)){
            mProductValueTv.setText("Level-2十档行情(沪深)");
            mProductEndTimeValueTv.setText(end_time);
        }else if("2".equalsIgnoreCase(modules)){
            mProductValueTv.setText("Level-2十档行情(港股)");
            mProductEndTimeValueTv.setText(end_time);
        }
    }

    /**
     * Same layout as changToOpenState; only the status icon, status text and product label differ.
     */
    final void changeToMaturity(String modules,String start_time, String end_time){
        mMyOrderTv.setVisibility(View.VISIBLE);
        mRenewFeeRl.setVisibility(View.VISIBLE);
        mFunctionDescriptionRl.setVisibility(View.GONE);
        mFunctionDescriptionBottomRl.setVisibility(View.VISIBLE);
        mUnOpenTv.setVisibility(View.GONE);
        mRightOpenTv.setVisibility(View.GONE);
        mOpenedRl.setVisibility(View.VISIBLE);
        mOrderStateImg.setImageResource(R.drawable.myself_level_two_expired);
        mOrderStateTv.setText("产品已过期");
        mProductNameTv.setText("已过期产品");
        mTitleTv.setText("我的增值服务");
        if("1".equalsIgnoreCase(modules)){
            mProductValueTv.setText("Level-2十档行情(沪深)");
            mProductEndTimeValueTv.setText(end_time);
        }else if("2".equalsIgnoreCase(modules)){
            mProductValueTv.setText("Level-2十档行情(港股)");
            mProductEndTimeValueTv.setText(end_time);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_myself_level_two_title_back) {      //返回
            finish();
        } else if (id == R.id.activity_myself_level_two_mine_order) {   //我的订单
            // Each paid action re-checks login. If the user is logged out, checkLogin starts login
            // and this tap is dropped, so the user must tap again afterwards.
            if (!checkLogin()) {
                return;
            }
            TransactionJumpHelper.getInstance().getExternalInteraction().level2OrderQuery();
        } else if (id == R.id.activity_myself_level_two_function_description_ll
                || id == R.id.activity_myself_level_two_function_description_bottom_ll) {   //功能详情
        } else if (id == R.id.activity_myself_level_two_renew_fee_ll) {    //续费
            if (!checkLogin()) {
                return;
            }
            TransactionJumpHelper.getInstance().getExternalInteraction().renewFeeLevel2Permission();
        }else if(id==R.id.activity_myself_level_two_open_tv){
            if (!checkLogin()) {
                return;
            }
            TransactionJumpHelper.getInstance().getExternalInteraction().openLevel2Permission();
        }
    }

    /**
     * 检查登录
     */
    private boolean checkLogin() {

        if (VerifyUtils.isEmptyStr(TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone())
                || !TransactionJumpHelper.getInstance().getExternalCall().getLoginState()) {
            // Passes the single key/value pair isLevel2Login=true to the login flow as two
            // parallel arrays.
            TransactionJumpHelper.getInstance().getExternalInteraction().toLogin(new String[]{"isLevel2Login"}, new String[]{"true"});
            return false;
        }
        return true;
    }
}
