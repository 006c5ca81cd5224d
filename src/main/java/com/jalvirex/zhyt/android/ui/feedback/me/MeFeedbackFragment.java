/*
 * Shows the user's past feedback in a vertical list. The presenter is created and attached in
 * initBeforeViews. initData then wires the adapter to the RecyclerView and starts the query, and
 * onGetMeFeedbackList hands the result to the adapter. Tips appear only as toasts.
 */
package com.jalvirex.zhyt.android.ui.feedback.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.base.ShowType;
import com.jalvirex.zhyt.android.beans.MeFeedbackBean;
import com.jalvirex.zhyt.android.views.CustomToast;

import java.util.List;

/**
 * Desc:   问题列表
 */

public class MeFeedbackFragment extends BaseFragment implements MeFeedbackContract.IView {

    @BindView(R.id.rcv_me_feedback)
    RecyclerView mRcvMeFeedback;

    private MeFeedbackPresenter presenter;
    private MeFeedbackImgAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new MeFeedbackImgAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRcvMeFeedback.setLayoutManager(layoutManager);
        mRcvMeFeedback.setAdapter(adapter);
        // The query starts only after the adapter exists, since its result goes straight to
        // adapter.setDataList.
        presenter.queryMeFeedback();
    }

    @Override
    protected void initBeforeViews() {
        presenter = new MeFeedbackPresenter();
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_feedback;
    }

    /**
     * Failures are ignored here, so nothing is shown to the user.
     */
    @Override
    public void onFailure(Throwable t) {

    }

    @Override
    public void showTip(ShowType showType, String msg) {
        // Show types other than Toast are ignored.
        if (ShowType.Toast == showType) {
            CustomToast.showTextToas(getActivity(), msg);
        }
    }

    @Override
    public void onGetMeFeedbackList(List<MeFeedbackBean> dataList) {
        adapter.setDataList(dataList);
    }
}
