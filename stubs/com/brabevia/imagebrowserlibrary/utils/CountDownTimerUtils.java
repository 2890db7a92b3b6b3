// Stand-in for the image browser library's countdown button helper (library not served by any
// registry): disables the button and shows the seconds left, then re-enables it with finishText.
package com.brabevia.imagebrowserlibrary.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {
    private final String mFinishText;
    private final TextView mTextView;

    public CountDownTimerUtils(Activity activity, String finishText, TextView textView, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        mFinishText = finishText;
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setEnabled(true);
        mTextView.setText(mFinishText);
    }
}
