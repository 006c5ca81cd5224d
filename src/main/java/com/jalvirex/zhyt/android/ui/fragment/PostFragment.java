/*
 * Shows a full-size poster image behind a loading overlay, with buttons that either start login
 * or, once logged in, open the equity screen or a payment popup. initViews registers this fragment
 * as both the login-finish callback and the pay-success callback on the shared VipInfoManager
 * bean, so the login library calls back into onFinishActivityJump and onPaySucessCallback. Both
 * callbacks read jump targets from static fields of ConstantHelper and clear them afterwards. Each
 * also finishes LoginConstant.currentActivity if it is set, then finishes the host activity.
 * onDestroy drops the callbacks only while they still point at this instance.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.VipInfoManager;
import com.jalvirex.android.loginlib.helper.LoginConstant;
import com.jalvirex.android.loginlib.helper.MemberStatusHelper;
import com.jalvirex.android.loginlib.helper.NewUserStatusBean;
import com.jalvirex.android.loginlib.listener.LoginFinishCallback;
import com.jalvirex.android.loginlib.listener.PaySucessCallback;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.MyDisposableSubscriber;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.api.IEquityService;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.factory.ZHYWFactory;
import com.jalvirex.zhyt.android.helper.ConstantHelper;
import com.jalvirex.zhyt.android.helper.MemberJumpHelper;
import com.jalvirex.zhyt.android.ui.activity.EquityActivity;
import com.jalvirex.zhyt.android.utils.LoadingSimpleUtil;
import com.jalvirex.zhyt.android.utils.LoginHelper;
import com.jalvirex.zhyt.android.views.PayPopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 海报fragment
 */

