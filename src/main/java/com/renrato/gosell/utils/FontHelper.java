/*
 * Loads the app's typefaces by name and caches them. getInstance hands out one lazily created
 * helper. On a cache miss, getTypeface loads the font from the application's assets, and the
 * result is stored in the map, so later calls with that name return the same Typeface.
 */
package com.renrato.gosell.utils;

import android.graphics.Typeface;

import com.renrato.gosell.GoSellApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's typefaces by name ("regular", "semibold", "bold"): assets/fonts/<name>.ttf. A font that
 * cannot be loaded falls back to Typeface.DEFAULT.
 */
public class FontHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static FontHelper instance;

    private final Map<String, Typeface> typefaces = new HashMap<>();

    public static FontHelper getInstance() {
        if (instance == null) {
            instance = new FontHelper();
        }
        return instance;
    }

    public Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(GoSellApplication.getInstance().getAssets(), "fonts/" + name + ".ttf");
            } catch (RuntimeException e) {
                LogUtils.e(e.toString());
                typeface = Typeface.DEFAULT;
            }
            // The DEFAULT fallback is cached too, so a font that fails to load is tried and logged
            // only once rather than on every call.
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
