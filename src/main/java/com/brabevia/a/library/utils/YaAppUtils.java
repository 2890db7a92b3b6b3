/*
 * Reads this app's package name and its version name from the package manager. If the package
 * lookup fails, the version name comes back as an empty string.
 */
package com.brabevia.a.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class YaAppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
