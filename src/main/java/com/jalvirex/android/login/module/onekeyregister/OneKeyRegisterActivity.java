/*
 * Hosts the one-key registration screen: it builds or reuses the container fragment, gives it a
 * fresh presenter, and listens on the RxBus for a LoginSuccessEvent so the screen closes once one
 * is posted. Activity results are forwarded to the fragment, and the event subscription is
 * disposed in onDestroy.
 */
package com.jalvirex.android.login.module.onekeyregister;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvirex.android.login.mvp.SSOBaseActivity;
import com.jalvirex.android.loginlib.rxevent.LoginSuccessEvent;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * @Function: 一键注册Activity
 */
public class OneKeyRegisterActivity extends SSOBaseActivity{

    /**
     * Held so onDestroy can dispose the event subscription; it is set in initViews.
     */
    Disposable loginSuccessSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override protected void findViews() {
    }

    @Override protected void initData() {
        // A fragment already in the container is reused; a new one with empty arguments is made
        // only when none is found.
        OneKeyRegisterFragment fragment = (OneKeyRegisterFragment) getContainerFragment();
        if (fragment == null) {
            fragment = OneKeyRegisterFragment.newFragment(new Bundle());
        }

        // The presenter must be set here, before the fragment's view is created, since the
        // fragment calls attachView on it in onCreateView.
        fragment.setPresenter(new OneKeyRegisterPresenter());

        addFragment(fragment);
    }

    @Override protected void initViews() {
        //监听登录成功，关闭当前页面
        loginSuccessSubscription = RxBus.get()
                .toFlowable(LoginSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginSuccessEvent>() {
                    @Override
                    public void accept(LoginSuccessEvent loginSuccessEvent) throws Exception {
                        finish();
                    }
                });
    }

    @Override protected void setListeners() {

    }

    /**
     * The SMS page is started by the presenter from this activity, so its result (-199) is handed
     * on to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getContainerFragment();
        // Skipped when the container holds no fragment, so the result is then dropped.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (loginSuccessSubscription!=null && !loginSuccessSubscription.isDisposed()){
            loginSuccessSubscription.dispose();
            loginSuccessSubscription = null;
        }
        super.onDestroy();
    }
}
