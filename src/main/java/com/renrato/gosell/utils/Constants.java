package com.renrato.gosell.utils;

/**
 * Values shared by the app.
 */
public class Constants {
    /**
     * Start of the URL of an image inside the app (a resource), not on the image host.
     */
    public static final String APP_URL_RES_PATH = "android.resource://";
}
