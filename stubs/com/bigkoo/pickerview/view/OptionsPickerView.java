// Stand-in for the options picker library's view (library not served by any registry): a
// single-choice dialog whose OK button calls back with the chosen index.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final String mCancelText;
    private final String mSubmitText;
    private List<T> mItems;
    private int mSelected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String cancelText, String submitText) {
        mContext = context;
        mListener = listener;
        mCancelText = cancelText;
        mSubmitText = submitText;
    }

    public void setPicker(List<T> items) {
        mItems = items;
    }

    /**
     * Shown as a plain single-choice `AlertDialog`, whereas the library draws its own scrolling
     * wheel picker.
     */
    public void show() {
        String[] labels = new String[mItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mItems.get(i));
        }
        mSelected = 0;
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(mContext)
                .setSingleChoiceItems(labels, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        mSelected = which;
                    }
                })
                .setNegativeButton(mCancelText, null)
                .setPositiveButton(mSubmitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        mListener.onOptionsSelect(mSelected, 0, 0, dialog[0].getListView());
                    }
                })
                .show();
    }
}
