package com.renrato.gosell.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the server's dates with a pattern in the app's language. A date that cannot be read is
 * returned as it is, and null gives "".
 */
public class DateHelper {

    /**
     * A booking date "yyyy-MM-dd", e.g. "2021-03-05" with "dd/MM/yyyy" gives "05/03/2021".
     */
    public static String formatBookingDate(String bookingDate, String pattern) {
        return format(bookingDate, new SimpleDateFormat("yyyy-MM-dd", Locale.US), pattern);
    }

    public static String formatDateFromDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * A UTC date such as "2021-03-05T17:30:00Z" or "2021-03-05T17:30:00.000+0000", shown in the
     * device's time zone.
     */
    public static String formatDateFromStringDateUTC(String utcDate, String pattern) {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format(utcDate, parser, pattern);
    }

    private static String format(String date, SimpleDateFormat parser, String pattern) {
        if (date == null) {
            return "";
        }
        try {
            return formatDateFromDate(parser.parse(date), pattern);
        } catch (ParseException e) {
            return date;
        }
    }
}
