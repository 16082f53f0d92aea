/*
 * Shows the profile from the cached user at once, then again from the server's current profile.
 * Saving sends only the trimmed display name, and signing out asks the server for a guest user.
 * Both replace the cached user through saveUser, post an event and close the screen. Every server
 * call goes through call, which wraps it in a loading dialog and an error toast.
 */
package com.renrato.gosell.ui.modules.profile.account.edit_profile;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * The signed-in user's profile: the name can be changed; email and phone are shown. Sign out
 * makes the device a guest again.
 */
public class EditProfileActivity extends BaseActivity {

    private EditText edtName;

    private TextView tvEmail;

    private TextView tvPhone;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void initView() {
        ActionBarBasic actionBar = findViewById(R.id.activity_edit_profile_action_bar);
        edtName = findViewById(R.id.activity_edit_profile_edt_name);
        tvEmail = findViewById(R.id.activity_edit_profile_tv_email);
        tvPhone = findViewById(R.id.activity_edit_profile_tv_phone);
        actionBar.setBackgroundColor(colorPrimaryConfig);
        actionBar.setTitle(getString(R.string.account_profile));
        actionBar.setBackBtnClicked(v -> onBackPressed());
        findViewById(R.id.activity_edit_profile_tv_save).setOnClickListener(v -> save());
        findViewById(R.id.activity_edit_profile_tv_sign_out).setOnClickListener(v -> call(GoSellApi.getSocialService().logout(), guest -> {
            saveUser(guest);
            EventBus.getDefault().post(new LogoutEvent());
            finishActivityWithAnimation();
        }));
        // The cached user fills the fields immediately; the server's answer overwrites them when
        // it arrives, replacing anything typed in the meantime.
        showUser(AppUtils.getGoSellUserCache());
        call(GoSellApi.getSocialService().getCurrentBeecowProfile(), this::showUser);
    }

    private void showUser(GoSellUser user) {
        // Values are set as they are, so a null name, email or phone shows as an empty field.
        edtName.setText(user.getDisplayName());
        tvEmail.setText(user.getEmail());
        tvPhone.setText(user.getPhoneNumber());
    }

    private void save() {
        String name = edtName.getText().toString().trim();
        // An empty or all-space name is marked on the field, and nothing is sent.
        if (StringUtils.isEmpty(name)) {
            edtName.setError(getString(R.string.account_error_empty));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("displayName", name);
        // Only displayName is sent; the reply is the updated user, which then replaces the cached
        // one.
        call(GoSellApi.getSocialService().updateUserInfo(RequestBody.create(MediaType.parse("application/json"), body.toString())), user -> {
            saveUser(user);
            // the account tab reloads the cached user on this event
            EventBus.getDefault().post(new LoginSuccessEvent());
            finishActivityWithAnimation();
        });
    }

    /**
     * Writes the user object and, under "key_uer_id", its id. The sign-in screen writes the same
     * two entries, so both screens leave the cache in the same shape.
     */
    private static void saveUser(GoSellUser user) {
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
        GoSellCacheHelper.getSocialCache().putLong("key_uer_id", user.getId());
    }

    /**
     * The dialog is hidden first on every path. A non-successful reply and a transport error end
     * in the same toast, and onUser runs only on success, with the response body.
     */
    private void call(Single<Response<GoSellUser>> call, Consumer<GoSellUser> onUser) {
        showLoadingDialog();
        call.compose(RxFunctions.applyIOSchedulersSingle()).subscribe(response -> {
            hideLoadingDialog();
            if (response.isSuccessful()) {
                onUser.accept(response.body());
            } else {
                GoSellToast.shortMessage(R.string.account_error_server);
            }
        }, error -> {
            hideLoadingDialog();
            GoSellToast.shortMessage(R.string.account_error_server);
        });
    }
}
