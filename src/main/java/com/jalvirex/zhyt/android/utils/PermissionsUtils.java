/*
 * Shows one dialog with the given message. OK opens the system detail page for this app's own
 * package, where permissions can be granted; Cancel only closes the dialog.
 */
package com.jalvirex.zhyt.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Tells the user that a permission was refused and offers the app's settings page.
 */
public class PermissionsUtils {

    public static void showRequestPermissionDialog(final Activity activity, String message) {
        // A missing or finishing activity has no usable window to attach a dialog to, so nothing
        // is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }
}
