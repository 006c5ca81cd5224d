/*
 * Shows the face-login protocol screen. Ticking the checkbox enables the open button, which starts
 * FaceCheckAccountActivity with this fragment's arguments as its extras. Tapping the protocol text
 * sends a module message to the sso module. ButterKnife wires the view fields and click handlers
 * in onCreateView, and they are released in onDestroyView. A subscription to FaceHelper.FaceLogin
 * events on RxBus opens when the activity is created; it finishes the host activity when such an
 * event arrives and is disposed along with the view.
 */
package com.jalvirex.android.login.module.thirdparty.face.protocol;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.login.R;
import com.jalvirex.android.login.module.thirdparty.face.checkaccount.FaceCheckAccountActivity;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.loginlib.FaceHelper;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceProtocolFragment extends SSOBaseFragment {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.btn_open)
    Button mBtnOpen;
    @BindView(R.id.cb_protocol)
    CheckBox mCbProtocol;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    Unbinder unbinder;
    private Disposable eventDisposable;

    /**
     * Stores accountType under account_type, accountName under acct_type and accountCode under
     * acct_value; the last two keys are the ones FaceProtocolActivity reads, and the whole bundle
     * is later passed on unchanged to FaceCheckAccountActivity.
     */
    public static FaceProtocolFragment createFragment(String accountType, String accountName, String accountCode, int faceLoginType) {
        FaceProtocolFragment faceProtocolFragment =  new FaceProtocolFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account_type",accountType);
        bundle.putString("acct_type",accountName);
        bundle.putString("acct_value",accountCode);
        bundle.putInt("face_login_type",faceLoginType);
        faceProtocolFragment.setArguments(bundle);
        return faceProtocolFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment_face_protocol, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before the other setup hooks, so the RxBus subscription is in place as
        // soon as the fragment's views exist.
        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void setListeners() {
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The open button's enabled state follows the checkbox on every change; nothing
                // here sets it before the first change.
                mBtnOpen.setEnabled(isChecked);
            }
        });
    }

    @Override
    protected void initData() {
        //接受Disposable,在界面销毁的时候取消订阅
        eventDisposable = RxBus.get().toFlowable(FaceHelper.FaceLogin.class).subscribe(new Consumer<FaceHelper.FaceLogin>
                () {
            @Override
            public void accept(FaceHelper.FaceLogin o) throws Exception {
                // An event can arrive while getActivity() returns null, and in that case there is
                // nothing to finish.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here keeps the subscription from outliving this view; a recreated view
        // subscribes again in onActivityCreated.
        eventDisposable.dispose();
        unbinder.unbind();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.iv_back)
    public void onMIvBackClicked() {
        activity.finish();
    }

    @OnClick(R.id.btn_open)
    public void onMBtnOpenClicked() {
        Intent intent = new Intent(activity, FaceCheckAccountActivity.class);
        Bundle bundle;
        // With no arguments an empty bundle is sent, so FaceCheckAccountActivity receives no
        // account extras.
        if(null != getArguments()){
            bundle = getArguments();
        }else{
            bundle = new Bundle();
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @OnClick({R.id.tv_protocol})
    public void onMTvProtocolClicked() {
        JSONObject data= new JSONObject();
        try {
            data.put("toPage", "faceProtocol");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is the JSON text {"toPage":"faceProtocol"}, sent through ModuleManager to
        // the sso module as message 950 with action 4.
        ModuleMessage message = new ModuleMessage();
        message.setMsgNo("950");
        message.setParam(data.toString());
        message.setToModule("sso");
        message.setAction(4);
        ModuleManager.getInstance().sendModuleMessage(message);
    }
}
