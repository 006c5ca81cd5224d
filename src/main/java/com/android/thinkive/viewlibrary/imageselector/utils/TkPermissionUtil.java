/*
 * Builds a refusal prompt from the permission names after their last dot, giving CAMERA and any
 * STORAGE name a display word.
 */
package com.android.thinkive.viewlibrary.imageselector.utils;

import java.util.List;

/**
 * The text that tells which permissions were refused.
 */
public class TkPermissionUtil {

    public static String permissionDeniedPrompt(List<String> permissions) {
        StringBuilder names = new StringBuilder();
        if (permissions != null) {
            for (String permission : permissions) {
                String name = permission.substring(permission.lastIndexOf('.') + 1);
                if ("CAMERA".equals(name)) {
                    name = "相机";
                } else if (name.contains("STORAGE")) {
                    name = "存储";
                }
                // Read and write storage map to the same word, and this check keeps it once; a
                // null list gives the prompt with no names.
                if (names.indexOf(name) < 0) {
                    names.append(names.length() > 0 ? "、" : "").append(name);
                }
            }
        }
        return "缺少" + names + "权限，请在设置中开启";
    }
}
