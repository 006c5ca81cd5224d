/*
 * Lets the user type a new nickname of at most ten characters and submit it through
 * SetNickNamePresenterImpl. The current nickname from the arguments is shown only as the hint, so
 * the field starts empty. Typing updates a character counter. Tapping commit shows a loading
 * dialog and asks the presenter to check the name, which this view exposes trimmed through
 * onGetNickName. onUpdateResult closes the dialog and shows the message. On success it finishes
 * the host activity. onDestroy detaches the presenter.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jalvirex.android.invest_views.dialogs.LoadingDialog;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.contracts.ISetNickNameContract;
import com.jalvirex.zhyt.android.contracts.impl.SetNickNamePresenterImpl;

/**
 * @Description :上传用户昵称
 */
public class SetNickNameFragment extends BaseFragment implements ISetNickNameContract.SetNickNameView {

    private SetNickNamePresenterImpl presenter;
    @BindView(R.id.edt_set_nick_name)
    EditText      mEditText;
    @BindView(R.id.tv_set_nickname_limit_number)
    TextView      mLimitNumber;
    @BindView(R.id.tv_set_nickname_commit)
    TextView      mCommit;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_nickname;
    }

    /**
     * Use this to create the fragment, since initData reads nick_name from the arguments it sets.
     */
    public static SetNickNameFragment newInstance(String nick_name) {
        SetNickNameFragment fragment = new SetNickNameFragment();
        Bundle              args     = new Bundle();
        args.putString("nick_name", nick_name);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected void initBeforeViews() {
        if (presenter == null) {
            presenter = new SetNickNamePresenterImpl();
            presenter.attachView(this);
        }
    }

    @Override
    protected void initViews() {
        // LengthFilter blocks input beyond 10 characters; pasted text is cut to fit.
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
        mEditText.setFilters(filters);
    }

    @Override
    protected void initData() {
        String nickName = getArguments().getString("nick_name");
        mEditText.setHint(nickName);
    }

    @OnTextChanged(value = R.id.edt_set_nick_name,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        // Counts raw characters, spaces included, so "  ab" shows 4 though onGetNickName returns
        // "ab".
        String limitText = getString(R.string.string_nick_name_limit_number, editable.length());
        mLimitNumber.setText(limitText);
    }

    @OnClick({R.id.tv_set_nickname_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_nickname_commit:
                submitNickName();
                break;
        }
    }

    /**
     * 提交昵称
     */
    private void submitNickName() {
        // Created on the first submit and reused; onUpdateResult dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show(R.string.string_update_nickname);
        presenter.doCheckNickName();
    }


    @Override
    public void onFailure(Throwable throwable) {

    }

    @Override
    public String onGetNickName() {
        // Leading and trailing whitespace is dropped; an untouched field gives "", since the old
        // name is only a hint.
        return mEditText.getText().toString().trim();
    }

    @Override
    public void onUpdateResult(boolean isSuccess, String message) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        if (isSuccess) {
            //结束当前的Activity
            FragmentActivity activity = getActivity();
            // getActivity() is null once the fragment is detached, so a late result is only
            // toasted.
            if(activity != null){
                activity.finish();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
    }
}
