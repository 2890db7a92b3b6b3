// Stand-in for the image browser library's loading engine (library not served by any registry).
package com.brabevia.imagebrowserlibrary.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView, View progressView);
}
