/*
 * Runs the relation-account screen: it lists the linked accounts, adds new ones and removes
 * existing ones, and leaves the network work to the presenter. onAttach builds the adapter and its
 * empty-view wrapper, onCreateView attaches the presenter and binds views, and onActivityCreated
 * then runs initData, initViews and setListeners in that order. Adding goes through an optional
 * SMS check and then an account-check activity whose result triggers a refresh. Removing goes
 * through a confirmation dialog that stores the chosen bean in the presenter before asking it to
 * remove. The presenter calls back with the list, toasts and loading state.
 */
package com.jalvirex.android.login.module.personal.accountmanager.relation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.dialog.BaseDialogFragment;
import com.jalvirex.android.login.dialog.MessageDialogFragment;
import com.jalvirex.android.login.module.personal.accountmanager.SmsCheckDialogFragment;
import com.jalvirex.android.login.module.personal.accountmanager.accountcheck.AccountCheckActivity;
import com.jalvirex.android.login.module.personal.accountmanager.history.HistoryAccountActivity;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.data.bean.AccountStatusBean;
import com.jalvirex.android.loginlib.statistic.TKLoginStatisticParams;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;
import com.jalvirex.android.recyclerviewlib.MultiItemTypeAdapter;
import com.jalvirex.android.recyclerviewlib.wrapper.EmptyWrapper;

import java.util.List;

public class RelationAccountFragment extends SSOBaseFragment implements RelationAccountContract.IView {

    /**
     * Type given to the SMS dialog for the add flow and matched in smsCheckSuccess.
     */
    private static final int SMS_CHECK_ADD_ACCOUNT = 1;

    /**
     * Type matched in smsCheckSuccess to request removal after an SMS check.
     */
    private static final int SMS_CHECK_REMOVE_RELATION = 2;

    /**
     * Request code for the account-check activity; onActivityResult refreshes only for this code.
     */
    private static final int REQUEST_ACCOUNT_CHECK = 21;

    /**
     * Must be set through setPresenter before onCreateView, which calls attachView on it.
     */
    private RelationAccountContract.IPresenter presenter;

