/*
 * Shows a toolbar and a WebView whose content comes from one of three sources, chosen in initView.
 * A CMS page is fetched by shop id together with either a page path or a numeric page id. A string
 * starting with "http" is loaded as a URL with a Platform header. Any other string is wrapped as
 * an HTML body. The static show helpers create the fragment, set its fields and replace the
 * container, so the fields are in place before initView runs. The WebViewClient callbacks show and
 * hide the base fragment's loading dialog, and back presses step through WebView history only when
 * allowWebViewBack is true.
 */
package com.renrato.gosell.ui.general.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.model.PageContentModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class WebViewFragment extends BaseFragment {

    @BindView(R.id.fragment_webview_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fragment_webview_main)
    WebView mWebView;
    @BindView(R.id.fragment_webview_tv_title)
    FontTextView tvTitle;

    /**
     * Toolbar text; when it is empty, the page's own document title is shown instead.
     */
    private String title;

    /**
     * Either an address or raw HTML body text, told apart by the "http" prefix in initView. It
     * must be non-null whenever pageUrl and pageId are both empty, because initView calls
     * startsWith on it.
     */
    private String url;

    /**
     * When false, back presses are never consumed here, so the caller leaves the fragment instead
     * of going back in WebView history.
     */
    private boolean allowWebViewBack = true;

    /**
     * Page path for the content endpoint; if non-empty it takes priority over both pageId and url.
     */
    private String pageUrl = "";

    /**
     * Numeric page id; used only when pageUrl is empty.
     */
    private String pageId = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static WebViewFragment newInstance(String title, String url) {
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setUrl(url);
        webViewFragment.setTitle(title);
        return webViewFragment;
    }

    /**
     * The fields, including allowBack, are set before the transaction is committed, so initView
     * sees them.
     */
    public static WebViewFragment showFragment(String title, String url, FragmentManager fragmentManager, int id, boolean allowBack) {
        LogUtils.d("WebViewFragment --> url = " + url);
        WebViewFragment webViewFragment = WebViewFragment.newInstance(title, url);
        webViewFragment.allowWebViewBack = allowBack;
        fragmentManager.beginTransaction().replace(id, webViewFragment).commit();
        return webViewFragment;
    }

    /**
     * Same as the overload above, except that allowWebViewBack keeps its default of true.
     */
    public static WebViewFragment showFragment(String title, String url, FragmentManager fragmentManager, int id) {
        WebViewFragment webViewFragment = WebViewFragment.newInstance(title, url);
        fragmentManager.beginTransaction().replace(id, webViewFragment).commit();
        return webViewFragment;
    }

    /**
     * Always turns off WebView back navigation and passes "" as the url. With a null or empty
     * argument both page fields stay empty, so initView falls through to loadHtmlString("") and
     * shows an empty body.
     */
    public static WebViewFragment showPageFragment(String title, String pageUrlOrId, FragmentManager fragmentManager, int id) {
        WebViewFragment webViewFragment = WebViewFragment.newInstance(title, "");
        webViewFragment.allowWebViewBack = false;
        if (null != pageUrlOrId && pageUrlOrId.length() > 0) {
            // matches needs the whole string to be digits: "42" becomes pageId, while "12a" or
            // "about-us" becomes pageUrl.
            if (pageUrlOrId.matches("[0-9]+")) {
                webViewFragment.pageId = pageUrlOrId;
            } else {
                webViewFragment.pageUrl = pageUrlOrId;
            }
        }
        fragmentManager.beginTransaction().replace(id, webViewFragment).commit();
        return webViewFragment;
    }

    @Override
    protected void initView(View view) {
        mToolbar.setBackgroundColor(colorPrimaryConfig);
        mToolbar.setNavigationIcon(R.mipmap.ic_action_back);
        mToolbar.setNavigationOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                selfBackPress();
            }
        });

        tvTitle.setText(title);
        // These settings are applied before any load below, so the first page already runs with
        // JavaScript and DOM storage enabled.
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
                                        @Override
                                        public void onReceivedTitle(WebView view, String title) {
                                            super.onReceivedTitle(view, title);
                                            // Reads the fragment's field, which the callback
                                            // parameter shadows. The document title replaces the
                                            // toolbar text only when no title was supplied.
                                            if (StringUtils.isEmpty(WebViewFragment.this.title)) {
                                                tvTitle.setText(title);
                                            }
                                        }
                                    }
        );

        mWebView.setWebViewClient(new WebViewClient() {
                                      @Override
                                      public void onLoadResource(WebView view, String url) {
                                          LogUtils.d("WebViewFragment --> onLoadResource --> loadUrl = " + url);
                                      }

                                      @Override
                                      public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                          LogUtils.d("WebViewFragment --> onPageStarted --> loadUrl = " + url);
                                          // Each page start shows the loading dialog; page finish
                                          // and every error callback below hide it, so a failed
                                          // load doesn't leave the dialog on screen.
                                          showLoadingDialog();
                                      }

                                      public void onPageFinished(WebView view, String url) {
                                          LogUtils.d("WebViewFragment --> onPageFinished --> loadUrl = " + url);
                                          hideLoadingDialog();
                                      }

                                      @Override
                                      public void onPageCommitVisible(WebView view, String url) {
                                          LogUtils.d("WebViewFragment --> onPageCommitVisible --> loadUrl = " + url);
                                      }

                                      @Override
                                      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                          LogUtils.d("WebViewFragment --> onReceivedError --> WebResourceError = " + error.toString());
                                          hideLoadingDialog();
                                      }

                                      @Override
                                      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                          LogUtils.d("WebViewFragment --> onReceivedSslError --> url = " + error.getUrl() + " | SslError = " + error.toString());
                                          hideLoadingDialog();
                                      }

                                      @Override
                                      public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                                          LogUtils.d("WebViewFragment --> onReceivedSslError --> SslError = " + errorResponse.toString());
                                          hideLoadingDialog();
                                      }
                                  }
        );

        // The header is sent only on the http branch; page content and raw HTML loads do not carry
        // it.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Platform", "ANDROID");

        // Page fields are checked first. For example, pageId "42" with url "" fetches page 42 and
        // never looks at url.
        if ((pageUrl.length() + pageId.length()) > 0) {
            loadPageContentHTML();
        } else if (url.startsWith("http")) {
            LogUtils.d("WebViewFragment --> loadUrl = " + url);
            mWebView.loadUrl(url, extraHeaders);
        } else {
            LogUtils.d("WebViewFragment --> loadHtml = " + url);
            loadHtmlString(url);
        }
    }

    private void loadHtmlString(String htmlString) {
        // Wraps the fragment in a document with a device-width viewport and CSS that caps images
        // and iframes at the screen width, so wide media doesn't force horizontal scrolling.
        String htmlContent = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1\">" +
                "<style>img {width:auto;height:auto;max-width:100%;max-height:90%;}iframe {width:auto;height:auto;max-width:100%;max-height:90%;}</style></head>" +
                "<body>" + htmlString + "</body></html>";
        // Loads the string directly as UTF-8 HTML with no base URL, so there is no page address
        // for relative links to resolve against.
        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
    }

    /**
     * Shows the loading dialog itself, because the fetch happens before any WebView page starts;
     * every success and error path below hides it again. Theme configs must already be loaded,
     * since shopId is read from them directly.
     */
    private void loadPageContentHTML() {
        showLoadingDialog();
        Long shopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        if (pageUrl.length() > 0) {
            // The observer hides the dialog first and then either renders the response or logs the
            // error; a failed request leaves the WebView empty.
            GoSellApi.getGoSellService().getPageUrlContentHTML(shopId, pageUrl)
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<PageContentModel>>() {

                        @Override
                        public void onSuccess(Response<PageContentModel> value) {
                            hideLoadingDialog();
                            handlePageContentLoaded(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoadingDialog();
                            LogUtils.e(e.toString());
                        }
                    });
        } else {
            // The id endpoint depends on the theme engine: new-engine responses are rendered from
            // getRawContent, and older ones from getContent.
            if (AppUtils.isHasNewThemeEngine()) {
                GoSellApi.getGoSellService().getPageIdContentHTMLNewThemeEngine(shopId, pageId)
                        .compose(RxFunctions.applyIOSchedulersSingle())
                        .subscribe(new DisposableSingleObserver<Response<PageContentModel>>() {

                            @Override
                            public void onSuccess(Response<PageContentModel> value) {
                                hideLoadingDialog();
                                handlePageContentLoadedNewThemeEngine(value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoadingDialog();
                                LogUtils.e(e.toString());
                            }
                        });
            } else {
                GoSellApi.getGoSellService().getPageIdContentHTML(shopId, pageId)
                        .compose(RxFunctions.applyIOSchedulersSingle())
                        .subscribe(new DisposableSingleObserver<Response<PageContentModel>>() {

                            @Override
                            public void onSuccess(Response<PageContentModel> value) {
                                hideLoadingDialog();
                                handlePageContentLoaded(value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoadingDialog();
                                LogUtils.e(e.toString());
                            }
                        });
            }
        }
    }

    /**
     * A null, unsuccessful or bodiless response is silently ignored, leaving the WebView blank;
     * exceptions thrown while loading are logged, not rethrown.
     */
    private void handlePageContentLoadedNewThemeEngine(Response<PageContentModel> response) {
        try {
            if (null != response && response.isSuccessful() && null != response.body()) {
                loadHtmlString(response.body().getRawContent());
            }
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
    }

    /**
     * Same checks as the handler above, but renders the getContent field.
     */
    private void handlePageContentLoaded(Response<PageContentModel> response) {
        try {
            if (null != response && response.isSuccessful() && null != response.body()) {
                loadHtmlString(response.body().getContent());
            }
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
    }

    @Override
    public boolean onFragmentBackPress() {
        if (allowWebViewBack && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_webview;
    }
}
