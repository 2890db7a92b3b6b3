// Stand-in for the image browser library (not served by any registry): a full-screen dialog that
// shows the image at the current position through the engine; a tap closes it.
package com.brabevia.imagebrowserlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brabevia.imagebrowserlibrary.listener.ImageEngine;

import java.util.ArrayList;

/**
 * Chained setters only store the context's position, engine and list, so show needs setImageEngine
 * and setImageList called first. Show ignores its view argument, stacks a fit-centred ImageView
 * under a centred ProgressBar on black, and passes both with the list entry at the position to the
 * engine.
 */
public class MNImageBrowser {
    private final Context mContext;
    private int mPosition;
    private ImageEngine mEngine;
    private ArrayList<String> mList;

    private MNImageBrowser(Context context) {
        mContext = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setCurrentPosition(int position) {
        mPosition = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        mEngine = engine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> list) {
        mList = list;
        return this;
    }

    public void show(View view) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(mContext);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        mEngine.loadImage(mContext, mList.get(mPosition), imageView, progressBar);
        dialog.show();
    }
}
