/*
 * Loads one agreement by its number and shows its HTML in a web view, setting the host activity's
 * title to the agreement name. getInstance stores the number in the arguments. initBeforeViews
 * attaches a presenter, initData asks it to load, and the presenter replies through onGetAgreement
 * or onFailedGetAgreement. onDestroy detaches the presenter.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.jalvirex.framework.view.MyWebView;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseBarActivity;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.beans.AgreementBean;
import com.jalvirex.zhyt.android.contracts.IPrivacyAgreementContract;
import com.jalvirex.zhyt.android.contracts.impl.PrivacyAgreementPresenterImpl;

public class PrivacyAgreementFragment extends BaseFragment implements IPrivacyAgreementContract.PrivacyAgreementView {

    @BindView(R.id.wv_detail_agreement)
    MyWebView mMyWebView;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;

    private PrivacyAgreementPresenterImpl presenter;

    /**
     * The fragment must come from here, since initData reads "agreement_no" from the arguments,
     * which are null otherwise.
     */
    public static PrivacyAgreementFragment getInstance(String agreementNo){
        PrivacyAgreementFragment instance = new PrivacyAgreementFragment();
        Bundle args = new Bundle();
        args.putString("agreement_no",agreementNo);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_privacy_agreement;
    }

    @Override
    protected void initBeforeViews() {
        // The null check keeps one attached presenter if initBeforeViews runs again.
        if(presenter == null){
            presenter = new PrivacyAgreementPresenterImpl();
            presenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        String agreementNo = getArguments().getString("agreement_no");
        presenter.doLoadAgreement(agreementNo);
    }

    @Override
    public void onGetAgreement(BaseResultBean<AgreementBean> baseResultBean) {
        // Only the first result is used, so the reply needs at least one entry, and the host must
        // be a BaseBarActivity for the title cast.
        AgreementBean agreementBean = baseResultBean.getResults().get(0);
        ((BaseBarActivity)getActivity()).onUpdateTitle(agreementBean.getAgreement_name());
        // With a null base URL, the content is rendered as UTF-8 HTML and relative links have no
        // base to resolve against.
        mMyWebView.loadDataWithBaseURL(null,agreementBean.getAgreement_content(),"text/html","utf-8",null);
    }

    @Override
    public void onFailedGetAgreement(String message) {
        // Failure only reveals the empty-state layout and leaves the web view as it is.
        mLlNoData.setVisibility(View.VISIBLE);
    }


    @Override
    public void onFailure(Throwable e) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.detachView();
        }
    }
}
