/*
 * Accepts only an 11-digit string that starts with 1 followed by 3–9; null is rejected.
 */
package com.brabevia.a.library.utils;

import java.util.regex.Pattern;

public class YaAccountValidatorUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
