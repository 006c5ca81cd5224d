/*
 * Opens a screen where the user can change this app's permissions, choosing a vendor-specific
 * settings activity from the device manufacturer string. Unknown makers and Samsung go to the
 * standard application-details settings screen for this package, and most vendor paths fall back
 * to it on failure. Each vendor method either builds an explicit intent for a known settings
 * component or launches the first launcher activity of a vendor security app.
 */
package com.jalvirex.framework.support.grand;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.android.thinkive.framework.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

/**
 * 跳转权限对应的设置界面
 */
public class PermissionSettingPage {
    private final String TAG = "PermissionPageManager";
    private Context context;
    /**
     * Package name of this app, captured once in the constructor and passed to vendor screens that
     * need to know which app to show.
     */
    private String targetPackage;

    public PermissionSettingPage(Context context) {
        this.context = context;
        this.targetPackage = context.getPackageName();
    }

    /**
     * 不同手机厂商
     */
    public void jumpPermissionPage() {
        String name = Build.MANUFACTURER;
        Log.e(TAG + " jumpPermissionPage --- name : " + name);
        // A switch on a String compares with equals, so a value such as "Huawei" or "XIAOMI"
        // matches no case and takes the default.
        switch (name) {
            case "HUAWEI":
                jumpHuaweiSettings();
                break;
            case "vivo":
                jumpVivoSettings();
                break;
            case "OPPO":
                jumpOppoSettings();
                break;
            case "Coolpad":
                jumpCoolpadSettings();
                break;
            case "Meizu":
                jumpMeizuSettings();
                break;
            case "Xiaomi":
                jumpXiaomiSettings();
                break;
            case "samsung":
                jumpSamsungSettings();
                break;
            case "Sony":
                jumpSonySettings();
                break;
            case "LG":
                jumpLgSettings();
                break;
            default:
                jumpAppDetails();
                break;
        }
    }

    private void jumpLgSettings() {
        try {
            // The package name is used as the intent action, but the explicit component set below
            // decides which activity starts.
            Intent intent = new Intent(targetPackage);
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "跳转失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            jumpAppDetails();
        }
    }

    private void jumpSonySettings() {
        try {
            Intent intent = new Intent(targetPackage);
            ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "跳转失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            jumpAppDetails();
        }
    }

    private void jumpHuaweiSettings() {
        try {
            Intent intent = new Intent(targetPackage);
            // NEW_TASK lets startActivity work when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "跳转失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            jumpAppDetails();
        }
    }

    private static String getMiuiVersionName() {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and takes the first line of its output as the MIUI
            // version name, for example V8.
            Process p = Runtime.getRuntime().exec("getprop " + "ro.miui.ui.version.name");
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {
            ex.printStackTrace();
            // An IOException gives null, and readLine also gives null when the command prints
            // nothing; in both cases the caller falls back to app details.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void jumpXiaomiSettings() {
        String rom = getMiuiVersionName();
        Log.e(TAG + "goMiaoMiMainager --- rom : " + rom);
        Intent intent = new Intent();
        //判断版本
        if ("V6".equals(rom) || "V7".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", targetPackage);
        } else if ("V8".equals(rom) || "V9".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", targetPackage);
        } else {
            jumpAppDetails();
            return;
        }
        context.startActivity(intent);
    }


    /**
     * 魅族
     */
    private void jumpMeizuSettings() {
        try {
            // Only ActivityNotFoundException is caught, which is what startActivity throws when no
            // activity handles this action.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", targetPackage);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            jumpAppDetails();
        }
    }

    /**
     * 三星
     */
    private void jumpSamsungSettings() {
        // Samsung has no dedicated screen here and goes straight to the standard details page.
        jumpAppDetails();
    }

    //跳转到APP详情
    private void jumpAppDetails() {
        Intent appIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI tells system settings which app's details page to open; a failure to
        // start it is only logged, with no further fallback.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        appIntent.setData(uri);
        try {
            context.startActivity(appIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpOppoSettings() {
        jumpToLauncherActivity("com.coloros.safecenter");
    }

    private void jumpCoolpadSettings() {
        jumpToLauncherActivity("com.yulong.android.security:remote");
    }

    /**
     * vivo
     */
    private void jumpVivoSettings() {
        jumpToLauncherActivity("com.bairenkeji.icaller");
    }

    private Intent buildAppDetailsIntent() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later have the standard details action. Older versions name the legacy
        // InstalledAppDetails activity directly and pass the package as an extra, so the two
        // conditions cover every SDK value.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }

    /**
     * Used for OPPO, Coolpad and vivo: it opens the first launcher activity of the given package,
     * which does not target this app specifically.
     */
    private void jumpToLauncherActivity(String pkgName) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package is not installed, the method returns without opening anything.
        if (pi == null) {
            return;
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);
        // Asks the package manager for the activities of that package that appear in the launcher;
        // the loop below only logs them.
        List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

        Log.e(TAG + ":resolveinfoList" + resolveinfoList.size());
        for (int i = 0; i < resolveinfoList.size(); i++) {
            Log.e(TAG + resolveinfoList.get(i).activityInfo.packageName + resolveinfoList.get(i).activityInfo.name);
        }
        Iterator<ResolveInfo> apps = resolveinfoList.iterator();
        ResolveInfo appInfo = null;
        // Only the first match is used; an empty list leaves appInfo null and nothing is opened.
        if (apps.hasNext()) {
            appInfo = apps.next();
        }
        if (appInfo != null) {
            String packageName = appInfo.activityInfo.packageName;
            String className = appInfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // If the launcher activity cannot start, the app details screen is opened instead.
                jumpAppDetails();
                e.printStackTrace();
            }
        }

    }
}
