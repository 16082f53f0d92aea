package com.renrato.gosell.utils;

import android.graphics.Typeface;

import com.renrato.gosell.GoSellApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's typefaces by name: "regular" is assets/fonts/regular.ttf, "semibold" and "bold" are its
 * bold style. A font that cannot be loaded falls back to Typeface.DEFAULT.
 */
public class FontHelper {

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
            if ("regular".equals(name)) {
                try {
                    typeface = Typeface.createFromAsset(GoSellApplication.getInstance().getAssets(), "fonts/regular.ttf");
                } catch (RuntimeException e) {
                    LogUtils.e(e.toString());
                    typeface = Typeface.DEFAULT;
                }
            } else {
                typeface = Typeface.create(getTypeface("regular"), Typeface.BOLD);
            }
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
