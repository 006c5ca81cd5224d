/*
 * Shows the user's social account bindings and lets them bind or unbind each one. initViews seeds
 * the list with three rows. onResume and each successful bind or unbind then ask UUMSServer to
 * refresh that same list, and the server reports back through mvpView, which updates the adapter.
 * Tapping a row's label opens a confirmation dialog. A bound account is unbound by its social id;
 * an unbound one starts authorization. Through onBeforeBinding the server can then open the phone
 * binding dialog, and a passed SMS check calls bindingNoCheckSms. onDestroyView detaches the
 * server again.
 */
package com.jalvirex.android.login.module.uumslogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.jalvirex.framework.util.AppUtil;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.module.personal.accountmanager.SmsCheckDialogFragment;
import com.jalvirex.android.login.module.uumslogin.base.UUMSAccountStatusBean;
import com.jalvirex.android.login.module.uumslogin.base.UUMSMvpView;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.login.tool.ShareSdkUtil;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.recyclerviewlib.wrapper.EmptyWrapper;
import com.jalvirex.framework.support.dialog.TkNormalDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UUMSAccountMgrFragment extends SSOBaseFragment {

    Unbinder binder;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.cl_title)
    ConstraintLayout mClTitle;
    @BindView(R2.id.recy)
    RecyclerView mRecy;
    private UUMSAccountMgrAdapter accountAdapter;
    private EmptyWrapper<UUMSAccountStatusBean> wrapperAdapter;
    /**
     * Shared with UUMSServer: getUumsSocialList receives this same list on every refresh, and
     * initViews fills it with the three starting rows.
     */
    private List<UUMSAccountStatusBean> accountList = new ArrayList();
    /**
     * Created in initData and used by both setListeners and onBeforeBinding. The request code
     * passed to show returns in smsCheckSuccess, where it is ignored.
     */
    private UUMSPhoneBindingDialog phoneBindingDialog;
    private final static int requestCode = 1;
    private ProgressDialog progressDialog;
    /**
     * unionid and acctType are set by onBeforeBinding and read back through getUnionid and
     * getAcctType. phoneNum is set in initData.
     */
    private String unionid, acctType, phoneNum;
    private UUMSServer uumsServer;

    /**
     * Callbacks UUMSServer calls while attached. Several of them use activity, the adapters or the
     * dialogs, so they depend on the fragment being attached with initData done.
     */
    private UUMSMvpView mvpView = new UUMSMvpView() {

        @Override
        public void onBeforeBinding( String acctType, String unionVid ) {
            // Both ids are stored before the dialog opens, so they are already in place whenever
            // getUnionid and getAcctType are read.
            UUMSAccountMgrFragment.this.unionid = unionVid;
            UUMSAccountMgrFragment.this.acctType = acctType;
            if ( phoneBindingDialog != null ) {
                phoneBindingDialog.show( getChildFragmentManager(), requestCode );
            }
        }

        @Override
        public void onBindingSucceed( JSONObject userinfo ) {
            // Refreshing after success lets the row label change from unbound to bound.
            if ( uumsServer != null ) {
                uumsServer.getUumsSocialList( accountList );
            }
            Toast.makeText( activity, "绑定成功", Toast.LENGTH_SHORT ).show();
        }

        @Override
        public void onUnbindingSucceed() {
            if ( uumsServer != null ) {
                uumsServer.getUumsSocialList( accountList );
            }
            Toast.makeText( activity, "解绑成功", Toast.LENGTH_SHORT ).show();
        }

        @Override
        public void onGetAccountList( List<UUMSAccountStatusBean> accountList ) {
            // The wrapper is notified, not the inner adapter, because the RecyclerView holds the
            // wrapper, which shows login_empty_view when the list is empty.
            accountAdapter.setDataList( accountList );
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public String getUnionid() {
            return unionid;
        }

        @Override
        public String getAcctType() {
            return acctType;
        }

        @Override
        public String getPhoneNum() {
            return phoneNum;
        }

        @Override
        public void showLoading() {
            if ( progressDialog != null ) {
                progressDialog.show();
            }
        }

        @Override
        public void closeLoading() {
            if ( progressDialog != null ) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void showErrorInfo( String msg ) {
            if ( !TextUtils.isEmpty( msg ) ) {
                // Posting to the UI thread lets the toast show even when this is called off the
                // main thread. An empty or null message shows nothing.
                activity.runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText( activity, msg, Toast.LENGTH_SHORT ).show();
                    }
                } );
            }
        }

        @Override
        public String getSmsType() {
            return "5";
        }
    };

    public static UUMSAccountMgrFragment newFragment() {
        return new UUMSAccountMgrFragment();
    }

    @Override
    public void onAttach( Activity activity ) {
        super.onAttach( activity );
        // Built on attach, before onCreateView and initViews need them. The RecyclerView gets the
        // wrapper, with login_empty_view as its empty view.
        accountAdapter = new UUMSAccountMgrAdapter( activity );
        wrapperAdapter = new EmptyWrapper( activity, accountAdapter );
        wrapperAdapter.setEmptyView( R.layout.login_empty_view );
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        // One server is kept across view recreations and reattached to mvpView each time a view is
        // created; onDestroyView detaches it.
        if ( uumsServer == null ) {
            uumsServer = new UUMSServer();
        }
        uumsServer.attachView( mvpView );
        View view = inflater.inflate( R.layout.login_fragment_uums_account_mgrlayout, container, false );
        binder = ButterKnife.bind( this, view );
        return view;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // initData must run before setListeners, which uses phoneBindingDialog without checking
        // it; initViews also uses the adapters made in onAttach.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setListeners() {

        phoneBindingDialog.setOnSmsCheckListener( new SmsCheckDialogFragment.OnSmsCheckListener() {
            @Override
            public void smsCheckSuccess( int requestCode, String smsMsg ) {
                // Any passed SMS check continues the pending binding; the request code and SMS
                // text are not used.
                uumsServer.bindingNoCheckSms();
            }
        } );

        accountAdapter.setOnClickRemoveRelationListener( new UUMSAccountMgrAdapter.OnClickRemoveRelationListener() {
            @Override
            public void clickRemoveRelation( UUMSAccountStatusBean bean ) {
                showRemoveRelationDialog( bean );
            }
        } );

    }

    private void showRemoveRelationDialog( UUMSAccountStatusBean bean ) {
        //解除绑定
        if ( "1".equals( bean.getBindingState() ) ) {
            TkNormalDialog
                    .with()
                    .setTitleText( "绑定确认" )
                    .setContentText( "解除绑定后，将不可使用" + ShareSdkUtil.getPlatformName( bean.getAcct_type() ) + "账号登录本应用" )
                    .setLeftBtnTextOrColor( "取消", 0xff666666 )
                    .setRightBtnTextOrColor( "解除绑定", 0xffdb4637 )
                    .setOnLeftBtnClickListener( new TkNormalDialog.OnLeftBtnClickListener() {
                        @Override
                        public void onClick( View view ) {//取消
                        }
                    } )
                    .setOnRightBtnClickListener( new TkNormalDialog.OnRightBtnClickListener() {
                        @Override
                        public void onClick( View view ) {
                            // Unbinds by social_id. The success callback onUnbindingSucceed
                            // reloads the list and shows a toast.
                            uumsServer.unBinding( bean.getSocial_id() );
                        }
                    } )
                    .show( getFragmentManager() );
        } else if ( "0".equals( bean.getBindingState() ) ) {
            TkNormalDialog
                    .with()
                    .setContentText( "“" + AppUtil.getAppName( getContext() ) + "股票”想打开" + ShareSdkUtil.getPlatformName( bean.getAcct_type() ) )
                    .setLeftBtnTextOrColor( "取消", 0xff666666 )
                    .setRightBtnTextOrColor( "打开", 0xffdb4637 )
                    .setOnLeftBtnClickListener( new TkNormalDialog.OnLeftBtnClickListener() {
                        @Override
                        public void onClick( View view ) {
                            //取消
                        }
                    } )
                    .setOnRightBtnClickListener( new TkNormalDialog.OnRightBtnClickListener() {
                        @Override
                        public void onClick( View view ) {
                            if ( uumsServer == null ) return;
                            // Each known type is passed on unchanged with true; any other type
                            // does nothing.
                            switch ( bean.getAcct_type() ) {
                                case "302":
                                    uumsServer.startAuthLogin( "302", true );
                                    break;
                                case "301":
                                    uumsServer.startAuthLogin( "301", true );
                                    break;
                                case "304":
                                    uumsServer.startAuthLogin( "304", true );
                                    break;
                            }
                        }
                    } )
                    .show( getFragmentManager() );
        }
    }

    @Override
    protected void initData() {
        // The mobile number fetched here goes to the phone binding dialog and is also returned by
        // getPhoneNum.
        phoneNum = TKLoginManager.getInstance().getCornerstoneInfo().getMobile();
        phoneBindingDialog = UUMSPhoneBindingDialog.newInstance( phoneNum );
        progressDialog = new ProgressDialog( activity );
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {
        mRecy.setLayoutManager( new LinearLayoutManager( activity ) );
        mRecy.setAdapter( wrapperAdapter );
        // The starting rows carry only acct_type, so their binding state is null. Row "301", for
        // example, shows its icon and name with an empty red label until the server's list
        // arrives.
        UUMSAccountStatusBean item = new UUMSAccountStatusBean();
        item.setAcct_type( "301" );
        accountList.add( item );
        // the QQ entry
        item = new UUMSAccountStatusBean();
        item.setAcct_type( "302" );
        accountList.add( item );
        item = new UUMSAccountStatusBean();
        item.setAcct_type( "304" );
        accountList.add( item );
        // Shows the seeded rows at once, before the first server refresh in onResume.
        mvpView.onGetAccountList( accountList );
    }

    @Override
    public void onResume() {
        super.onResume();
        if ( uumsServer != null ) {
            // Runs every time the fragment resumes, including the first time, right after
            // initViews has seeded the list.
            uumsServer.getUumsSocialList( accountList );
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
        // Pairs with attachView in onCreateView, so each created view is attached once and
        // detached once.
        uumsServer.detachView();
    }

    @OnClick(R2.id.iv_back)
    public void onMIvBackClicked() {
        activity.finish();
    }
}
