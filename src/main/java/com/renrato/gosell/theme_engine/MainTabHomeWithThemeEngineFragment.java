/*
 * Shows the store's theme-engine home page in a WebView and turns taps on its links into native
 * navigation. initView sets up the WebView and loads the theme URL with platform, token and
 * status-bar headers. MyWebViewClient then intercepts each link, tests it against the regex fields
 * through the is*Link checks, pulls ids out with the get* helpers, and sends them to
 * GoSellActionRedirectCenter, a tab switch or an external browser. The loading dialog and the
 * pull-to-refresh spinner work as a pair: a load shows the dialog only when the spinner is not
 * running, and a page finish or an error clears both.
 */
package com.renrato.gosell.theme_engine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.event.UpdateShopEvent;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.search.CombineSearchActivity;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class MainTabHomeWithThemeEngineFragment extends BaseFragment {

    /**
     * Both views are filled in by MainTabHomeWithThemeEngineFragment_ViewBinding and set back to
     * null on unbind.
     */
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Slug-style product links, e.g. "/product/red-shirt-p123"; the digits after "-p" are the
     * product id. The pattern has no end anchor, so a query string may follow.
     */
    private final String regexProductFull_1 = "/product/.+-p([\\d]+)";
    /**
     * Same slug shape as products, used for "/service/" links.
     */
    private final String regexServiceFull_1 = "/service/.+-p([\\d]+)";
    /**
     * Takes "p<digits>" either at the end of the text or just before a "?". Its input is a
     * regexProductFull_1/regexServiceFull_1 match, which always ends in digits, so the
     * end-anchored branch is the one that applies.
     */
    private final String regexPId_1 = "(((?!(p[\\d]+\\?))p[\\d]+)$)|((?=(p[\\d]+\\?))p[\\d]+)(?!$)";
    /**
     * Matches a variant parameter only when it ends the url, e.g. "...?varId=45" but not
     * "...?varId=45&x=1".
     */
    private final String regexVarId = "varId=[\\d]+$";

    /**
     * Bare numeric links such as "/product/123"; the $ anchor means no query string may follow the
     * id.
     */
    private final String regexProductFull_2 = "/product/[\\d]+$";
    private final String regexServiceFull_2 = "/service/[\\d]+$";
    /**
     * Trailing run of digits, applied only to text that one of the _2 patterns has already
     * matched.
     */
    private final String regexPId_2 = "[\\d]+$";

    /**
     * Collection links like "/collection/summer-c42"; regexCollectionId then works like
     * regexPId_1, with "c" in place of "p".
     */
    private final String regexCollectionFull = "/collection/.+-c([\\d]+)";
    private final String regexCollectionId = "(((?!(c[\\d]+\\?))c[\\d]+)$)|((?=(c[\\d]+\\?))c[\\d]+)(?!$)";

    /**
     * Matches "/search" anywhere in the url, including as the start of a longer path segment.
     */
    private final String regexSearch = "/search";

    /**
     * Only a url ending exactly in "/product/" opens the product tab; a url with an id after it
     * goes to the product patterns instead.
     */
    private final String regexProductTab = "/product/$";

    private final String regexPage = "/page/";
    private final String regexArticle = "/article/";
    /**
     * The second alternative lets a url ending in ".../blog" count as a blog link.
     */
    private final String regexBlog = "/blog/|/blog$";

    /**
     * Only flash-sale links that carry a date in four-two-two digit form are routed natively;
     * regexFlashSaleDate then cuts that date out of the match.
     */
    private final String regexFlashSaleFull = "/flash-sale\\?date=[\\d]{4}-[\\d]{2}-[\\d]{2}";
    private final String regexFlashSaleDate = "[\\d]{4}-[\\d]{2}-[\\d]{2}";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_home_with_theme_engine;
    }

    @Override
    protected void initView(View view) {
        // The custom client is set before the first load so that link taps reach
        // shouldOverrideUrlLoading.
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setLongClickable(false);
        // Returning true consumes the long press, so the WebView shows no selection or context
        // menu.
        webView.setOnLongClickListener(v -> {
            return true;
        });
        webView.getSettings().setDomStorageEnabled(true);
        // This second call takes effect, so the vertical scroll bar ends up disabled.
        webView.setVerticalScrollBarEnabled(false);
        loadNewWebViewContent();
        // A pull-to-refresh reloads the page with freshly built headers and also re-fetches store
        // info; the spinner is stopped in onPageFinished or onReceivedError.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNewWebViewContent();
                updateStoreInfo();
            }
        });
    }

    private void loadNewWebViewContent() {
        // Headers are rebuilt on every load, so a token gained or lost since the last load is
        // reflected.
        Map<String, String> headers = new HashMap<>();
        headers.put("Platform", "ANDROID");
        // Authorization is sent only when a non-empty access token is cached.
        if (!StringUtils.isEmpty(AppUtils.getGoSellUserCache().getAccessToken())) {
            headers.put("Authorization", "Bearer " + AppUtils.getGoSellUserCache().getAccessToken());
        }
        LogUtils.d("getStatusBarHeight --> " + getStatusBarHeightInDpi() + " dpi");
        LogUtils.d("getStatusBarHeight --> " + getStatusBarHeightInPixel() + " pixel");
        // The header carries the density-independent value, e.g. "24", not the pixel height.
        headers.put("StatusBarHeight", getStatusBarHeightInDpi() + "");
        // During a pull-to-refresh the spinner already shows progress, so the dialog is skipped.
        if (!srlRefresh.isRefreshing()) {
            showLoadingDialog();
        }
        LogUtils.d("MainTabHomeWithThemeEngineFragment UrlLoading --> " + GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl());
        webView.loadUrl(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl(), headers);
    }

    public int getStatusBarHeightInDpi() {
        // The cast truncates toward zero, e.g. 72 px at density 3.0 gives 24, and 80 px at 3.0
        // gives 26.
        return (int) (getStatusBarHeightInPixel() / getResources().getDisplayMetrics().density);
    }

    public int getStatusBarHeightInPixel() {
        // Reads the platform's "status_bar_height" dimension; when that resource is not found the
        // result is 0, and the header then carries 0.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);

        }
        return statusBarHeight;
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Always returns true, so the WebView never follows a link by itself; each url is routed
         * natively or to an external browser. The checks run in a fixed order and the first match
         * wins, e.g. a url holding both "/product/x-p12" and "/search" opens the product.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("shouldOverrideUrlLoading --> " + url);
            // A tap back to the theme root, with or without a trailing slash, reloads the current
            // page instead of leaving the WebView.
            if (url.equals(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl()) || url.equals(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl() + "/")) {
                webView.reload();
            } else {
                if (isProductLink(url)) {
                    // The product id is joined to the variant as "id-varId", e.g.
                    // "/product/red-shirt-p123?varId=45" gives "123-45"; without a trailing varId
                    // only "123" is sent.
                    String varId = getVarId(url);
                    String productId = getProductId(url);
                    if (!StringUtils.isEmpty(varId)) {
                        productId = productId + "-" + varId;
                    }
                    GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination("", GoSellActionRedirectCenter.DESTINATION_PRODUCT, productId);
                } else {
                    if (isServiceLink(url)) {
                        GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination("", GoSellActionRedirectCenter.DESTINATION_SERVICE, getServiceId(url));
                    } else {
                        if (isCollectionLink(url)) {
                            GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination("", GoSellActionRedirectCenter.DESTINATION_COLLECTION, getCollectionId(url));
                        } else {
                            if (isSearchLink(url)) {
                                mActivity.openOtherActivityWithAnimation(new Intent(mActivity, CombineSearchActivity.class));
                            } else {
                                // isBlogLink also accepts a url ending in "/blog", which none of
                                // the rewrites below change, so such a url is passed on unchanged.
                                if (isPageLink(url) || isArticleLink(url) || isBlogLink(url)) {
                                    // The user's language code goes in front of the matched
                                    // segment, e.g. with code "en", ".../article/x" becomes
                                    // ".../en/article/x". Each rewrite starts from the original
                                    // url, so when several segments are present, the result of the
                                    // last rewrite that applies is the one kept.
                                    String langCode = AppUtils.getUserChangedLang();
                                    String tempResultUrl = url;
                                    if (url.contains(regexArticle)) {
                                        tempResultUrl = url.replaceFirst(regexArticle, "/" + langCode + regexArticle);
                                    }
                                    if (url.contains("/blog/")) {
                                        tempResultUrl = url.replaceFirst("/blog/", "/" + langCode + "/blog/");
                                    }
                                    if (url.contains(regexPage)) {
                                        tempResultUrl = url.replaceFirst(regexPage, "/" + langCode + regexPage);
                                    }
                                    GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination("", GoSellActionRedirectCenter.DESTINATION_URL, tempResultUrl);
                                } else {
                                    if (isProductTabLink(url)) {
                                        // The tab switch happens only when the host is
                                        // MainActivity; otherwise the tap does nothing.
                                        if (getLifecycleActivity() instanceof MainActivity) {
                                            ((MainActivity) getLifecycleActivity()).moveToTab(MainActivity.TAB_PRODUCT_INDEX);
                                        }
                                    } else {
                                        if (isFlashSaleLink(url)) {
                                            // isFlashSaleLink has already matched, so the date is
                                            // never empty here; the redirect is made only when the
                                            // host is MainActivity.
                                            String flashSaleDate = getFlashSaleDate(url);
                                            if (getLifecycleActivity() instanceof MainActivity) {
                                                GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination("", GoSellActionRedirectCenter.DESTINATION_FLASH_SALE, flashSaleDate);
                                            }
                                        } else {
                                            //open external browser
                                            openUrlWithExternalBrowser(url);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Same guard as in loadNewWebViewContent, so each page start, including redirects and
            // reloads, shows a single indicator.
            if (!srlRefresh.isRefreshing()) {
                showLoadingDialog();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Clears both indicators, whichever one was shown, then hides the keyboard.
            hideLoadingDialog();
            srlRefresh.setRefreshing(false);
            // The null check skips hiding the keyboard when no activity is available.
            if (getLifecycleActivity() != null) {
                AppUtils.hideKeyboard(getLifecycleActivity());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A load error clears both indicators in the same way.
            hideLoadingDialog();
            srlRefresh.setRefreshing(false);
        }
    }

    private void openUrlWithExternalBrowser(String url) {
        if (url != null && !url.isEmpty()) {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            try {
                // Any exception, such as ActivityNotFoundException when no app handles the intent,
                // is swallowed, and the tap then has no effect.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

    private boolean isProductLink(String url) {
        // Patterns are compiled on each call and matched case-insensitively, so "/Product/X-P12"
        // also counts. Two shapes are accepted: a slug ending in "-p<digits>", or a bare
        // "/product/<digits>" at the end of the url.
        Pattern pattern = Pattern.compile(regexProductFull_1, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }

        pattern = Pattern.compile(regexProductFull_2, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }

        return false;
    }

    private boolean isServiceLink(String url) {
        Pattern pattern = Pattern.compile(regexServiceFull_1, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }

        pattern = Pattern.compile(regexServiceFull_2, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }

        return false;
    }

    private boolean isSearchLink(String url) {
        Pattern pattern = Pattern.compile(regexSearch, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    private boolean isPageLink(String url) {
        Pattern pattern = Pattern.compile(regexPage, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    private boolean isArticleLink(String url) {
        Pattern pattern = Pattern.compile(regexArticle, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    private boolean isBlogLink(String url) {
        Pattern pattern = Pattern.compile(regexBlog, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    private boolean isCollectionLink(String url) {
        Pattern pattern = Pattern.compile(regexCollectionFull, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    private boolean isProductTabLink(String url) {
        Pattern pattern = Pattern.compile(regexProductTab, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    private boolean isFlashSaleLink(String url) {
        Pattern pattern = Pattern.compile(regexFlashSaleFull, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    private String getProductId(String url) {
        // Tries the slug form first, then the bare form, and returns "" when neither matches. For
        // example, "/product/red-shirt-p123" matches the slug form; regexPId_1 finds "p123", and
        // substring(1) drops the "p" to leave "123".
        Pattern pattern = Pattern.compile(regexProductFull_1, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String fullProductId = matcher.group();
            pattern = Pattern.compile(regexPId_1, Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(fullProductId);
            if (matcher.find()) {
                return matcher.group().substring(1);
            }
        }

        // In the bare form, "/product/123" at the end of the url gives "123" directly, because
        // there is no "p" prefix to drop.
        pattern = Pattern.compile(regexProductFull_2, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            String fullProductId = matcher.group();
            pattern = Pattern.compile(regexPId_2, Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(fullProductId);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return "";
    }

    private String getVarId(String url) {
        // The varId lookup runs on the whole url, not on the product match. substring(6) drops the
        // six characters of "varId=", so "varId=45" gives "45". The result is "" when no varId
        // ends the url.
        Pattern pattern = Pattern.compile(regexProductFull_1, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            pattern = Pattern.compile(regexVarId, Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(url);
            if (matcher.find()) {
                String fullVarId = matcher.group();
                return fullVarId.substring(6);
            }
        }

        pattern = Pattern.compile(regexProductFull_2, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            pattern = Pattern.compile(regexVarId, Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(url);
            if (matcher.find()) {
                String fullVarId = matcher.group();
                return fullVarId.substring(6);
            }
        }
        return "";
    }

    private String getServiceId(String url) {
        // Mirrors getProductId for "/service/" urls, reusing regexPId_1 and regexPId_2.
        Pattern pattern = Pattern.compile(regexServiceFull_1, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String fullServiceId = matcher.group();
            pattern = Pattern.compile(regexPId_1, Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(fullServiceId);
            if (matcher.find()) {
                return matcher.group().substring(1);
            }
        }

        pattern = Pattern.compile(regexServiceFull_2, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(url);
        if (matcher.find()) {
            String fullServiceId = matcher.group();
            pattern = Pattern.compile(regexPId_2, Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(fullServiceId);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return "";
    }

    private String getCollectionId(String url) {
        // Collection ids come only from the slug form, e.g. "/collection/summer-c42" gives "42";
        // any other url gives "".
        Pattern pattern = Pattern.compile(regexCollectionFull, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String fullCollectionId = matcher.group();
            pattern = Pattern.compile(regexCollectionId, Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(fullCollectionId);
            if (matcher.find()) {
                return matcher.group().substring(1);
            }
        }

        return "";
    }

    private String getFlashSaleDate(String url) {
        // Returns the date text after "date=", exactly as written in the url, or "" when the
        // flash-sale pattern does not match.
        Pattern pattern = Pattern.compile(regexFlashSaleFull, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String fullDate = matcher.group();
            pattern = Pattern.compile(regexFlashSaleDate, Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(fullDate);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return "";
    }

    private void updateStoreInfo() {
        // Skipped when the device is offline or the theme configs are missing, since the shop id
        // comes from those configs.
        if (AppUtils.isNetworkAvailable(mActivity) && GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            GoSellApi.getGoSellService()
                    .getStoreInfo(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<GSStoreInfoModel>>() {
                        @Override
                        public void onSuccess(Response<GSStoreInfoModel> response) {
                            // Only a successful response with a body updates state. It then caches
                            // the store info, sets the shop name, shop url and model on the
                            // application, and posts UpdateShopEvent so that subscribers refresh
                            // the shop name.
                            if (response != null && response.isSuccessful() && response.body() != null) {
                                GSStoreInfoModel gsStoreInfoModel = response.body();
                                if (gsStoreInfoModel != null) {
                                    GoSellCacheHelper.getGoSellCache().putObjectToSharePreferenceSync(gsStoreInfoModel);
                                    GoSellApplication.getInstance().setGoSellShopName(gsStoreInfoModel.getShopName());
                                    GoSellApplication.getInstance().setGoSellShopUrl(gsStoreInfoModel.getFullGoSellShopUrl());
                                    GoSellApplication.getInstance().setGStoreInfoModel(gsStoreInfoModel);
                                    EventBus.getDefault().post(new UpdateShopEvent("UPDATE_SHOP_NAME_EVENT"));
                                    // The logo is cached under "SHOP_LOGO" only when the nested
                                    // logo exists; otherwise any logo cached earlier stays.
                                    if (gsStoreInfoModel != null && gsStoreInfoModel.getGSLogos() != null && gsStoreInfoModel.getGSLogos().getShopLogo() != null) {
                                        AmazonImageModel logoModel = gsStoreInfoModel.getGSLogos().getShopLogo();
                                        GoSellCacheHelper.getGoSellCache().putObjectToSharePreference("SHOP_LOGO", logoModel);
                                    }
                                }
                            }
                        }

                        // Errors are dropped, so the cached store info stays as it was.
                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }
}
