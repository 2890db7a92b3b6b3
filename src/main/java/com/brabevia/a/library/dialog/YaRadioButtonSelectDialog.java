/*
 * Shows a titled list with one radio button per entry of items inside dialog_ya_radio_select, and
 * checks the entry equal to current. A tap on an item goes straight to onItemClick with its
 * position, without closing the dialog. Cancel and OK both dismiss first and then notify the
 * listener. The dialog does not record which item is selected, so a caller that needs the choice
 * must track it from onItemClick.
 */
package com.brabevia.a.library.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.brabevia.a.library.R;

public class YaRadioButtonSelectDialog extends AppCompatDialog {

    public interface SelectDialogListener {
        void onItemClick(View v, int position, String[] items);

        void onCancelClick(View v);

        void onSavelClick(String[] items);
    }

    public YaRadioButtonSelectDialog(Context context, String cancel, String ok, String title, String current,
                                     String[] items, SelectDialogListener listener) {
        super(context, R.style.YAdialog_center);
        setContentView(R.layout.dialog_ya_radio_select);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_ok = findViewById(R.id.tv_ok);
        tv_cancel.setText(cancel);
        tv_ok.setText(ok);
        RadioGroup rg_items = findViewById(R.id.rg_items);
        // An empty items array leaves the group without buttons, while cancel and OK still work.
        for (int i = 0; i < items.length; i++) {
            RadioButton rb = new RadioButton(context);
            // RadioGroup tracks the checked child by view id. Each button needs its own id for
            // checking one button to uncheck the others.
            rb.setId(View.generateViewId());
            rb.setText(items[i]);
            // The padding values are raw pixels, not dp.
            rb.setPadding(0, 16, 0, 16);
            rg_items.addView(rb);
            // setChecked runs after addView, so the group's exclusion applies. If current matches
            // several entries, the last match stays checked. If current is null, none is checked.
            if (items[i].equals(current)) {
                rb.setChecked(true);
            }
            // The loop index is copied into a final local so each click handler keeps its own
            // position.
            final int position = i;
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position, items);
                }
            });
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancelClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The whole items array is passed on, not a chosen index.
                listener.onSavelClick(items);
            }
        });
    }
}
