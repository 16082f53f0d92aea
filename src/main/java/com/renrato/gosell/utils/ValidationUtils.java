package com.renrato.gosell.utils;

import android.util.Patterns;

/**
 * Checks of what the user typed.
 */
public class ValidationUtils {

    /**
     * 8 to 15 digits, optionally after "+", e.g. "0901234567" or "+84901234567".
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("\\+?[0-9]{8,15}");
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
