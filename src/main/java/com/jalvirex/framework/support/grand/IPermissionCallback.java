package com.jalvirex.framework.support.grand;

import java.util.List;

/**
 * Result of a TKPermission request. needShowRationale (permissions denied with "don't ask
 * again") comes before onDenied.
 */
public interface IPermissionCallback {

  void onGrant();

  void onDenied(List<String> deniedPermissions);

  void needShowRationale(List<String> permissions);
}
