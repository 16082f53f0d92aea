/*
 * Starts the app from its launcher against the test shop server and checks the main screen it
 * reaches. startApp from ShopTest runs the splash screen until it starts the main activity. The
 * test then checks the store that was loaded and the cached access token. It also walks the
 * visible view tree to collect its texts and draws the root view into a PNG, printing both.
 */
package com.renrato.gosell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, which the README's start command runs: the launcher loads the store from the
 * replacement server and opens the main screen, whose texts are printed and picture saved.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends ShopTest {

    @Test
    public void startsFromTheLauncherToTheMainScreen() throws Exception {
        Activity main = startApp();

        assertTrue(main instanceof MainActivity);
        assertEquals("Lotus Tea House", GoSellApplication.getInstance().getStoreInfo().getShopName());
        assertTrue(AppUtils.getGoSellUserCache().getAccessToken() != null);
        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Main screen shows: " + texts);
        assertTrue(texts.contains("Home"));
        // The home tab shows a WebView, which collectTexts records by its URL. This line checks
        // that the page comes from the server's theme/home path.
        assertTrue(texts.contains("[web page " + server.baseUrl() + "theme/home]"));
        saveScreenshot(root, new File("target/screenshots/main.png"));
    }

    /**
     * Walks the tree depth-first in child order. A view that is not visible is skipped together
     * with all of its children, and a TextView with empty text adds nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof WebView) {
            // Robolectric draws no web content: the page the view shows is named instead
            texts.add("[web page " + ((WebView) view).getUrl() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void saveScreenshot(View root, File file) throws Exception {
        // The root must already be laid out, which setup() does: a width or height of zero would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screenshots if it is missing. Each run overwrites the same file, and the
        // quality value 100 has no effect on PNG output.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
