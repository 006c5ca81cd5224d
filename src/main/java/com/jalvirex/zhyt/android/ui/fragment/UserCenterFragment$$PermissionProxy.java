/*
 * Routes runtime-permission results to UserCenterFragment by request code. Code 102 calls the
 * fragment's grant or denied handler, and any other code is ignored.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import com.zhy.m.permission.PermissionProxy;

/**
 * UserCenterFragment Permission Generator. 
 * Do not modify!
 */
public class UserCenterFragment$$PermissionProxy implements PermissionProxy<UserCenterFragment> {

    @Override
    public void grant(final UserCenterFragment target, int requestCode) {
        // 102 must equal the code passed in UserCenterFragment.requestCallPhone and its
        // @PermissionGrant/@PermissionDenied values.
        switch (requestCode) {
            case 102:
                target.onCallPhoneGraunt();
                break;
        }
    }

    @Override
    public void denied(final UserCenterFragment target, int requestCode) {
        switch (requestCode) {
            case 102:
                target.onCallPhoneDenied();
                break;
        }
    }

}
