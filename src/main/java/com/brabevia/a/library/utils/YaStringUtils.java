package com.brabevia.a.library.utils;

public class YaStringUtils {

    public static boolean isTxtNull(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNull(String text) {
        return text == null || text.isEmpty();
    }

    public static String isStringNull(String text) {
        return text == null ? "" : text;
    }
}