    Unbinder unbinder;

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_history)
    TextView mTvHistory;
    @BindView(R2.id.cl_title)
    ConstraintLayout mClTitle;
    @BindView(R2.id.tv_tip)
    TextView mTvTip;
    @BindView(R2.id.iv_tip)
    ImageView mIvTip;
    @BindView(R2.id.recy)
    RecyclerView mRecy;
    @BindView(R2.id.line1)
    View mLine1;
    @BindView(R2.id.tv_add)
    TextView mTvAdd;

    private View rootView;
    private RelationAccountAdapter adapter;
    private EmptyWrapper<AccountStatusBean> emptyWrapper;

    private MessageDialogFragment tipDialog;

    private SmsCheckDialogFragment smsCheckDialog;

    private ProgressDialog loadingDialog;

    private MessageDialogFragment removeRelationDialog;

    /**
     * Chooses whether the add flow shows the SMS dialog first or goes straight to the account
     * check.
     */
    private boolean smsCheckRequired = true;

    public static RelationAccountFragment newFragment() {
        return new RelationAccountFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Built here, before the view exists, so setListeners and initViews can use the adapter
        // and wrapper.
        adapter = new RelationAccountAdapter(activity);
        emptyWrapper = new EmptyWrapper<>(activity, adapter);
        emptyWrapper.setEmptyView(R.layout.login_empty_view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with detachView in onDestroyView; the presenter's network callbacks check
        // isViewAttached before touching this view.
        presenter.attachView(this);
        rootView = inflater.inflate(R.layout.login_fragment_relation_account, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first because setListeners dereferences smsCheckDialog, which initData
        // creates.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setListeners() {
        // Type 1 continues the add flow with the account check, type 2 asks the presenter to
        // remove the account it has stored, and other types are ignored.
        smsCheckDialog.setOnSmsCheckListener(new SmsCheckDialogFragment.OnSmsCheckListener() {
            @Override
            public void smsCheckSuccess(int type, String captcha) {
                switch (type) {
                    case SMS_CHECK_ADD_ACCOUNT: //短信验证后，开始资金账号校验
                        startAccountCheck();
                        break;
                    case SMS_CHECK_REMOVE_RELATION://短信验证后，请求解除关联
                        presenter.removeRelation();
                        break;
                }

            }
        });

        // Remove buttons on account rows open the confirmation dialog for that row's bean.
        adapter.setOnClickRemoveRelationListener(new RelationAccountAdapter.OnClickRemoveRelationListener() {
            @Override
            public void clickRemoveRelation(AccountStatusBean bean) {
                showRemoveRelationDialog(bean);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Same branching as the add button: the SMS dialog first when required, otherwise
                // the account check directly.
                if (smsCheckRequired) {
                    if (smsCheckDialog != null) {
                        smsCheckDialog.show(getChildFragmentManager(), SMS_CHECK_ADD_ACCOUNT);
                    }
                } else {
                    startAccountCheck();
                }
            }
        });
    }

    /**
     * 开始资金账户的校验
     */
    private void startAccountCheck() {
        Intent intent = new Intent(activity, AccountCheckActivity.class);
        // Started for a result so onActivityResult can refresh the list after a successful add.
        startActivityForResult(intent, REQUEST_ACCOUNT_CHECK);
    }

    /**
     * 展示解除关联的提示框
     */
    private void showRemoveRelationDialog(AccountStatusBean bean) {

        String type = bean.getAcct_type();

        String typeName = "";

        // Null or unlisted types give an empty name, and the dialog text and title then leave it
        // out.
        typeName = getAccountTypeName(type);

        String account = bean.getAcct_value();

        // The dialog is created once and reused; its content, listener and title are reset on
        // every call.
        if (removeRelationDialog == null) {
            removeRelationDialog = new MessageDialogFragment();
            removeRelationDialog.setTitleVisiable(true);
            removeRelationDialog.setConfirmText("解除关联");
        }
        removeRelationDialog.setContentText(String.format("您是否要解除%s关联？解除关联后，其他终端将不会再显示此账号", typeName));
        // The listener is replaced on each call so confirm acts on the bean just chosen.
        // setCurAccountInfo must come first because removeRelation reads that stored bean.
        removeRelationDialog.setOnConfirmClickListener(new BaseDialogFragment.OnConfirmClickListener() {
            @Override
            public void onClickConfirm() {
                presenter.setCurAccountInfo(bean);
                presenter.removeRelation();//直接请求解除关联接口
            }
        });

        // Same masking as the adapter ("1234567890" becomes "1234***890"). Accounts that are null
        // or shorter than four characters are shown without masking.
        String maskingAccount = account == null ? "" : account;
        if (account != null && account.length() >= 4) {
            maskingAccount = String.format("%s***%s", account.substring(0, 4), account.substring(account.length() - 3, account.length()));
        }
        // For type "202" and value "1234567890" the title is "信用账号：1234***890".
        removeRelationDialog.setTitle(String.format("%s：%s", typeName, maskingAccount));
        removeRelationDialog.show("removeRelation", getChildFragmentManager().beginTransaction());
    }

    /**
     * 获取资金账户类型对应的中文名称展示
     */
    private String getAccountTypeName(String type) {
        String typeName = "";
        if (type == null) {
            return "";
        }
        // Several codes share a name; for example "201" and "217" both give 资金账号, and unknown
        // codes fall through to the empty default.
        switch (type) {
            case "201":
                typeName = "资金账号";
                break;
            case "217":
                typeName = "资金账号";
                break;
            case "202":
                typeName = "信用账号";
                break;
            case "206":
                typeName = "客户号";
                break;
            case "216":
                typeName = "客户号";
                break;
            case "218":
                typeName = "客户号";
                break;
            case "207":
                typeName = "股东号";
                break;
            case "208":
                typeName = "股东号";
                break;
            case "209":
                typeName = "股东号";
                break;
            case "210":
                typeName = "股东号";
                break;
            default:
                break;
        }
        return typeName;
    }

    @Override
    protected void initData() {
        smsCheckDialog = SmsCheckDialogFragment.newInstance(TKLoginManager.getInstance().getCornerstoneInfo().getMobile());
        // The loading dialog lasts as long as the fragment and is shown and dismissed by the
        // presenter through showLoading and closeLoading.
        loadingDialog = new ProgressDialog(activity);
        String smsChecked = TKLoginConfigManager.getInstance().getItemConfigValue("isRelationWithSmsCheck");//是否需要进行短信验证
        // A missing config value also requires the SMS check, since only the exact string "false"
        // turns it off.
        smsCheckRequired = !"false".equals(smsChecked);//true：需 ； false：不需要(非false都需要做短信验证)
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initViews() {
        // The query starts before the adapter is attached; its result comes back through
        // onGetRelationAccountList.
        presenter.queryRelationAccountList();
        mRecy.setLayoutManager(new LinearLayoutManager(activity));
        // The RecyclerView holds the wrapper, not the adapter, so data changes are announced on
        // the wrapper.
        mRecy.setAdapter(emptyWrapper);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; a second call throws.
        unbinder.unbind();
        presenter.detachView();
    }


    @OnClick(R2.id.iv_back)
    public void onMIvBackClicked() {
        activity.finish();
    }

    @OnClick(R2.id.tv_history)
    public void onMTvHistoryClicked() {
        Intent intent = new Intent(activity, HistoryAccountActivity.class);
        startActivity(intent);
    }

    @OnClick(R2.id.iv_tip)
    public void onMIvTipClicked() {
        if (tipDialog == null) {
            tipDialog = new MessageDialogFragment();
            tipDialog.setContentText("资金账号和手机号关联后，在其他终端登录即可查看当前关联的资金账号");
        }
        tipDialog.show("tip", getChildFragmentManager().beginTransaction());
        TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1069(), "2", TkLoginStatisticEvent.A_LOGIN_103(), TKLoginStatisticParams.addAttrs_103("问号点击"));
    }

    @OnClick(R2.id.tv_add)
    public void onMTvAddClicked() {
        // Same add flow as an item click, and a statistics event is logged on every tap whichever
        // branch runs.
        if (smsCheckRequired) {
            if (smsCheckDialog != null) {
                smsCheckDialog.show(getChildFragmentManager(), SMS_CHECK_ADD_ACCOUNT);
            }
        } else {
            startAccountCheck();
        }
        TkLoginStatisticManager.getTkLoginStatisticAgent().onEvent(TkLoginStatisticEvent.O_LOGIN_1068(), "2", TkLoginStatisticEvent.A_LOGIN_103(), TKLoginStatisticParams.addAttrs_103("新增按钮点击"));
    }


    @Override
    public void setPresenter(RelationAccountContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetRelationAccountList(List<AccountStatusBean> list) {
        // The size is read before setDataList, which appends the add row to this same list. An
        // empty list shows the standalone add text; a non-empty one hides it because the list gets
        // its own add row.
        if (list.size() == 0) {
            mTvAdd.setVisibility(View.VISIBLE);
        } else {
            mTvAdd.setVisibility(View.GONE);
        }
        adapter.setDataList(list);
        // Notifies the wrapper because it is the RecyclerView's adapter.
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String loadingMsg) {
        loadingDialog.show();
    }

    @Override
    public void closeLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when request 21 returns result code 1 and the extra "add_account_status"
        // is 1; a missing extra reads as -1 and is ignored.
        if (requestCode == REQUEST_ACCOUNT_CHECK && resultCode == 1) {//资金账号认证成功，重新刷新页面
            if (data != null && data.getIntExtra("add_account_status", -1) == 1) {//新增关联成功
                presenter.queryRelationAccountList();
            }
        }
    }
}
