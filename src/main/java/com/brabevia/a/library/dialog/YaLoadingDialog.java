/*
 * Keeps at most one loading dialog in a static field, attached to whichever activity AppManager
 * reports as current. showLoading closes any previous dialog before making a new one. closeDialog
 * dismisses it and clears the field, so calling closeDialog again does nothing.
 */
package com.brabevia.a.library.dialog;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDialog;

import com.brabevia.a.library.R;
import com.brabevia.a.library.utils.AppManager;

public class YaLoadingDialog {
    private static AppCompatDialog dialog;

    public static void showLoading() {
        closeDialog();
        Activity activity = AppManager.getInstance().currentActivity();
        // No dialog is created for a missing or finishing activity. The field stays null, so a
        // later closeDialog has nothing to dismiss.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new AppCompatDialog(activity, R.style.YAdialog_center);
        dialog.setContentView(R.layout.dialog_ya_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its activity has already left the window manager
            }
        }
        // The field is cleared even when the dialog was not showing, so no reference to an old
        // activity's dialog stays behind.
        dialog = null;
    }
}
