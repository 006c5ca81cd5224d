/*
 * Runs the feedback form. A FeedbackPresenter is created and attached in initBeforeViews, and
 * initData needs it because it calls queryFeedbackType. initData sets up a three-column grid of
 * types, a horizontal strip of image slots starting with one placeholder, and fills the phone
 * field from TKLogin. The presenter reads the form back through the getters and pushes results
 * into onGetFeedbackList, onGetFeedbacImagkList, the loading methods and onSubmitSuccess.
 * Selection lives in each FeedbackBean's clickable flag, which is shared with FeedbackAdapter. The
 * content box keeps touch events from its parent while its text can still scroll.
 */
package com.jalvirex.zhyt.android.ui.feedback;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.base.ShowType;
import com.jalvirex.zhyt.android.beans.FeedbackBean;
import com.jalvirex.zhyt.android.beans.FeedbackImgBean;
import com.jalvirex.zhyt.android.dialog.UpLoadingDialog;
import com.jalvirex.zhyt.android.views.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends BaseFragment implements FeedbackContract.IView{
    @BindView(R.id.rcv_feedback)
    RecyclerView mRcvFeedback;
    @BindView(R.id.rcv_feedback_img)
    RecyclerView mRcvFeedbackImg;
    @BindView(R.id.etd_feedback_content)
    EditText mEtdFeedbackContent;
    @BindView(R.id.edt_feedback_phone)
    EditText mEdtFeedbackPhone;
    @BindView(R.id.tv_feedback_content_length)
    TextView mTvFeedbackAontentLength;
    private FeedbackPresenter presenter;
    private FeedbackAdapter feedbackAdapter;
    private FeedbackImgAdapter feedbackImgAdapter;
    /**
     * Created on the first showLoding call and reused after that.
     */
    private UpLoadingDialog loadingDialog;


    @Override
    protected void initData() {
        super.initData();
        feedbackAdapter = new FeedbackAdapter(getActivity());
        mRcvFeedback.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRcvFeedback.setAdapter(feedbackAdapter);
        // The adapter is attached before the query, so onGetFeedbackList has an adapter to fill.
        presenter.queryFeedbackType();

        feedbackImgAdapter = new FeedbackImgAdapter(getActivity());
        LinearLayoutManager imgLinearLayoutManager = new LinearLayoutManager(getActivity());
        imgLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcvFeedbackImg.setLayoutManager(imgLinearLayoutManager);
        mRcvFeedbackImg.setAdapter(feedbackImgAdapter);
        addPlaceholderImage();
        mEdtFeedbackPhone.setText(TKLogin.getInstance().getActivePhone());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    private void addPlaceholderImage() {
        List<FeedbackImgBean> feedbackImgBeanList = new ArrayList<>();
        // The strip starts with a single entry built with 1. FeedbackImgAdapter draws an entry
        // whose view type is above zero as the default picture, with no delete button.
        FeedbackImgBean feedbackImgBean = new FeedbackImgBean(1);
        feedbackImgBeanList.add(feedbackImgBean);
        feedbackImgAdapter.setDataList(feedbackImgBeanList);
    }

    @Override
    protected void initBeforeViews() {
        presenter = new FeedbackPresenter();
        presenter.attachView(this);
    }

    @OnClick(R.id.btn_submit_feedback)
    public void onViewClicked(View view) {
        // Only the submit button is bound to this handler, so this check passes for every bound
        // click.
        if (view.getId() == R.id.btn_submit_feedback) {
            presenter.submitMeFeedback();
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        feedbackAdapter.setOnItemClickListener((view, holder, position) -> onFeedbackTypeClick(view, holder, position));
        feedbackImgAdapter.setOnItemClickListener((view, holder, position) -> onImgItemClick(view, holder, position));
        mEtdFeedbackContent.setOnTouchListener((view, event) -> onContentTouch(view, event));
        mEtdFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count against 300. For example, 42 typed characters show
                // 42/300.
                mTvFeedbackAontentLength.setText(s.length()+"/300");
            }
        });
    }

    // Toggles a feedback type, but never deselects the last selected one
    private void onFeedbackTypeClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Example: with one type selected, tapping another one selects it and the count becomes 2,
        // while tapping the selected one does nothing. With two or more selected, any tap toggles.
        // A count of 0 changes nothing, and onGetFeedbackList avoids that case by selecting the
        // first type.
        FeedbackBean bean = feedbackAdapter.getDataList().get(position);
        int count = countSelectedTypes();
        if (count == 1 && !bean.isClickable()) {
            bean.setClickable(!bean.isClickable());
            feedbackAdapter.notifyItemChanged(position);
        } else if (count > 1){
            bean.setClickable(!bean.isClickable());
            feedbackAdapter.notifyItemChanged(position);
        }
    }

    private void onImgItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Passes the whole current image list and the tapped position; the presenter decides what
        // the tap means.
        presenter.selectFeedbackImag(feedbackImgAdapter.getDataList(), position);
    }

    /**
     * On down, the parent is told not to intercept. On move, it is told not to intercept only
     * while the text can scroll. On up, interception is allowed again. Returning false lets the
     * EditText still handle the event itself.
     */
    private boolean onContentTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (isContentScrollable(mEtdFeedbackContent)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    // Whether the text inside the EditText is taller than its visible area
    private boolean isContentScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        // The range is how far the text layout extends past the visible height inside the compound
        // padding. Example: a 500px layout in a 300px view with 20px top and bottom padding gives
        // 500 - 260 = 240.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());

        // A range of 0 means the text exactly fills the box, so there is nothing to scroll.
        if (scrollRange == 0) {
            return false;
        }
        // With a range of 240, scrollY 0 gives true because 0 < 239, and scrollY 239 gives true
        // because 239 > 0.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    private int countSelectedTypes() {
        List<FeedbackBean> feedbackList = feedbackAdapter.getDataList();
        int count = 0;
        for (int i = 0; i < feedbackList.size(); i++) {
            if (feedbackList.get(i).isClickable()) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attachView call in initBeforeViews.
        presenter.detachView();
    }

    @Override
    public void onGetFeedbackList(List<FeedbackBean> list) {
        // The list must not be empty. The first type is selected at the start, so the rule in
        // onFeedbackTypeClick that keeps at least one type selected holds from the first tap.
        FeedbackBean feedbackBean = list.get(0);
        feedbackBean.setClickable(true);
        feedbackAdapter.setDataList(list);
    }

    @Override
    public void onGetFeedbacImagkList(List<FeedbackImgBean> list) {
        feedbackImgAdapter.setDataList(list);
    }

    @Override
    public String getFeedbackContent() {
        return mEtdFeedbackContent.getText().toString();
    }

    @Override
    public String getFeedbackPhone() {
        return mEdtFeedbackPhone.getText().toString();
    }

    @Override
    public List<FeedbackBean> getFeedbackType() {
        // The presenter reads which types are chosen from the clickable flags on these beans.
        return feedbackAdapter.getDataList();
    }

    @Override
    public List<FeedbackImgBean> getFeedbackImg() {
        // The list can include the placeholder entry added by addPlaceholderImage.
        return feedbackImgAdapter.getDataList();
    }

    @Override
    public void showLoding() {
        if (null == loadingDialog) {
            loadingDialog = new UpLoadingDialog(getContext());
        }
        loadingDialog.show("提交中");
    }

    @Override
    public void closeLoding() {
        // Does nothing if the dialog was never created or is already hidden.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSubmitSuccess() {
        FragmentActivity activity = getActivity();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void showTip(ShowType type, String msg) {
        // Only Toast tips are shown; other ShowType values are ignored.
        if (ShowType.Toast == type) {
            CustomToast.showTextToas(getActivity(), msg);
        }
    }
    @Override
    public void onFailure(Throwable e) {

    }
}
