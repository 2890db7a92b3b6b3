package com.brabevia.a.library.ui.pictureselection;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectorConfig {

    /**
     * Opens the gallery for up to max images, each compressed; the result comes to requestCode.
     */
    public static void initMultiConfig(Activity activity, int max, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlidePictureEngine())
                .maxSelectNum(max)
                .isCamera(false)
                .isCompress(true)
                .forResult(requestCode);
    }
}
