/*
 * Shows the login-exception screen with a back button and an entry for normal trade login.
 * onCreateView attaches the presenter, binds the views and subscribes to account login events on
 * the main thread, finishing the activity once a login is reported; onDestroyView undoes these
 * steps. The trade-login entry opens a HintMessageDialog whose text and confirm action depend on
 * whether the login library reports the account as active.
 */
package com.jalvirex.android.login.module.loginexception;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalvirex.android.login.R;
import com.jalvirex.android.login.module.accountlogin.AccountLoginEvent;
import com.jalvirex.android.login.mvp.SSOBaseFragment;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginExceptionFragment extends SSOBaseFragment implements LoginExceptionContract.IView {

  Unbinder unbinder;
  @BindView(2131427561)
  ImageView mIvBack;
  @BindView(2131427618)
  LinearLayout mLlNormalTradeLogin;

  private LoginExceptionContract.IPresenter presenter;
  private Disposable disposable;

  /**
   * The arguments are the bundle passed in, which is null when the starting intent carried no
   * extras.
   */
  static LoginExceptionFragment newInstance(Bundle bundle) {
    LoginExceptionFragment fragment = new LoginExceptionFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
    @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    // The presenter must have been set through setPresenter before this runs, or this line throws
    // a NullPointerException.
    presenter.attachView(this);
    View view = inflater.inflate(R.layout.login_fragment_login_exception, container, false);
    unbinder = ButterKnife.bind(this, view);
    findViews();
    initData();
    initViews();
    setListeners();
    return view;
  }

  @Override
  protected void initData() {
    // isViewAttached is checked so that an event arriving after the view is detached does not
    // finish the activity.
    disposable = RxBus.get().toFlowable(AccountLoginEvent.class)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<AccountLoginEvent>() {
        @Override public void accept(AccountLoginEvent event) throws Exception
        {
          if(event.isLogin() && presenter.isViewAttached()){
            activity.finish();
          }
        }
      });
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
  public void setPresenter(LoginExceptionContract.IPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The subscription is disposed before the view is detached, so no login event reaches the
   * subscriber after the presenter has dropped the view.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    disposable.dispose();
    presenter.detachView();
    unbinder.unbind();
  }

  @OnClick(R.id.iv_back)
  public void onMIvBackClicked() {
    activity.finish();
  }

  @OnClick(R.id.ll_normal_trade_login)
  public void onMLlNormalTradeLoginClicked() {
    HintMessageDialog dialog = new HintMessageDialog(activity);
    dialog.setTitleText("温馨提示");
    // For an active account the dialog keeps its cancel button and confirm starts trade login
    // through the presenter. Otherwise only confirm is shown, and it closes this screen.
    if(TKLogin.getInstance().isActive()){
      dialog.setContentText("请注意，此入口仅用于登录使用普通交易相关功能");
      dialog.setOnConfirmListener(new HintMessageDialog.OnConfirmListener() {
        @Override
        public void onClick()
        {
          presenter.tradeLogin();
        }
      });
    }else{
      dialog.setContentText("根据监管要求，首次使用交易需验证您的手机号，请使用手机号登录验证后再使用。");
      dialog.setCannelVisiable(false);
      dialog.setOnConfirmListener(new HintMessageDialog.OnConfirmListener() {
        @Override public void onClick()
        {
          activity.finish();
        }
      });
    }
    dialog.show();
  }
}
