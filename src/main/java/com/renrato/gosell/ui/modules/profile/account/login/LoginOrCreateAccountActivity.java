/*
 * Builds one JSON request from the form and the selected tab. It then picks one of four
 * social-service calls from two choices, sign in or sign up and email or phone, and runs it under
 * a loading dialog. Validation runs first and stops at the first failure with an inline message.
 * On success the returned user and its id are written to the social cache; on failure the server's
 * message, if it can be read, appears in the same error line.
 */
package com.renrato.gosell.ui.modules.profile.account.login;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BCErrorResponse;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rest.services.SocialService;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;
import com.renrato.gosell.utils.ValidationUtils;

import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Sign in (screen_type 0) or create an account (screen_type 1) with an email or a phone number
 * (tabs, default_tab) and a password. On success the user becomes the session user, and the
 * screen posts LoginSuccessEvent and returns RESULT_OK.
 */
public class LoginOrCreateAccountActivity extends BaseActivity {
    /**
     * Values of the "screen_type" extra; any value other than SCREEN_CREATE, or no extra at all,
     * opens sign in.
     */
    public static final int SCREEN_LOGIN = 0;

    public static final int SCREEN_CREATE = 1;

    /**
     * Index of the phone tab; the email tab is added first and is index 0. The "default_tab" extra
     * takes these indexes and must be 0 or 1, because any other index finds no tab.
     */
    private static final int TAB_PHONE = 1;

    /**
     * Country prefix sent with every phone number, whatever the user's own country.
     */
    private static final String COUNTRY_CODE = "+84";

    private TabLayout tabLayout;

    private EditText edtName;

    private EditText edtAccount;

    private EditText edtPassword;

    private TextView tvError;

    /**
     * Set once from the intent. It decides the title, whether the name field shows, which request
     * fields are sent and which endpoint is called.
     */
    private boolean isCreate;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login_or_create_account;
    }

    @Override
    protected void initView() {
        isCreate = getIntent().getIntExtra("screen_type", SCREEN_LOGIN) == SCREEN_CREATE;
        ActionBarBasic actionBar = findViewById(R.id.activity_login_action_bar);
        tabLayout = findViewById(R.id.activity_login_tab_layout);
        edtName = findViewById(R.id.activity_login_edt_name);
        edtAccount = findViewById(R.id.activity_login_edt_account);
        edtPassword = findViewById(R.id.activity_login_edt_password);
        tvError = findViewById(R.id.activity_login_tv_error);
        TextView tvSubmit = findViewById(R.id.activity_login_tv_submit);

        actionBar.setBackgroundColor(colorPrimaryConfig);
        actionBar.setTitle(getString(isCreate ? R.string.account_sign_up : R.string.account_sign_in));
        actionBar.setBackBtnClicked(v -> onBackPressed());
        tvSubmit.setText(isCreate ? R.string.account_sign_up : R.string.account_sign_in);
        tvSubmit.setOnClickListener(v -> submit());
        edtName.setVisibility(isCreate ? View.VISIBLE : View.GONE);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.account_tab_email));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.account_tab_phone));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showAccountHint();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is already selected when it is added, before the listener exists, so
        // selecting tab 0 here only counts as a reselect and runs no hint code. The direct call
        // below covers that case.
        tabLayout.getTabAt(getIntent().getIntExtra("default_tab", 0)).select();
        showAccountHint();
    }

    private boolean isPhone() {
        return tabLayout.getSelectedTabPosition() == TAB_PHONE;
    }

    /**
     * Switches the hint and keyboard type with the tab and hides any earlier error, which applied
     * to the other kind of account.
     */
    private void showAccountHint() {
        edtAccount.setHint(isPhone() ? R.string.account_hint_phone : R.string.account_hint_email);
        edtAccount.setInputType(isPhone() ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        tvError.setVisibility(View.GONE);
    }

    private void submit() {
        String name = edtName.getText().toString().trim();
        String account = edtAccount.getText().toString().trim();
        // The password is taken as typed, spaces included, while the name and account are trimmed.
        String password = edtPassword.getText().toString();
        // The name is required only when creating an account.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password) || (isCreate && StringUtils.isEmpty(name))) {
            showError(getString(R.string.account_error_empty));
            return;
        }
        // The format check follows the selected tab. For example, "abc" under the phone tab shows
        // the phone error, and the same text under the email tab shows the email error.
        if (isPhone() ? !ValidationUtils.isValidPhone(account) : !ValidationUtils.isValidEmail(account)) {
            showError(getString(isPhone() ? R.string.account_error_phone : R.string.account_error_email));
            return;
        }
        JsonObject body = new JsonObject();
        if (isPhone()) {
            body.addProperty("countryCode", COUNTRY_CODE);
            body.addProperty("phoneNumber", account);
        } else {
            // Sign-up sends the address as "email" and sign-in sends it as "username".
            body.addProperty(isCreate ? "email" : "username", account);
        }
        body.addProperty("password", password);
        if (isCreate) {
            body.addProperty("displayName", name);
            body.addProperty("langKey", AppUtils.getUserChangedLang());
            // The new account's location is the country code of the cached user.
            body.addProperty("location", AppUtils.getGoSellUserCache().getCountryCode());
        } else {
            // Every sign-in request sends rememberMe as true.
            body.addProperty("rememberMe", true);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        SocialService service = GoSellApi.getSocialService();
        Single<Response<GoSellUser>> call;
        // The two choices give four calls: sign up by phone or by email, and sign in by phone or
        // by email.
        if (isCreate) {
            call = isPhone() ? service.registerAccountByPhone(requestBody) : service.registerAccount(requestBody);
        } else {
            call = isPhone() ? service.loginByPhone(requestBody) : service.loginEmail(requestBody);
        }
        // Clears any earlier error so it is not shown while the new request loads.
        tvError.setVisibility(View.GONE);
        showLoadingDialog();
        call.compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<GoSellUser>>() {
                    @Override
                    public void onData(Response<GoSellUser> response) {
                        hideLoadingDialog();
                        signedIn(response.body());
                    }

                    @Override
                    public void onError(RestError restError) {
                        hideLoadingDialog();
                        showError(messageOf(restError));
                    }
                });
    }

    /**
     * Caching the user and its id under "key_uer_id" makes it the session user. The event tells
     * listeners to reload the cached user, and RESULT_OK tells the caller that sign-in worked.
     */
    private void signedIn(GoSellUser user) {
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
        GoSellCacheHelper.getSocialCache().putLong("key_uer_id", user.getId());
        EventBus.getDefault().post(new LoginSuccessEvent());
        setResult(RESULT_OK, new Intent());
        finishActivityWithAnimation();
    }

    /**
     * The server's message, else a general one (no answer, or an answer without a message).
     */
    private String messageOf(RestError restError) {
        try {
            // Parses the error's message text as the server's JSON error body; a null text gives a
            // null result, which the check below handles.
            BCErrorResponse errorResponse = new Gson().fromJson(restError.getMessage(), BCErrorResponse.class);
            if (errorResponse != null && !StringUtils.isEmpty(errorResponse.getMessage())) {
                return errorResponse.getMessage();
            }
        } catch (JsonSyntaxException e) {
            // not the server's error body
        }
        // Reached when parsing fails, gives nothing, or gives an empty message.
        return getString(R.string.account_error_server);
    }

    private void showError(String message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }
}
