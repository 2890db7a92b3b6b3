package com.brabevia.a.library.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class StateBarTranslucentUtils {

    /** dark true: dark icons on a white bar; false: light icons on the theme's bar. */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            activity.getWindow().setStatusBarColor(Color.WHITE);
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** type 0: light icons; any other: dark icons. */
    public static void setAndroidNativeLightStatusBar(Activity activity, int type) {
        setAndroidNativeLightStatusBar(activity, type != 0);
    }
}
