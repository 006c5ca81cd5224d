/*
 * Lists the current user's alerts with select-all and delete controls. onCreate finds the user id,
 * builds the service, controller and adapter, and loads data only when that id is non-empty.
 * loadData sets the id on the service's detail parameter, queries all alerts asynchronously, and
 * hands the results to the adapter or shows a no-data message. Clicks on back, select-all, delete
 * and the list all go to one controller, which reaches the adapter and service through the public
 * getters. The adapter reports the select-all state back through isCheckAll, which forwards it to
 * the controller and recolours the select-all control.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.adapter.EarlyManagerAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.bean.EarlyWarnBeans;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.controller.EarlyWarnManagerActivityController;
import com.jalvirex.android.quotation.taskdetails.fragments.earlywarn.impl.EarlyWarnServiceImpl;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;

public class EarlyManagerActivity extends BaseQuotationActivity implements EarlyManagerAdapter.EarlyManagerAdapterCheckCallBack {
    private static final String TAG = "EarlyManagerActivity";
    private ImageView mBack;
    private ListView mListView;
    private RelativeLayout mTitlerLL;
    private LinearLayout mTitileLL;
    /**
     * Status line reused for both the loading and the no-data messages.
     */
    private TextView mTextChangingTx;//数据为空
    private View mLine;
    /**
     * Receives query results through addAll. The adapter gets a shallow clone in setNewData, so
     * clearing this list on a later load does not empty the rows on screen.
     */
    private ArrayList<EarlyWarnBeans> earlyWarnBeanses = new ArrayList<EarlyWarnBeans>();
    private String mUserId;
    private EarlyManagerAdapter mEarlyManagerAdapter;
    private EarlyWarnManagerActivityController controller;
    private EarlyWarnServiceImpl earlyWarnService;
    private LinearLayout mCheckAll;
    private LinearLayout mDelAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earlymanager_layout);
        // The order matters. initData must set mUserId before initViews tests it. findViews must
        // find mListView before initObj attaches the adapter. initObj must create the controller
        // before setListeners passes it to registerListener.
        findViews();
        initData();
        initObj();
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The loading text is shown first. Each outcome below replaces or hides it, except a null
        // success result, which leaves it showing.
        setChangeingTx(getResources().getString(R.string.tk_hq_loading_data), View.VISIBLE);//加载数据中...
        //加入更新数据的方法
        if (earlyWarnService != null && !TextUtils.isEmpty(mUserId)) {
            // Results are appended, so the list is cleared here to stop repeated loads from
            // doubling the rows.
            earlyWarnBeanses.clear();

                // Keeps any parameter the service already holds and only overwrites its user id. A
                // new one is made when none exists yet.
                EarlyWarnParam detailParam = (EarlyWarnParam) earlyWarnService.getDetailParam();
                if (detailParam == null) {
                    detailParam = new EarlyWarnParam();
                }
                detailParam.setUserID(mUserId);
                earlyWarnService.setDetailParam(detailParam);

            earlyWarnService.queryAllWarn(new ICallBack() {
                @Override
                public void successCallBack(Object returnobj) {
                    if (returnobj != null) {
                        setChangeingTx(getResources().getString(R.string.tk_hq_loading_data), View.GONE);
                        ArrayList<EarlyWarnBeans> earlyWarnBeans = (ArrayList<EarlyWarnBeans>) returnobj;
                        earlyWarnBeanses.addAll(earlyWarnBeans);
                        if (earlyWarnBeanses.size() > 0) {
                            // initObj normally creates the adapter, so this branch only runs if
                            // setEarlyManagerAdapter cleared it. It then rebuilds the adapter and
                            // attaches it to the list again.
                            if (mEarlyManagerAdapter == null) {
                                mEarlyManagerAdapter = new EarlyManagerAdapter(EarlyManagerActivity.this);
                                mEarlyManagerAdapter.setEarlyManagerAdapterCheckCallBack(EarlyManagerActivity.this);
                                mListView.setAdapter(mEarlyManagerAdapter);
                            }
                            mEarlyManagerAdapter.setNewData(earlyWarnBeanses);
                            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        } else {
                            setChangeingTx(getResources().getString(R.string.tk_hq_loading_no_data), View.VISIBLE);
                        }

                    }

                }

                @Override
                public void failCallBack(String errorCode, String failMsg) {

                    // Every failure, whatever its code, shows the same no-data text.
                    setChangeingTx(getResources().getString(R.string.tk_hq_loading_no_data), View.VISIBLE);
                }
            });
        } else {
            // Reached when the service is missing or the user id is empty.
            setChangeingTx(getResources().getString(R.string.tk_hq_loading_no_data), View.VISIBLE);
        }
    }

    //设置改变文本的值
    private void setChangeingTx(String data, int visable) {
        if (mTextChangingTx != null) {
            mTextChangingTx.setVisibility(visable);
            mTextChangingTx.setText(data);
        }

    }

    /**
     * Must run after findViews, because it attaches the adapter to mListView.
     */
    private void initObj() {
        earlyWarnService = new EarlyWarnServiceImpl(this);
        controller = new EarlyWarnManagerActivityController(this);
        mEarlyManagerAdapter = new EarlyManagerAdapter(this);
        mEarlyManagerAdapter.setEarlyManagerAdapterCheckCallBack(this);
        mListView.setAdapter(mEarlyManagerAdapter);
    }

    @Override
    protected void findViews() {
        mTitlerLL = (RelativeLayout) findViewById(R.id.activity_earlymanager_layout_rl);
        mTitileLL = (LinearLayout) findViewById(R.id.activity_earlymanager_layout_ll);
        mListView = (ListView) findViewById(R.id.activity_earlymanager_layout_list);
        mLine = findViewById(R.id.activity_earlymanager_layout_line);
        mBack = (ImageView) findViewById(R.id.activity_earlymanager_layout_rl_back);
        mCheckAll = (LinearLayout) findViewById(R.id.activity_earlymanager_layout_checkall);
        mDelAll = (LinearLayout) findViewById(R.id.activity_earlymanager_layout_del);
        mTextChangingTx = (TextView) findViewById(R.id.activity_earlymanager_layout_changing);
        mListView.setDivider(new ColorDrawable(SkinCompatResources.getInstance().getColor(R.color.tk_hq_divide_line)));
        // The divider is 0.5dp converted to pixels, and the int cast drops any fractional pixel.
        mListView.setDividerHeight((int) ScreenUtil.dpToPx(this, 0.5f));
    }

    @Override
    protected void setListeners() {
        // Back, select-all and delete register under listener id 1, and the list under id 4. All
        // of them share one controller.
        registerListener(ListenerController.LISTENER_ID_1, mBack, controller);
        registerListener(ListenerController.LISTENER_ID_4, mListView, controller);
        registerListener(ListenerController.LISTENER_ID_1, mCheckAll, controller);
        registerListener(ListenerController.LISTENER_ID_1, mDelAll, controller);
    }

    @Override
    protected void initData() {
        // The id of the push user from the external call. When it is empty, nothing is loaded.
        mUserId = TransactionJumpHelper.getInstance().getExternalCall().getPushSUID();
    }

    @Override
    protected void initViews() {
        // With an empty id loadData is skipped, so the status text keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(mUserId)) {
            loadData();
        }
    }

    public EarlyManagerAdapter getEarlyManagerAdapter() {
        return mEarlyManagerAdapter;
    }

    public void setEarlyManagerAdapter(EarlyManagerAdapter earlyManagerAdapter) {
        this.mEarlyManagerAdapter = earlyManagerAdapter;
    }

    public EarlyWarnServiceImpl getEarlyWarnService() {
        return earlyWarnService;
    }

    public void setEarlyWarnService(EarlyWarnServiceImpl earlyWarnService) {
        this.earlyWarnService = earlyWarnService;
    }

    public LinearLayout getCheckAll() {
        return mCheckAll;
    }

    public void setCheckAll(LinearLayout checkAll) {
        mCheckAll = checkAll;
    }

    public LinearLayout getDelAll() {
        return mDelAll;
    }

    public void setDelAll(LinearLayout delAll) {
        mDelAll = delAll;
    }

    /**
     * Reads the id fresh on each call instead of returning the mUserId cached in initData.
     */
    public String getCurrentUserId() {
        return  TransactionJumpHelper.getInstance().getExternalCall().getPushSUID();
    }

    @Override
    public void isCheckAll(boolean isChecked) {
        if(controller!=null) {
            controller.setCheckALL(isChecked);
        }
        if (isChecked) {
            mCheckAll.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_edit_selected_all_bg));
        } else {
            mCheckAll.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_optional_edit_select_all_bg));
        }
    }

    /**
     * Only ever shows the no-data text, and only when the adapter's list is empty. It never hides
     * the text.
     */
    public void reFreshUi() {

        if (mEarlyManagerAdapter != null && mEarlyManagerAdapter.getEarlyWarnBeanses().size() == 0) {
            setChangeingTx(getResources().getString(R.string.tk_hq_loading_no_data), View.VISIBLE);//数据为空
        }
    }
}
