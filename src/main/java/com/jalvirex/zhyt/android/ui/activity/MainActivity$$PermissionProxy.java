/*
 * Routes MPermissions grant and denial results for request code 100 to MainActivity's annotated
 * handlers, and ignores every other request code.
 */
package com.jalvirex.zhyt.android.ui.activity;

import com.zhy.m.permission.PermissionProxy;

public class MainActivity$$PermissionProxy implements PermissionProxy<MainActivity> {
  @Override
  public void grant(MainActivity source, int requestCode) {
    switch(requestCode) {
      case 100 : source.onReadExternalGraunt(); break;
      default: break;
    }
  }

  @Override
  public void denied(MainActivity source, int requestCode) {
    switch(requestCode) {
      case 100 : source.onReadExternalDenied(); break;
      default: break;
    }
  }
}
