/*
 * A three-column grid that setImageUrls rebuilds from scratch on every call. It first drops the
 * old children, then adds one square, centre-cropped ImageView per URL and starts a Glide load
 * into each one, in list order.
 */
package com.brabevia.a.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The photos of a post, three to a row, each loaded with Glide.
 */
public class FriendsCircleImageLayout extends GridLayout {

    public FriendsCircleImageLayout(Context context) {
        super(context);
        setColumnCount(3);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setImageUrls(Context context, List<String> urls) {
        // Clearing first stops a second call from stacking the earlier photos after the new ones.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // This turns 96 dp and 2 dp into pixels. At a density of 3.0 that gives 288 px tiles with
        // 6 px margins, so a full row is 3 × (288 + 6 + 6) = 900 px wide.
        int size = (int) (96 * density);
        int margin = (int) (2 * density);
        // An empty list leaves the grid empty, and a null list throws.
        for (String url : urls) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            addView(imageView, params);
            Glide.with(context).load(url).into(imageView);
        }
    }
}
