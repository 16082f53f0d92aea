/*
 * A single app-wide instance over the "sp_cache" preferences file. Each call fetches the file from
 * the application, and every write is applied asynchronously with apply.
 */
package com.renrato.gosell.ui.general.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;

/**
 * Plain settings of the app in SharedPreferences: strings, and objects as Gson JSON under their
 * class name.
 */
public class SPCache {
    private static final SPCache INSTANCE = new SPCache();

    public static SPCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return GoSellApplication.getInstance().getSharedPreferences("sp_cache", Context.MODE_PRIVATE);
    }

    public void saveObjectGSON(Object object) {
        // The key is the runtime class's full name, so each class holds one object, and a new save
        // replaces the previous one. A fresh Gson is made on each call.
        getPreferences().edit().putString(object.getClass().getName(), new Gson().toJson(object)).apply();
    }

    public void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void removeString(String key) {
        // Editor.remove drops whatever value the key holds, whatever its type.
        getPreferences().edit().remove(key).apply();
    }
}
