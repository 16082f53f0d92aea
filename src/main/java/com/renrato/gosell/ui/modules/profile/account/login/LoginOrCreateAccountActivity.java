package com.renrato.gosell.ui.modules.profile.account.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sign-in and sign-up (extras "screen_type": 0 log in, 1 create an account; "default_tab").
 * Placeholder so the cart compiles; the account issue's screen replaces it.
 */
public class LoginOrCreateAccountActivity extends AppCompatActivity {
}
