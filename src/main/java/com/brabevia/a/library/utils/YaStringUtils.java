package com.brabevia.a.library.utils;

public class YaStringUtils {

    public static boolean isTxtNull(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNull(String text) {
        return text == null || text.isEmpty();
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Whether the comma-terminated list (such as "3,77,") holds the entry whole. */
    public static boolean hasEntry(String list, Object entry) {
        return ("," + list).contains("," + entry + ",");
    }

    /** The comma-terminated list without that whole entry. */
    public static String removeEntry(String list, Object entry) {
        return ("," + list).replace("," + entry + ",", ",").substring(1);
    }
}
