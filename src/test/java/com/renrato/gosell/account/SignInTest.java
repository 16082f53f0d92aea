/*
 * Drives the sign-in screen, the main screen's account tab and the profile editor through
 * Robolectric, then checks the cached user, the social cache and the visible views. Each test
 * builds its activities itself: openScreen launches the sign-in screen with a screen type and a
 * starting tab, and submit fills the account and password fields and taps submit. Field errors are
 * asserted right after submit, while answers that depend on the server are awaited with waitFor.
 */
package com.renrato.gosell.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.profile.account.edit_profile.EditProfileActivity;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
import com.renrato.gosell.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Sign-in and sign-up by email or phone, their checks, the profile and sign-out.
 */
public class SignInTest extends AccountTestBase {

    @Test
    public void signsInFromTheAccountTabByEmail() throws Exception {
        MainActivity main = openAccountTab();
        // The sign-in link on the account tab must open the sign-in screen, which the test then
        // fills in directly.
        LoginOrCreateAccountActivity login = tapAndOpen(main, R.id.fragment_tab_account_user_profile_tv_sign_in, LoginOrCreateAccountActivity.class);

        submit(login, "mai@example.com", "secret123");

        // Success finishes the screen with RESULT_OK rather than opening another one, and the user
        // id 11 is stored under key_uer_id.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(11, GoSellCacheHelper.getSocialCache().getLong("key_uer_id"));
        assertTrue(AppUtils.getGoSellUserCache().isLogged());
        // The account tab updates once the result comes back, so the name and the hidden login
        // block are awaited rather than read at once.
        waitFor(() -> "Mai Nguyen".equals(text(main, R.id.fragment_tab_account_tv_user_name)));
        assertFalse(visible(main, R.id.fragment_tab_account_user_profile_ll_login_container));
    }

    @Test
    public void signInChecksTheFieldsAndShowsTheServersRefusal() throws Exception {
        // Tab 0 opens the email form.
        LoginOrCreateAccountActivity login = openScreen(LoginOrCreateAccountActivity.SCREEN_LOGIN, 0);

        // An empty account field is refused before any request, so the error text can be read
        // straight away; the malformed email below is refused the same way.
        submit(login, "", "secret123");
        assertEquals("Please fill in every field", text(login, R.id.activity_login_tv_error));
        submit(login, "mai@example", "secret123");
        assertEquals("This email is not valid", text(login, R.id.activity_login_tv_error));
        // A well-formed email with a wrong password is refused by the server, so that error comes
        // later, and the screen must stay open.
        submit(login, "mai@example.com", "wrong");
        waitFor(() -> "Wrong account or password".equals(text(login, R.id.activity_login_tv_error)));
        assertFalse(login.isFinishing());

        ((TabLayout) login.findViewById(R.id.activity_login_tab_layout)).getTabAt(1).select();
        // After switching to tab 1, the same field takes a phone number, and '09-111' fails the
        // phone check.
        submit(login, "09-111", "secret123");
        assertEquals("This phone number is not valid", text(login, R.id.activity_login_tv_error));
        // A valid number signs in to the same account as the email did, so the cached display name
        // matches.
        submit(login, "0901111222", "secret123");
        waitFor(login::isFinishing);
        assertEquals("Mai Nguyen", AppUtils.getGoSellUserCache().getDisplayName());
    }

    @Test
    public void createsAnAccountByPhoneOnce() throws Exception {
        // Only this test calls startApp before the create screen opens on its phone tab.
        startApp();
        LoginOrCreateAccountActivity create = openScreen(LoginOrCreateAccountActivity.SCREEN_CREATE, 1);
        ((EditText) create.findViewById(R.id.activity_login_edt_name)).setText("Lan Tran");
        // The name is set beforehand because submit fills only the account and password fields.
        submit(create, "0907777888", "lan12345");
        waitFor(create::isFinishing);
        GoSellUser lan = AppUtils.getGoSellUserCache();
        assertTrue(lan.isLogged());
        assertEquals("Lan Tran", lan.getDisplayName());

        // A second create with the same digits, minus the leading 0, is refused by the server as
        // already registered, so the two forms count as one number.
        LoginOrCreateAccountActivity again = openScreen(LoginOrCreateAccountActivity.SCREEN_CREATE, 1);
        ((EditText) again.findViewById(R.id.activity_login_edt_name)).setText("Lan");
        submit(again, "907777888", "other");
        waitFor(() -> "This phone number is already registered".equals(text(again, R.id.activity_login_tv_error)));
    }

    @Test
    public void editsTheNameAndSignsOut() throws Exception {
        // signedInAsMai seeds a signed-in state before the tab opens, so the tab shows the user
        // block that leads to the editor.
        signedInAsMai();
        MainActivity main = openAccountTab();
        EditProfileActivity profile = tapAndOpen(main, R.id.fragment_tab_account_user_profile_cl_user_container, EditProfileActivity.class);
        // The editor fills in its email after loading the profile, so the test waits for it before
        // editing.
        waitFor(() -> "mai@example.com".equals(text(profile, R.id.activity_edit_profile_tv_email)));

        ((EditText) profile.findViewById(R.id.activity_edit_profile_edt_name)).setText("Mai N.");
        profile.findViewById(R.id.activity_edit_profile_tv_save).performClick();
        waitFor(profile::isFinishing);
        // A blocking call reads the profile back from the server, which proves the save reached
        // the server and not just the screen.
        assertEquals("Mai N.", GoSellApi.getSocialService().getCurrentBeecowProfile().blockingGet().body().getDisplayName());
        waitFor(() -> "Mai N.".equals(text(main, R.id.fragment_tab_account_tv_user_name)));

        // The first editor has already finished, so a new one is opened from the tab for sign-out.
        EditProfileActivity again = tapAndOpen(main, R.id.fragment_tab_account_user_profile_cl_user_container, EditProfileActivity.class);
        again.findViewById(R.id.activity_edit_profile_tv_sign_out).performClick();
        waitFor(again::isFinishing);
        assertFalse(AppUtils.getGoSellUserCache().isLogged());
        // After sign-out the cache still holds a user that is not logged in, and its id equals the
        // one now stored under key_uer_id.
        assertEquals(AppUtils.getGoSellUserCache().getId(), GoSellCacheHelper.getSocialCache().getLong("key_uer_id"));
        // The tab switches back to the login block and hides the user block.
        waitFor(() -> visible(main, R.id.fragment_tab_account_user_profile_ll_login_container));
        assertFalse(visible(main, R.id.fragment_tab_account_user_profile_cl_user_container));
    }

    /**
     * screen_type picks sign-in or create and default_tab picks the starting tab (0 for email, 1
     * for phone, as the tests use them). setup() takes the activity through create, start and
     * resume.
     */
    private static LoginOrCreateAccountActivity openScreen(int screenType, int tab) {
        Intent intent = new Intent().putExtra("screen_type", screenType).putExtra("default_tab", tab);
        return Robolectric.buildActivity(LoginOrCreateAccountActivity.class, intent).setup().get();
    }

    /**
     * The account field takes an email or a phone number, depending on which tab is selected.
     */
    private static void submit(LoginOrCreateAccountActivity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.activity_login_edt_account)).setText(account);
        ((EditText) screen.findViewById(R.id.activity_login_edt_password)).setText(password);
        // Tapping submit runs the screen's local checks and, if they pass, its request.
        screen.findViewById(R.id.activity_login_tv_submit).performClick();
    }
}
