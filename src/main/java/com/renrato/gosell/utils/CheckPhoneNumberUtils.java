package com.renrato.gosell.utils;

/**
 * Phone numbers for display.
 */
public class CheckPhoneNumberUtils {

    /**
     * The number with its country code: ("+84", "0901234567") gives "+84 901234567". A number that
     * already starts with "+" is kept, and an empty one gives "".
     */
    public static String resolvePhoneNumberEx(String countryCode, String phoneNumber) {
        if (StringUtils.isEmpty(phoneNumber)) {
            return "";
        }
        if (phoneNumber.startsWith("+")) {
            return phoneNumber;
        }
        return countryCode + " " + (phoneNumber.startsWith("0") ? phoneNumber.substring(1) : phoneNumber);
    }
}
