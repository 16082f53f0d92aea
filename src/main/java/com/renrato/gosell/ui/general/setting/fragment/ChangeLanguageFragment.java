/*
 * Settings screen that lists languages, asks for confirmation when one is tapped, then switches
 * the app language and restarts the app. initView tints the toolbar, loads the cached shop logo
 * and builds the list; a tap is handled 200 ms later, and the confirm dialog opens only when the
 * adapter reports a change of selection. Confirming applies the language locally, sends it to the
 * server, writes it into the cached user and restarts; cancelling passes the saved position back
 * to the adapter. If the server update can't be sent or fails, the code is kept in SPCache under
 * CHANGE_LANGUAGE_FAIL_KEY, and a later success removes it.
 */
package com.renrato.gosell.ui.general.setting.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.cache.SPCache;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.general.setting.adapter.LanguageAdapter;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;
import com.renrato.gosell.ui.widget.VerticalSpaceItemDecoration;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.LogUtils;

import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

public class ChangeLanguageFragment extends BaseFragment {

    public static final String TAG = "ChangeLanguageFragment";
    /**
     * SPCache key holding a language code the server has not accepted; set on failure or offline,
     * removed on success.
     */
    public static final String CHANGE_LANGUAGE_FAIL_KEY = "changeLanguageFail";

    @BindView(R.id.fragment_general_more_settings_change_language_toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_profile_language_shop_logo)
    ImageView imgShopLogo;
    @BindView(R.id.fragment_profile_language_rv)
    RecyclerView mList;

    private LanguageAdapter mLangAdapter;
    /**
     * Read from the adapter right after a selection change and handed back to setItemSelected if
     * the dialog is cancelled.
     */
    private int currentLanguagePosition;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_genral_change_language;
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

    private void resetApp() {
        // Skips the restart when mActivity is null, for example once the fragment is detached.
        if (null != mActivity) {
            mActivity.restartAppFromChangeLanguage();
        }
    }

    public static ChangeLanguageFragment newInstance() {
        return new ChangeLanguageFragment();
    }

    /**
     * Replaces the container's content without adding to the back stack; commit is asynchronous,
     * so the returned fragment has no views yet.
     */
    public static ChangeLanguageFragment showFragment(FragmentManager fragmentManager, int containerLayoutId) {
        ChangeLanguageFragment fragment = newInstance();
        fragmentManager.beginTransaction().replace(containerLayoutId, fragment).commit();
        return fragment;
    }

    @Override
    protected void initView(View view) {
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfBackPress();
            }
        });
        // SRC_ATOP keeps the background drawable's shape and alpha while replacing its color with
        // the configured primary color.
        toolbar.getBackground().setColorFilter(colorPrimaryConfig, PorterDuff.Mode.SRC_ATOP);
        // A failure reading the cached logo is only logged so the screen still opens; with no
        // cached logo the view is shown without an image.
        try {
            AmazonImageModel imageShop = (AmazonImageModel) GoSellCacheHelper
                    .getGoSellCache().getObjectFromSharePreferenceSync("SHOP_LOGO", AmazonImageModel.class);
            updateShopLogo(imageShop);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        imgShopLogo.setVisibility(View.VISIBLE);
        initListLanguage();
    }

    private void updateShopLogo(AmazonImageModel imageShop) {
        if (null != imageShop) {
            Glide.with(GoSellApplication.getInstance())
                    .load(imageShop.getFullUrl())
                    .placeholder(R.drawable.place_holder_default_image)
                    .into(imgShopLogo);
        }
    }

    private void initListLanguage() {
        mLangAdapter = new LanguageAdapter(listLangItemClick);
        mList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 14 dp gap between rows, converted to pixels for the device density.
        mList.addItemDecoration(new VerticalSpaceItemDecoration(AppUtils.dpToPixel(14, getContext()), true));
        mList.setAdapter(mLangAdapter);
    }

    private View.OnClickListener listLangItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The position is read at tap time, before the delayed task runs.
            final int position = mList.getChildLayoutPosition(view);
            // The work runs 200 ms after the tap; an IllegalStateException thrown inside it is
            // ignored, so that tap then does nothing.
            view.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Only a true result from setItemSelected leads to the dialog, so
                                // a tap that doesn't change the selection shows nothing.
                                if (mLangAdapter.setItemSelected(position)) {
                                    currentLanguagePosition = mLangAdapter.getCurrentSelectedPosition();
                                    showDialog(mLangAdapter.getItemModel(position));
                                }
                            } catch (IllegalStateException ignored) {
                            }
                        }
                    }, 200);
        }
    };

    private void showDialog(final MobileConfigLanguageModel language) {
        // The dialog is not cancelable, so the user has to press one of the two buttons and one
        // handler always runs.
        DialogFactory.newInstance(getContext())
                .setTitle(AppUtils.getString(R.string.dialog_title_confirm))
                .setMessage(AppUtils.getString(R.string.dialog_change_language_message, language.getLangName()))
                .setNegativeButton(AppUtils.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mLangAdapter.setItemSelected(currentLanguagePosition);
                    }
                })
                .setPositiveButton(AppUtils.getString(R.string.dialog_button_change), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        changeLanguage(language.getLangCode());
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void changeLanguage(final String langKey) {
        // The local switch happens first; the server update is only started, not awaited, before
        // the app restarts.
        GoSellApplication.getInstance().changeAppLanguage(langKey);
        updateNewLanguageToServer(getContext(), langKey);

        /**===========================================
         *      CHANGE LANGUAGE IN GOSELL USER CACHE
         *===========================================*/
        GoSellUser user = AppUtils.getGoSellUserCache();
        // Only an existing cached user is updated and saved; with none, nothing is written.
        if (null != user) {
            user.setLangKey(langKey);
            GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
        }

        resetApp();
    }

    /**
     * Returns at once; the outcome shows up only in SPCache under CHANGE_LANGUAGE_FAIL_KEY, e.g.
     * code "vi" stays stored after a failed call and is removed after a successful one.
     */
    public static void updateNewLanguageToServer(final Context context, final String langKey) {
        if (AppUtils.isNetworkAvailable(context)) {
            GoSellApi.getGeneralService()
                    .updateUserLang(langKey)
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<String>>() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // A non-successful response records the code as failed, as an error does.
                            if (null != response && response.isSuccessful()) {
                                SPCache.getInstance().removeString(CHANGE_LANGUAGE_FAIL_KEY);
                                LogUtils.d(TAG + " | changeLanguage(" + langKey + ") | SUCCESS" + " - status: " + response.code());
                            } else {
                                SPCache.getInstance().setString(CHANGE_LANGUAGE_FAIL_KEY, langKey);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // A thrown error stores the code under the fail key, like an
                            // unsuccessful response does.
                            SPCache.getInstance().setString(CHANGE_LANGUAGE_FAIL_KEY, langKey);
                            LogUtils.d(TAG + " | changeLanguage(" + langKey + ") | FAILED" + " - error: " + error.toString() + " | RETRY LATER");
                        }
                    });
        } else {
            // Being offline is treated like a failed request: no call is made and the code is
            // stored under the fail key.
            SPCache.getInstance().setString(CHANGE_LANGUAGE_FAIL_KEY, langKey);
        }
    }
}
