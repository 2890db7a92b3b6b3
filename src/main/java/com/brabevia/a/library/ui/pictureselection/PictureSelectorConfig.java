package com.brabevia.a.library.ui.pictureselection;

import android.app.Activity;

import com.brabevia.picture.lib.PictureSelector;

public class PictureSelectorConfig {

    /**
     * Opens the picker for up to max images; the result comes to requestCode.
     */
    public static void initMultiConfig(Activity activity, int max, int requestCode) {
        PictureSelector.openGallery(activity, max, requestCode);
    }
}