public class PostFragment extends BaseFragment implements LoginFinishCallback , PaySucessCallback {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.join_members)
    TextView joinMembers;
    @BindView(R.id.buy_now)
    TextView buyNow;
    /**
     * Container that onResourceReady makes visible once the poster image has loaded.
     */
    @BindView(R.id.to_customer_service)
    LinearLayout toCustomerService;
    @BindView(R.id.customer_service)
    ImageView customerService;
    /**
     * Holds the popup most recently opened from buy_now; the same instance is also published
     * through ConstantHelper.payPopupWindow.
     */
    private PayPopupWindow payPopupWindow;
    /**
     * Created in initViews and reused by onPaySucessCallback, so that callback depends on
     * initViews having run first.
     */
    private LoadingSimpleUtil loadingUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster;
    }

    @Override
    protected void initViews() {
        // The loader appears before the image request starts; success dismisses it and failure
        // turns it into a text-only message.
        loadingUtil = new LoadingSimpleUtil(getActivity(), "数据加载中");
        loadingUtil.showLoading();
        // SIZE_ORIGINAL in both dimensions makes Glide decode the image at its own pixel size
        // instead of scaling it to the ImageView.
        RequestOptions options = new RequestOptions()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        // The model passed to load is LoginConstant.userName as it stands, and the default options
        // apply to requests from this RequestManager.
        Glide.with(getContext())
                .setDefaultRequestOptions(options)
                .load(LoginConstant.userName)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean b) {
                        // The overlay stays on screen with text only; returning false leaves
                        // Glide's own error handling for the target in place.
                        loadingUtil.onlyShowTxt("加载失败");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        // Returning false lets Glide go on and set the drawable into img.
                        toCustomerService.setVisibility(View.VISIBLE);
                        loadingUtil.dismissLoading();
                        return false;
                    }
                })
                .into(img);
        // A later registration by another screen replaces these two callbacks, which is why
        // onDestroy compares before clearing.
        VipInfoManager.getInstance().getUserVipInfoBean().setLoginFinishCallback(this);
        VipInfoManager.getInstance().getUserVipInfoBean().setPaySucessCallback(this);
        // The shared flag is reset here, set to true when a button starts the login flow, and
        // reset again in onFinishActivityJump.
        LoginConstant.isLoggedIn = false;
    }



    /**
     * Both purchase buttons require login first. Without login they start the login flow and set
     * isLoggedIn instead of acting.
     */
    @OnClick({R.id.join_members, R.id.buy_now, R.id.customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.join_members: {//立即开通会员
                if (!TKLogin.getInstance().isLogin("2", "C")) {//如果没有登录， 则去登录
                    LoginHelper.getInstance().checkLogin("1", null);
                    LoginConstant.isLoggedIn = true;
                } else {
                    // Already logged in, join_members opens EquityActivity and leaves this screen
                    // open.
                    startActivity(new Intent(getContext(), EquityActivity.class));
                }
                break;
            }
            case R.id.buy_now: {//立即开通会员
                if (!TKLogin.getInstance().isLogin("2", "C")) {//如果没有登录， 则去登录
                    LoginHelper.getInstance().checkLogin("1", null);
                    LoginConstant.isLoggedIn = true;
                } else {
                    //开通会员, 弹出支付框
                    payPopupWindow = new PayPopupWindow(getActivity(), LoginConstant.phoneNumber,"2");
                    // The popup is anchored to the buy_now view and built with
                    // LoginConstant.phoneNumber and "2"; storing it in ConstantHelper lets other
                    // code reach the open popup.
                    payPopupWindow.showPopupWindow(buyNow);
                    ConstantHelper.payPopupWindow = payPopupWindow;
                }
                break;
            }
            case R.id.customer_service: {//在线客服
                ConstantHelper.toCustomerService(getContext());
                break;
            }
        }
    }

    @Override
    public void onFinishActivityJump() {
        //关闭poster
        if (LoginConstant.currentActivity != null) {
            // Nulling after finish keeps a later callback from finishing the same activity again.
            LoginConstant.currentActivity.finish();
            LoginConstant.currentActivity = null;
        }
        LoginConstant.isLoggedIn = false;

        // Whenever closeJumpTarget is set, pendingJump is cleared and jumpDone set; the jump
        // itself happens only when jumpOnClose is also true.
        if (ConstantHelper.closeJumpTarget != null && ConstantHelper.jumpOnClose) {
            MemberJumpHelper.jumpToTarget(ConstantHelper.closeJumpTarget, getActivity());
            ConstantHelper.pendingJump = null;
            ConstantHelper.jumpDone = true;
        } else if (ConstantHelper.closeJumpTarget != null) {
            ConstantHelper.pendingJump = null;
            ConstantHelper.jumpDone = true;
        }
        // Runs after the close jump, so both targets may be opened in turn.
        if (ConstantHelper.memberCenterTarget != null) {
            MemberJumpHelper.jumpToTarget(ConstantHelper.memberCenterTarget, getActivity());
        }

        // Only these two targets are cleared on this path, unlike the payment path, which resets
        // through setPosterParamToNull.
        ConstantHelper.memberCenterTarget = null;
        ConstantHelper.closeJumpTarget = null;
        // The host activity is closed last, after any jumps have been started.
        getActivity().finish();
    }

    @Override
    public void onPaySucessCallback() {
        //支付成功， 同步会员状态
        loadingUtil.showLoading();
        // Shows the loader again, then requests the user status with the token stored under
        // "real_token"; results are observed on the main thread so onNext can touch views.
        new NetWorkBuilder().setNetFactory(new ZHYWFactory())
                .create(IEquityService.class)
                .getNewUserStatus(PreferencesUtil.getString(getContext(), "real_token"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyDisposableSubscriber<NewUserStatusBean>() {
                    @Override
                    public void onNext(NewUserStatusBean bean) {
                        // error_no 0 counts as success, and only the first entry of results is
                        // used, so a success reply needs at least one entry.
                        if (bean.getError_no() == 0) {
                            MemberStatusHelper.OpeningModule(bean.getResults().get(0));
                            //关闭poster
                            if (LoginConstant.currentActivity != null) {
                                LoginConstant.currentActivity.finish();
                                LoginConstant.currentActivity = null;
                            }
                            loadingUtil.dismissLoading();
                            if (ConstantHelper.closeJumpTarget != null && ConstantHelper.jumpOnClose) {
                                MemberJumpHelper.jumpToTarget(ConstantHelper.closeJumpTarget, getActivity());
                                ConstantHelper.pendingJump = null;
                                ConstantHelper.jumpDone = true;
                            } else if (ConstantHelper.closeJumpTarget != null) {
                                ConstantHelper.pendingJump = null;
                                ConstantHelper.jumpDone = true;
                            }
                            // Jump order on this path is close target, then return target, then
                            // member-center target; returnTarget is used only here.
                            if (ConstantHelper.returnTarget != null) {
                                MemberJumpHelper.jumpToTarget(ConstantHelper.returnTarget, getActivity());
                            }

                            if (ConstantHelper.memberCenterTarget != null) {
                                MemberJumpHelper.jumpToTarget(ConstantHelper.memberCenterTarget, getActivity());
                            }

                            // Shared poster state is reset before the host activity closes.
                            ConstantHelper.setPosterParamToNull();
                            getActivity().finish();
                        } else {
                            // A nonzero error_no only hides the loader, with no message, and the
                            // poster stays open.
                            loadingUtil.dismissLoading();
                        }
                    }

                    @Override
                    public void onFailed(NetResultErrorException e) {
                        // A failed status request closes the loader and shows its message as a short toast.
                        loadingUtil.dismissLoading();
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Only this fragment's own registrations are cleared; a screen that registered later keeps its own.
        if (VipInfoManager.getInstance().getUserVipInfoBean().getLoginFinishCallback() == this) {
            VipInfoManager.getInstance().getUserVipInfoBean().setLoginFinishCallback(null);
        }
        if (VipInfoManager.getInstance().getUserVipInfoBean().getPaySucessCallback() == this) {
            VipInfoManager.getInstance().getUserVipInfoBean().setPaySucessCallback(null);
        }
        // The base teardown runs after the callbacks are released.
        super.onDestroy();
    }
}
