/*
 * A headless fragment that requests a list of runtime permissions and reports the outcome through
 * an IPermissionCallback. On Android M and later the request goes to the system, and
 * onRequestPermissionsResult sorts the answers into granted and denied; earlier versions are
 * reported as granted at once. For each answered permission it also stores a needShowRationale_
 * flag in preferences. The flag is false after a grant and true once the system stops offering its
 * own request dialog for a denied permission. The callback is kept in a single field, so each new
 * request replaces the one waiting for a result.
 */
package com.jalvirex.framework.support.grand;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.android.jalvirex.framework.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 Fragment的形式处理权限申请结果
 */

public class PermissionFragment extends Fragment {
    /**
     * Results that arrive with any other request code are ignored in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 273;

    /**
     * 是否需要显示权限提示窗口
     */
    List<String> rationalePermissions = new ArrayList<>();

    private Activity activity;

    private IPermissionCallback callback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragment被系统回收重建，保留之前的数据；
        setRetainInstance(true);
    }

    protected void requestPermissionList(List<String> permissions, IPermissionCallback callback) {
        if (isMarshmallowOrLater()) {
            // The callback is stored before the system request so onRequestPermissionsResult can
            // reach it later; an empty list skips the system request and reports a grant at once.
            this.callback = callback;
            if (permissions.isEmpty()) {
                for (String permission : permissions) {
                    PreferencesUtil.putBoolean(getContext(), "needShowRationale_" + permission, false);
                }
                if (callback != null) {
                    callback.onGrant();
                }
            } else {
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                for (String permission : permissions) {
                    PreferencesUtil.putBoolean(getContext(), "needShowRationale_" + permission, false);
                }
            }
            if (callback != null) {
                callback.onGrant();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array produces no callback at all.
        if (requestCode != REQUEST_CODE || grantResults.length <= 0) {
        } else {
            handlePermissionResult(permissions, grantResults);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void handlePermissionResult(final String[] permissions, @NonNull final int[] grantResults) {
        List<String> deniedList = new ArrayList<>();
        // Example: permissions [CAMERA, LOCATION] with results [GRANTED, DENIED] give a deniedList
        // of [LOCATION].
        for (int i = 0; i < permissions.length; i++) {
            int result = grantResults[i];
            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }
        if (deniedList.isEmpty()) {
            for (String permission : permissions) { // 权限通过
                PreferencesUtil.putBoolean(getContext(), "needShowRationale_" + permission, false);
            }
            if (callback != null) {
                callback.onGrant();
            }
        } else {
            for (String permission : deniedList) {
                // After a denial, false here means the system will no longer show its own request
                // dialog for this permission, so the permission is recorded for needShowRationale.
                boolean shouldShow = shouldShowRequestPermissionRationale(permission);
                if (!shouldShow) { // 用户点击不再提醒
                    rationalePermissions.add(permission);
                    PreferencesUtil.putBoolean(getContext(), "needShowRationale_" + permission, true);
                }
            }
            // needShowRationale is called before onDenied, and only when the rationale list is
            // non-empty.
            if (!rationalePermissions.isEmpty() && callback != null) {
                callback.needShowRationale(rationalePermissions);
            }
            if (callback != null) {
                callback.onDenied(deniedList);
            }
        }
    }

    boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * 提示 权限访问 被拒绝
     * 提供设置权限界面
     */
    private void showPermissionDeniedDialog() {
        // The right button closes the dialog and opens the vendor permission page; the left button
        // only dismisses it.
        GrandTipDialog dialog = new GrandTipDialog(activity);
        dialog.setOnRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new PermissionSettingPage(activity).jumpPermissionPage();
            }
        });
        dialog.show("***APP请求获取相关必要权限时被拒绝，将无法正常使用！为了正常使用***功能，请进在设置-应用-***APP中开启***权限、***权限，然后再次打开***APP即可正常使用！");
    }

}
