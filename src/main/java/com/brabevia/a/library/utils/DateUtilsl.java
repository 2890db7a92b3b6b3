/*
 * Converts between epoch seconds, Date objects and date text, using the device's default locale
 * and time zone and a new formatter on each call.
 */
package com.brabevia.a.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtilsl {

    public static Date secondToDate(long seconds) {
        return new Date(seconds * 1000);
    }

    public static String formatDataForDisplay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    public static String getYearTime() {
        return new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
    }

    /** ("yyyy", "1995-06-01") gives 1995; 0 when the text is no yyyy-MM-dd date. */
    public static int getDateYMDTime(String pattern, String dateText) {
        try {
            // Default lenient parsing rolls out-of-range parts over, so "2020-13-01" reads as
            // 2021-01-01, and any text after the date is ignored.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateText);
            // A pattern whose output is not a number, such as "MMM", throws NumberFormatException
            // and yields 0.
            return Integer.parseInt(new SimpleDateFormat(pattern, Locale.getDefault()).format(date));
        } catch (ParseException | NumberFormatException e) {
            return 0;
        }
    }
}
