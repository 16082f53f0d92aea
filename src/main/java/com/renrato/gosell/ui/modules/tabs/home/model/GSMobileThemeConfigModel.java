package com.renrato.gosell.ui.modules.tabs.home.model;

import android.graphics.Color;

/**
 * The store's app configuration: its id, its colours and the theme engine's home page.
 */
public class GSMobileThemeConfigModel {
    private long shopId;

    private String colorPrimary;

    private String colorSecondary;

    private String newThemeEngineUrl;

    public long getShopId() {
        return shopId;
    }

    public int getColorPrimaryInt() {
        return Color.parseColor(colorPrimary);
    }

    public int getColorSecondaryInt() {
        return Color.parseColor(colorSecondary);
    }

    /**
     * The primary colour lightened towards white: reduce 1 keeps it, smaller values give a paler
     * shade.
     */
    public int getColorPrimaryIntReduce(float reduce) {
        int color = getColorPrimaryInt();
        return Color.rgb(lighten(Color.red(color), reduce), lighten(Color.green(color), reduce), lighten(Color.blue(color), reduce));
    }

    public int getColorPrimaryIntWithAlpha(float alpha) {
        int color = getColorPrimaryInt();
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    private static int lighten(int channel, float reduce) {
        return Math.round(255 - (255 - channel) * reduce);
    }

    public String getNewThemeEngineUrl() {
        return newThemeEngineUrl == null ? "" : newThemeEngineUrl;
    }
}
