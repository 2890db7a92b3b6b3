/*
 * Loads an image into an ImageView with Glide and hides an optional progress view once the request
 * ends, whether it succeeded or failed.
 */
package com.brabevia.a.library.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brabevia.imagebrowserlibrary.listener.ImageEngine;

public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView, final View progressView) {
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                hide(progressView);
                // Returning false lets Glide carry on as usual, setting the image on the target or
                // applying its normal failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                hide(progressView);
                return false;
            }
        }).into(imageView);
    }

    private static void hide(View progressView) {
        // progressView may be null, in which case only the image load happens.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
