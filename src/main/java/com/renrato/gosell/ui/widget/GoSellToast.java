/*
 * Static helpers that show short or long toasts from a string or a string resource, using the
 * application instance as context so no activity is needed.
 */
package com.renrato.gosell.ui.widget;

import android.widget.Toast;

import com.renrato.gosell.GoSellApplication;

/**
 * Toasts shown through the application context.
 */
public class GoSellToast {

    public static void shortMessage(String message) {
        Toast.makeText(GoSellApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void shortMessage(int messageRes) {
        Toast.makeText(GoSellApplication.getInstance(), messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void longMessage(int messageRes) {
        Toast.makeText(GoSellApplication.getInstance(), messageRes, Toast.LENGTH_LONG).show();
    }
}
