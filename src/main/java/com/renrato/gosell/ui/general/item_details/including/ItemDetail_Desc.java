/*
 * Shows an item's description as HTML inside a WebView that this RelativeLayout inflates for
 * itself. Each constructor inflates the layout, binds mWebView and adds the view. It then
 * configures the WebView with JavaScript on and a client that keeps link navigation inside the
 * view and logs load events and errors. Callers afterwards pass the description markup to
 * bindView, which wraps it in a full page and loads it.
 */
package com.renrato.gosell.ui.general.item_details.including;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.adapter.ProductDetailImagePagerAdapter;
import com.renrato.gosell.utils.LogUtils;

public class ItemDetail_Desc extends RelativeLayout {

    @BindView(R.id.product_detail_content_include_desc_webview)
    WebView mWebView;
    private ProductDetailImagePagerAdapter adapter;

    public ItemDetail_Desc(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ItemDetail_Desc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Inflates with this as parent but attachToRoot false, so the XML's layout params are built
     * for a RelativeLayout. Binding goes against the inflated view because it is not yet a child
     * of this. addView follows, and only then is mWebView configured.
     */
    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_content_include_desc, this, false);
        ButterKnife.bind(this, view);
        addView(view);

        mWebView.setWebViewClient(new MyWebViewClient());

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is on, so scripts inside the description markup run when the page loads.
        webSettings.setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(true);

    }

    /**
     * Content is inserted unescaped, so its tags render as markup, and a null content becomes the
     * text null. Example: content <p>Hi</p> loads
     * <html><head>…</head><body><p>Hi</p></body></html>. The style caps images and iframes at the
     * page width, and the viewport tag fixes the page at device width with zoom limited to 1.
     */
    public void bindView(String content) {
        String html = "<html>"
                + "<head>"
                + "<meta name=\"viewport\" "
                + "content=\"width=device-width, "
                + "initial-scale=1.0, maximum-scale=1\">"
                + "<style>img {width:auto;height:auto;max-width:100%;max-height:90%;}iframe {width:auto;height:auto;max-width:100%;max-height:90%;}</style>"
                + "</head><body>"
                + content
                + "</body></html>";
        // With a null base URL, relative paths in the content have no host to resolve against, so
        // images need absolute URLs. UTF-8 is passed so non-ASCII text decodes correctly.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Apart from shouldOverrideUrlLoading, every callback here only logs or passes to the
     * superclass.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            LogUtils.d("WebViewFragment --> onLoadResource --> loadUrl = " + url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            LogUtils.d("WebViewFragment --> onPageCommitVisible --> loadUrl = " + url);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            LogUtils.d("WebViewFragment --> onReceivedError --> WebResourceError = " + error.toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils.d("WebViewFragment --> onReceivedSslError --> url = " + error.getUrl() + " | SslError = " + error.toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            LogUtils.d("WebViewFragment --> onReceivedSslError --> SslError = " + errorResponse.toString());
        }

        /**
         * Returning false lets the WebView load a tapped link itself instead of handing it to
         * another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
