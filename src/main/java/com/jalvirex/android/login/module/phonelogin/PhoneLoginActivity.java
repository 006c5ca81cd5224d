/*
 * Hosts the phone login screen. onCreate records a page visit and then runs the setup steps in a
 * fixed order: initData adds the login fragment with a new presenter, and setListeners subscribes
 * to ActiveEvent on the bus. Any ActiveEvent closes the screen. onDestroy disposes that
 * subscription and closes the page-visit record.
 */
package com.jalvirex.android.login.module.phonelogin;

import android.os.Bundle;

import com.jalvirex.android.login.module.active.ActiveEvent;
import com.jalvirex.android.login.mvp.SSOBaseActivity;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PhoneLoginActivity extends SSOBaseActivity {

    /**
     * The presenter's submit switches on these values. PhoneLoginEvent numbers the same two modes
     * the other way round, so the two sets of constants can't be swapped for each other.
     */
    public static final int TYPE_SMS_LOGIN = 0; // 短信登录
    public static final int TYPE_PASSWORD_LOGIN = 1; // 密码登录
    public static final String LOGIN_TYPE_KEY = "login_type_key";

    /**
     * Held so onDestroy can dispose it. It stays null if setListeners never ran.
     */
    private Disposable eventSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPage(TkLoginStatisticEvent.O_LOGIN_1004());

        initData();
        findViews();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {
        // Events are observed on the main thread so finish() runs on the UI thread whatever thread
        // posted them.
        eventSubscription = RxBus.get().toFlowable(ActiveEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ActiveEvent>() {
                    @Override
                    public void accept(ActiveEvent event) throws Exception {
                        finish();
                    }
                });

    }

    @Override
    protected void initData() {
        // The fragment from getContainerFragment is reused when it is non-null. Otherwise a new
        // one is built from the intent extras. Either way it gets a new presenter before it is
        // added.
        PhoneLoginFragment fragment = (PhoneLoginFragment) getContainerFragment();
        if (fragment == null) {
            fragment = PhoneLoginFragment.newFragment(getIntent().getExtras());
        }
        fragment.setPresenter(new PhoneLoginPresenter());
        addFragment(fragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The checks keep dispose from being called twice, and setting the field to null drops the
        // reference to the subscription.
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            eventSubscription.dispose();
            eventSubscription = null;
        }
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPageFinish();
    }
}
