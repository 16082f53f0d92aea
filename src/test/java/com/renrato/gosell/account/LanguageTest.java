/*
 * Drives a language change from the account tab from start to finish. It opens the language list,
 * taps a row, answers the confirmation dialog, and then checks the stored language, the restart
 * intent, the server profile and the texts of the restarted app. Cancelling must leave English
 * selected. Confirming must store "vi", send it to the server and start the splash screen in a
 * cleared task, and every later start shows Vietnamese until the language is changed back.
 */
package com.renrato.gosell.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;
import com.renrato.gosell.utils.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Changing the language from the account tab: cancel keeps it; change tells the server and restarts in it.
 */
public class LanguageTest extends AccountTestBase {

    @Test
    public void changesTheLanguageAfterConfirmation() throws Exception {
        MainActivity main = openAccountTab();
        // The cached choice is "en" before anything is changed.
        assertEquals("en", AppUtils.getUserChangedLang());
        main.findViewById(R.id.fragment_tab_account_user_profile_rl_language_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.fragment_profile_language_rv);

        String toVietnamese = "Change the language to Tiếng Việt? The app starts again.";
        // Row 0 is Vietnamese and row 1 is English, the current language. Declining the dialog
        // must leave the check mark on row 1.
        tapRow(list, 0, toVietnamese).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.item_language_tv_check).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_language_tv_check).getVisibility());
        // Back closes the language list, so its RecyclerView is removed and the list has to be
        // opened again before the confirming tap.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.findViewById(R.id.fragment_profile_language_rv));
        main.findViewById(R.id.fragment_tab_account_user_profile_rl_language_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = main.findViewById(R.id.fragment_profile_language_rv);

        tapRow(list, 0, toVietnamese).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the splash screen replace the whole task, so the old main
        // screen does not stay below it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("vi", AppUtils.getUserChangedLang());
        // The server profile is updated by its own call, so the test polls it until its language
        // key reads "vi".
        waitFor(() -> "vi".equals(GoSellApi.getSocialService().getCurrentBeecowProfile().blockingGet().body().getLangKey()));

        // The app started again shows its texts in Vietnamese, and in English once changed back.
        MainActivity vi = openAccountTab();
        // openAccountTab runs a new launcher start, so these texts show the language stored above.
        assertEquals("Tài khoản", accountTabTitle(vi));
        assertEquals("Sản phẩm đã đặt", productsOrderedRow(vi));
        vi.findViewById(R.id.fragment_tab_account_user_profile_rl_language_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In the Vietnamese list, row 1 is still English, and the confirmation message is in
        // Vietnamese.
        tapRow(vi.findViewById(R.id.fragment_profile_language_rv), 1, "Đổi ngôn ngữ sang English? Ứng dụng sẽ khởi động lại.")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(vi).getNextStartedActivity().getComponent().getClassName());
        MainActivity en = openAccountTab();
        assertEquals("Account", accountTabTitle(en));
        assertEquals("Products ordered", productsOrderedRow(en));
    }

    /**
     * Taps a row and runs main-looper tasks that fall due within 200 ms, so the confirmation
     * dialog is shown. It then checks that dialog's message and returns it. Only the latest dialog
     * is looked at.
     */
    private static AlertDialog tapRow(RecyclerView list, int row, String message) {
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /**
     * Reads the account tab's title from the bottom navigation menu at
     * MainActivity.TAB_ACCOUNT_INDEX.
     */
    private static String accountTabTitle(MainActivity main) {
        return ((BottomNavigationView) main.findViewById(R.id.activity_main_bottom_navigation)).getMenu()
                .getItem(MainActivity.TAB_ACCOUNT_INDEX).getTitle().toString();
    }

    /**
     * Takes the first child of the products-ordered row as its label, so the row's layout must
     * keep that TextView first.
     */
    private static String productsOrderedRow(MainActivity main) {
        return ((TextView) ((ViewGroup) main.findViewById(R.id.fragment_tab_account_user_profile_rl_products_ordered_container))
                .getChildAt(0)).getText().toString();
    }
}
