package com.brabevia.a.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports scrolling, and reaching its top or bottom, to a ScrollViewListener.
 */
public class CustomScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);

        void onScrolledToBottom();

        void onScrolledToTop();
    }

    private ScrollViewListener mListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mListener == null) {
            return;
        }
        mListener.onScrollChanged(x, y, oldx, oldy);
        if (y == 0) {
            mListener.onScrolledToTop();
        } else if (getChildCount() > 0 && y + getHeight() >= getChildAt(0).getHeight()) {
            mListener.onScrolledToBottom();
        }
    }
}
