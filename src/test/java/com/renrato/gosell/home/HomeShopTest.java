/*
 * Base class for the home tests, adding three helpers to ShopTest. seed changes the server's data:
 * tests call it before startApp to change what the app loads, or after startApp to change what a
 * refresh sees. get fetches a URL with a bearer token and returns the body. homeTab returns
 * whichever fragment fills the main container, so a test can check which home variant was chosen.
 */
package com.renrato.gosell.home;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrato.gosell.ShopTest;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import shopserver.ServerState;

/**
 * Home tests: the store's data changed as its seller would, and the main screen's home tab.
 */
abstract class HomeShopTest extends ShopTest {

    /** Merges the JSON into the replacement server's data, as its seller would change it. */
    static void seed(String json) {
        merge(ServerState.data(server), JsonParser.parseString(json).getAsJsonObject());
    }

    /**
     * This is a deep merge: where both sides hold an object under a key, the two are merged key by
     * key; anything else, such as arrays, primitives or new keys, replaces the target's value. For
     * example, {"store":{"mobileConfig":{"newThemeEngineUrl":""}}} changes only that one field and
     * keeps the rest of store.
     */
    private static void merge(JsonObject target, JsonObject changes) {
        for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
            JsonElement old = target.get(change.getKey());
            if (old != null && old.isJsonObject() && change.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), change.getValue().getAsJsonObject());
            } else {
                target.add(change.getKey(), change.getValue());
            }
        }
    }

    static String get(String url, String token) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Authorization", "Bearer " + token).build()).execute()) {
            // The body is read inside try-with-resources, so the response is closed once its
            // string has been taken.
            return response.body().string();
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T homeTab(Activity main) {
        // The cast to T is unchecked, so a wrong T only fails as a ClassCastException where the
        // caller assigns the result.
        return (T) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(com.renrato.gosell.R.id.activity_main_container);
    }
}
