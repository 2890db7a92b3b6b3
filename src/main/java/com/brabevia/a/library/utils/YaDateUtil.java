/*
 * Formats a date with a caller-given SimpleDateFormat pattern in the default locale, creating a
 * new formatter on each call.
 */
package com.brabevia.a.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YaDateUtil {

    public static String date2Str(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
