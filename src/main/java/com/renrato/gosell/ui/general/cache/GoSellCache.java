package com.renrato.gosell.ui.general.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.ui.modules.tabs.home.model.SearchHashTag;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * A named cache in SharedPreferences: objects are kept as Gson JSON, under their class name or a
 * given key.
 */
public class GoSellCache {
    private static final Gson GSON = new Gson();

    private final String name;

    GoSellCache(String name) {
        this.name = name;
    }

    private SharedPreferences getPreferences() {
        return GoSellApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putObjectToSharePreferenceSync(Object object) {
        getPreferences().edit().putString(object.getClass().getName(), GSON.toJson(object)).commit();
    }

    public void putObjectToSharePreference(String key, Object object) {
        getPreferences().edit().putString(key, GSON.toJson(object)).apply();
    }

    /**
     * Returns null when nothing is kept under the key.
     */
    public Object getObjectFromSharePreferenceSync(String key, Class<?> type) {
        String json = getPreferences().getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    /**
     * Emits the JSON array kept under the key as a list of the given type, at once.
     */
    public <T> Single<List<T>> getArrayFromSharePreference(String key, Class<T> type) {
        return Single.fromCallable(() -> {
            List<T> list = new ArrayList<>();
            for (JsonElement element : JsonParser.parseString(getPreferences().getString(key, "[]")).getAsJsonArray()) {
                list.add(GSON.fromJson(element, type));
            }
            return list;
        });
    }

    public boolean isCachedOnSP(String key) {
        return getPreferences().contains(key);
    }

    public long getLong(String key) {
        return getPreferences().getLong(key, 0);
    }

    public void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    /**
     * The search history, newest first; null when none was kept.
     */
    public List<SearchHashTag> getSearchHashTagList() {
        String json = getPreferences().getString("SEARCH_HASH_TAGS", null);
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<SearchHashTag>>() { }.getType());
    }

    public void putSearchHashTagList(List<SearchHashTag> hashTags) {
        getPreferences().edit().putString("SEARCH_HASH_TAGS", GSON.toJson(hashTags)).apply();
    }
}
