package com.renrato.gosell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renrato.gosell.ui.modules.tabs.home.subs.shop_categories_provider.ShopCategoriesProvider;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/**
 * Base of the app's tests: the replacement shop server runs on a free port (one per test sandbox),
 * freshly loaded before each test, and the app is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    protected static ShopServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("gosell.baseUrl", server.baseUrl());
        }
        server.reset();
        // each test starts the app as a new process does: no categories loaded yet
        Field categories = ShopCategoriesProvider.class.getDeclaredField("productCategories");
        categories.setAccessible(true);
        categories.set(null, null);
    }

    /**
     * Lets the test's last calls end and runs what they and its last tap left queued (such as
     * Butterknife's re-enabling of clicks), so none of it lands in the next test.
     */
    @After
    public void letCallsEnd() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The text the screen's view shows. */
    protected static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Starts the launcher as Android does and returns the main screen it opens. */
    protected static Activity startApp() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(com.renrato.gosell.ui.modules.splash.SplashScreenActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(main), main).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
