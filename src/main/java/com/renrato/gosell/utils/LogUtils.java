package com.renrato.gosell.utils;

import android.util.Log;

/**
 * The app's log, under one tag; a null message is logged as "null".
 */
public class LogUtils {
    private static final String TAG = "GoSell";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
