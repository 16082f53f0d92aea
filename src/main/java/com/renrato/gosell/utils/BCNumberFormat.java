package com.renrato.gosell.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats prices and points with "," between thousands and up to two decimals, e.g. 1250000 gives
 * "1,250,000", 15.5 gives "15.5" and -20000 gives "-20,000".
 */
public class BCNumberFormat {

    public static String formatPrice(double price) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(price);
    }
}
