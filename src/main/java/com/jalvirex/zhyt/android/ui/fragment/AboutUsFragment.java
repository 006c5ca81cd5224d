/*
 * About-us screen with three tappable text rows. The hotline row asks for the CALL_PHONE
 * permission at runtime and opens the dialing page once it is granted. The WeChat public account
 * row copies the account name to the clipboard and confirms with a toast. The website row opens
 * the configured address with an ACTION_VIEW intent.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.utils.CommonUtils;
import com.jalvirex.zhyt.android.utils.PermissionsUtils;
import com.jalvirex.zhyt.android.views.CustomToast;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

public class AboutUsFragment extends BaseFragment {

    @BindView(R.id.tv_about_us_hotline)
    TextView mTvHotline;
    @BindView(R.id.tv_about_us_wx_public)
    TextView mTvWxPublic;
    @BindView(R.id.tv_about_us_gw)
    TextView mTvGw;

    /**
     * A single handler serves all three rows and chooses the action from the clicked view's id.
     * The listeners are installed by the generated binding class.
     */
    @OnClick({R.id.tv_about_us_wx_public, R.id.tv_about_us_hotline, R.id.tv_about_us_gw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_about_us_hotline:
                requestCallPermission();
                break;
            case R.id.tv_about_us_wx_public:
                copyWxPublicText();
                break;
            case R.id.tv_about_us_gw:
                openGwWebsite();
                break;
            default:
                break;
        }
    }

    /**
     * 复制微信公众号
     */
    private void copyWxPublicText() {
        String copyValue = getString(R.string.app_zhyt_wx_public);
        ClipboardManager cmb = (ClipboardManager)
                getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text labelled "msg", and the same string is then also passed to
        // setText.
        ClipData data = ClipData.newPlainText("msg", copyValue);
        cmb.setPrimaryClip(data);
        cmb.setText(copyValue);
        CustomToast.showTextToas(getActivity(), getString(R.string.string_copy_wx_public));
    }

    /**
     * 动态申请拨号权限
     */
    private void requestCallPermission() {
        // Request code 102 must match the PermissionGrant and PermissionDenied annotations below.
        // Changing one without the others leaves the result with no callback.
        MPermissions.requestPermissions(this, 102, Manifest.permission.CALL_PHONE);
    }

    @PermissionGrant(102)
    public void onCallPhoneGraunt() {
        // Runs only after CALL_PHONE has been granted for request 102.
        CommonUtils.openTelPage();
    }

    @PermissionDenied(102)
    public void onCallPhoneDenied() {
        // On denial, a dialog asks the user to turn the permission on in the phone settings.
        PermissionsUtils.showRequestPermissionDialog(getActivity(),
                "您未允许开启拨号权限,请在手机设置中打开相关设置!");
    }

    private void openGwWebsite() {
        // The address comes from a string resource. If no app can handle ACTION_VIEW for it,
        // startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(getString(R.string.app_gw_website));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

}
