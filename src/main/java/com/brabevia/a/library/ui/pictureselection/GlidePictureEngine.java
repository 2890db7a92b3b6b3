/*
 * Implements the picture selector's ImageEngine with Glide for every load except long images,
 * which go to a SubsamplingScaleImageView by URI. Folder covers and grid cells are center-cropped,
 * while the plain and preview loads keep Glide's default scaling.
 */
package com.brabevia.a.library.ui.pictureselection;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the gallery's thumbnails and previews with Glide; a long image goes to the view shown for it.
 */
public class GlidePictureEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The long-image view is used only when it exists and is visible; otherwise the preview
        // falls back to a Glide load into the ordinary ImageView.
        if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
            longImageView.setImage(ImageSource.uri(url));
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
