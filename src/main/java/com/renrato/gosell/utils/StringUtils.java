package com.renrato.gosell.utils;

/**
 * String helpers shared by the screens.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
