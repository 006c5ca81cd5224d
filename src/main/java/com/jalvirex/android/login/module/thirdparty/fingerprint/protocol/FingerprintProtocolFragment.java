/*
 * Lets the user turn on fingerprint login for one account. createFragment puts the account values
 * and password into the arguments bundle. Pressing the open button runs a fingerprint check, and
 * on success sends those bundle values to SSORepository.addIdentityForFingerprint. A successful
 * reply stores a per-account flag in preferences and closes the activity. While the view exists,
 * an RxBus subscription to FaceHelper.FaceLogin events also closes the activity; onDestroyView
 * disposes it and releases the ButterKnife bindings.
 */
package com.jalvirex.android.login.module.thirdparty.fingerprint.protocol;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.util.DeviceUtil;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.R2;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.loginlib.FaceHelper;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.source.SSORepository;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.framework.support.fingerprint.server.FingerprintResultListener;
import com.jalvirex.framework.support.fingerprint.server.TkFingerprintAuthServer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerprintProtocolFragment extends SSOBaseFragment {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.btn_open)
    Button mBtnOpen;
    @BindView(R2.id.tv_protocol)
    TextView mTvProtocol;
    Unbinder binder;
    /**
     * Set by initData and disposed in onDestroyView. onDestroyView uses it directly, so initData
     * must have run before the view is destroyed.
     */
    private Disposable subscription;
    /**
     * These fields are static, so the values written by createFragment are shared by every
     * instance until the next call replaces them. The authentication callback reads the arguments
     * bundle, not these fields.
     */
    private static String acct_type;
    private static String acct_value;
    private static String password;

    /**
     * accountType and face_login_type travel only in the bundle. The three account values go both
     * to the static fields and to the bundle. The bundle key is "account_type", not the intent
     * extra name "accountType".
     */
    public static FingerprintProtocolFragment createFragment( String accountType, String acct_type, String acct_value, String password, int face_login_type ) {
        FingerprintProtocolFragment fragment = new FingerprintProtocolFragment();
        fragment.acct_type = acct_type;
        fragment.acct_value = acct_value;
        fragment.password = password;
        Bundle bundle = new Bundle();
        bundle.putString( "account_type", accountType );
        bundle.putString( "acct_type", acct_type );
        bundle.putString( "acct_value", acct_value );
        bundle.putString( "password", password );
        bundle.putInt( "face_login_type", face_login_type );
        fragment.setArguments( bundle );
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.login_fragment_fingerprint_protocol, container, false );
        // The returned Unbinder is kept so onDestroyView can clear the bound views and click
        // listeners.
        binder = ButterKnife.bind( this, view );
        return view;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // initData runs first here, so the FaceLogin subscription exists as soon as the host
        // activity is created.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void initData() {
        // A FaceLogin event posted by any sender finishes the host activity. The null check skips
        // events that arrive while the fragment has no activity.
        subscription = RxBus.get().toFlowable( FaceHelper.FaceLogin.class ).subscribe( ( Consumer<FaceHelper.FaceLogin> ) faceLogin -> {
            if ( getActivity() != null ) {
                getActivity().finish();
            }

        } );
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, FaceLogin events no longer finish the activity until onActivityCreated
        // subscribes again.
        subscription.dispose();
        binder.unbind();
    }

    @OnClick(R2.id.iv_back)
    public void onMIvBackClicked() {
        // Leaves without starting fingerprint authentication.
        activity.finish();
    }

    @OnClick(R2.id.btn_open)
    public void onMBtnOpenClicked() {
        // Each tap builds a new auth server and listener. Only the success callback does any work
        // of its own.
        TkFingerprintAuthServer fingerprintAuthServer = new TkFingerprintAuthServer( getActivity() );
        FingerprintResultListener fingerprintResultListener = new FingerprintResultListener() {

            @Override
            public void onAuthenticateSuccess() {
                super.onAuthenticateSuccess();
                Bundle args = getArguments();
                final String acctValue = args.getString( "acct_value" );
                // Sends the account type, account value, device id and password read from the
                // arguments. The reply arrives at onFailed or onNext below.
                SSORepository.getInstance().addIdentityForFingerprint( args.getString( "acct_type" ), acctValue, "1", DeviceUtil.getDeviceId( getContext() ), "0", args.getString( "password" ) )
                        .subscribe( new SSODisposableSubscriber<JSONObject>() {
                            @Override
                            public void onFailed( NetResultErrorException e ) {
                                // getActivity is null if the reply comes after the fragment has
                                // left its activity, and the toast is then skipped. A failure does
                                // not close the screen, so the user can press open again.
                                if ( getActivity() != null ) {
                                    Toast.makeText( getActivity(), "指纹开通失败", Toast.LENGTH_SHORT ).show();
                                }
                            }

                            @Override
                            public void onNext( JSONObject jsonObject ) {
                                if ( getActivity() != null ) {
                                    Toast.makeText( getActivity(), "指纹开通成功", Toast.LENGTH_SHORT ).show();
                                }
                                // The key is "isOpenFingerKey_" plus the MD5 of the account value,
                                // so each account has its own flag. The flag is written through
                                // the application context, so it is stored even when the fragment
                                // is already detached.
                                PreferencesUtil.putBoolean( JalvirexInitializer.getInstance().getContext(), "isOpenFingerKey_" + EncryptUtil.encryptToMD5( acctValue ), true );
                                if ( getActivity() != null ) {
                                    getActivity().finish();
                                }
                            }
                        } );
            }

            @Override
            public void onAuthenticateCancelled() {
                // Cancelling only runs the base behaviour; the screen stays open and nothing is
                // sent.
                super.onAuthenticateCancelled();
            }
        };
        fingerprintAuthServer.authFingerprint( fingerprintResultListener );
    }

    @OnClick(R2.id.tv_protocol)
    public void onMTvProtocolClicked() {
        JSONObject obj = new JSONObject();
        // With a fixed key and a string value put does not throw; the catch only meets the checked
        // exception.
        try {
            obj.put( "toPage", "faceProtocol" );
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
        // Asks the module named "sso" to show the "faceProtocol" page. The message number and
        // action are passed exactly as given.
        ModuleMessage moduleMessage = new ModuleMessage();
        moduleMessage.setMsgNo( "950" );
        moduleMessage.setParam( obj.toString() );
        moduleMessage.setToModule( "sso" );
        moduleMessage.setAction( 4 );
        ModuleManager.getInstance().sendModuleMessage( moduleMessage );
    }
}
