/*
 * Shows a DatePicker dialog, optionally starting at a given date. OK dismisses it and reports the
 * picked day as a zero-padded yyyy-MM-dd string. Cancel just closes it.
 */
package com.brabevia.a.library.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatDialog;

import com.brabevia.a.library.R;

import java.util.Locale;

public class YaStatisticsTimeChoiceDialog extends AppCompatDialog {

    public interface StatisticsTimeChoiceListener {
        void onOKBtnClick(String date);
    }

    /** current in yyyy-MM-dd, if given, is the picker's start date. */
    public YaStatisticsTimeChoiceDialog(Context context, String current, StatisticsTimeChoiceListener listener) {
        super(context, R.style.YAdialog_center);
        setContentView(R.layout.dialog_ya_time_choice);
        DatePicker dp_date = findViewById(R.id.dp_date);
        // The regex checks only the shape: four, two and two digits joined by hyphens. Any other
        // string, or null, leaves the picker at its default date.
        if (current != null && current.matches("\\d{4}-\\d{2}-\\d{2}")) {
            String[] ymd = current.split("-");
            // DatePicker months run from 0 to 11, so the text month is lowered by one. For
            // example, "05" becomes 4.
            dp_date.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The month is raised back by one to undo DatePicker's zero-based month. Locale.US
                // keeps the digits ASCII, and %02d pads values such as 4 to "04".
                listener.onOKBtnClick(String.format(Locale.US, "%04d-%02d-%02d",
                        dp_date.getYear(), dp_date.getMonth() + 1, dp_date.getDayOfMonth()));
            }
        });
    }
}
