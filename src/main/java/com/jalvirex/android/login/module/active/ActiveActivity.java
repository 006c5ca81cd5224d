/*
 * Hosts the account-activation screen: on creation it records a page visit, reuses or creates the
 * ActiveFragment, gives it a fresh ActivePresenter and adds it. It then listens on RxBus for
 * ActiveEvent and closes itself when one arrives. On destroy it ends the page statistic and drops
 * that subscription.
 */
package com.jalvirex.android.login.module.active;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticEvent;
import com.jalvirex.android.loginlib.statistic.TkLoginStatisticManager;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * @Description:激活
 */
public class ActiveActivity extends SSOBaseActivity {

    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPage(TkLoginStatisticEvent.O_LOGIN_1003());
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

    }

    @Override
    protected void initData() {
        // The presenter must be set before addFragment, because the fragment's onCreateView calls
        // presenter.attachView at once. An existing container fragment, for example after
        // recreation, is reused but still receives a new presenter.
        ActiveFragment activeFragment = (ActiveFragment) getContainerFragment();
        if (activeFragment == null) {
            activeFragment = ActiveFragment.newFragment();
        }
        activeFragment.setPresenter(new ActivePresenter());
        addFragment(activeFragment);
        // Any ActiveEvent, whatever it carries, finishes the activity; observeOn moves finish()
        // onto the main thread.
        disposable = RxBus.get().toFlowable(ActiveEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ActiveEvent>() {
            @Override
            public void accept(ActiveEvent activeEvent) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TkLoginStatisticManager.getTkLoginStatisticAgent().visitPageFinish();
        // Disposing stops a later ActiveEvent from calling finish() on an activity that is already
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
