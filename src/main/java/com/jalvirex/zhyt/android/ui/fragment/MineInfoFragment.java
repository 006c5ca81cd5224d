/*
 * Profile screen acting as the view half of a presenter pair. initBeforeViews creates and attaches
 * the presenter, initViews finds the widgets, and initData asks the presenter to load the user,
 * who comes back through the onShow callbacks that fill avatar, nickname and phone. Taps either
 * open another screen or hand the action to the presenter. A picked avatar returns through
 * onActivityResult and is uploaded by the presenter, which reports the outcome as a toast. The
 * presenter must exist before initData and before any click, since both call it without a null
 * check.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.viewlibrary.imageselector.MultiImageSelectorActivity;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.base.GlideImageLoader;
import com.jalvirex.zhyt.android.contracts.IMineInfoContract;
import com.jalvirex.zhyt.android.contracts.impl.MineInfoPresenterImpl;
import com.jalvirex.zhyt.android.manager.ARouteManager;
import com.jalvirex.zhyt.android.views.CustomToast;

/**
 * 个人信息: avatar (tap to pick a picture from the gallery and upload it), nickname (tap to change
 * it), phone, phone password and account management.
 */
public class MineInfoFragment extends BaseFragment implements IMineInfoContract.MineInfoView, View.OnClickListener {
    /**
     * Request code that ties the image-selector launch to its result; onActivityResult ignores
     * results carrying any other code.
     */
    private static final int REQUEST_PICK_HEAD = 101;

    private MineInfoPresenterImpl presenter;
    private ImageView ivHead;
    private TextView tvNickName;
    private TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_info;
    }

    @Override
    protected void initBeforeViews() {
        // The check keeps one presenter per fragment instance, so it is created and attached only
        // once even if this method runs again.
        if (presenter == null) {
            presenter = new MineInfoPresenterImpl();
            presenter.attachView(this);
        }
    }

    @Override
    protected void initViews() {
        ivHead = rootView.findViewById(R.id.iv_mine_info_head);
        tvNickName = rootView.findViewById(R.id.tv_mine_info_nick_name);
        tvPhone = rootView.findViewById(R.id.tv_mine_info_phone);
    }

    @Override
    protected void initData() {
        presenter.doLoadUserInfo();
    }

    @Override
    protected void setListeners() {
        rootView.findViewById(R.id.rl_mine_info_head).setOnClickListener(this);
        rootView.findViewById(R.id.rl_mine_info_nick_name).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_info_set_phone_pw).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_info_cancel_phone_pw).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine_info_account_mag).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_mine_info_head) {
            Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
            // Extra read by the image selector; the value 1 is passed as it stands.
            intent.putExtra("scene_mode", 1);
            startActivityForResult(intent, REQUEST_PICK_HEAD);
        } else if (id == R.id.rl_mine_info_nick_name) {
            android.os.Bundle bundle = new android.os.Bundle();
            // The nickname currently shown is sent along under the key nick_name.
            bundle.putString("nick_name", tvNickName.getText().toString());
            ARouteManager.getInstance(getContext()).navigate("/activity/modify_nack_name", bundle);
        } else if (id == R.id.tv_mine_info_set_phone_pw) {
            presenter.doSetPhonePw();
        } else if (id == R.id.tv_mine_info_cancel_phone_pw) {
            presenter.doCanclePhonePw();
        } else if (id == R.id.tv_mine_info_account_mag) {
            presenter.doAccountMag();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a result without data are all dropped silently.
        // Only a non-null path extra starts an upload.
        if (requestCode == REQUEST_PICK_HEAD && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("path");
            if (path != null) {
                presenter.doUploadImage(getActivity(), path);
            }
        }
    }

    @Override
    public void onShowUserHeadImg(String headUrl) {
        GlideImageLoader.getInstance().setImageView(getActivity(), ivHead, headUrl);
    }

    @Override
    public void onUploadImageState(boolean flag) {
        // One toast serves both outcomes, with its text chosen by flag.
        CustomToast.showTextToas(getActivity(), getString(flag ? R.string.string_upload_head_success : R.string.string_upload_head_failed));
    }

    @Override
    public void onShowUserName(String userName) {
        tvNickName.setText(userName);
    }

    @Override
    public void onShowUserPhone(String phone) {
        tvPhone.setText(phone);
    }

    @Override
    public void onFailure(Throwable e) {
        // Every failure the presenter reports surfaces only as a toast of the throwable's message.
        CustomToast.showTextToas(getActivity(), e.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view held by the presenter, pairing with attachView. The null check covers
        // a fragment destroyed before initBeforeViews ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
