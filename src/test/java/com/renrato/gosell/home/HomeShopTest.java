package com.renrato.gosell.home;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrato.gosell.ShopTest;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Home tests: the store's data changed as its seller would, and the main screen's home tab.
 */
abstract class HomeShopTest extends ShopTest {

    /** Merges the JSON into the replacement server's data. */
    static void seed(String json) throws IOException {
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "_admin/home/seed")
                .put(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    static String get(String url, String token) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Authorization", "Bearer " + token).build()).execute()) {
            return response.body().string();
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T homeTab(Activity main) {
        return (T) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(com.renrato.gosell.R.id.activity_main_container);
    }
}
