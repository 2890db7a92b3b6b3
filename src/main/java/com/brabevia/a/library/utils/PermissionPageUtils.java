/*
 * Creating an instance at once opens the system app-details settings page for the given package,
 * where its permissions can be changed. The object keeps no state.
 */
package com.brabevia.a.library.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionPageUtils {

    public PermissionPageUtils(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        context.startActivity(intent);
    }
}
