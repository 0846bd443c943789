package com.elvalio.cleanbooster.utils;

public class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Strips the white space, no-break spaces included, that some labels carry at either end.
     */
    public static String trimAppName(String name) {
        if (name == null) {
            return null;
        }
        return name.replace('\u00A0', ' ').trim();
    }
}
