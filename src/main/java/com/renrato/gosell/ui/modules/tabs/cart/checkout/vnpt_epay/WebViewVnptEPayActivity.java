/*
 * Loads the payment page in a WebView and checks each navigation for the result URL. When that URL
 * arrives with a response code, the activity records the outcome in two static flags, returns it
 * to the caller and finishes without loading the page. The back button only finishes and leaves
 * the flags as they are.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.utils.AppUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The VNPT EPay payment page (extra "WebviewUrl"). Its result page
 * (.../orderservices2/api/payment/result/vnpt-epay, vnp_ResponseCode "00" when paid) ends it with
 * RESULT_OK and "is_VNPT_EPay_Success"; the static flags keep the result for a caller that is
 * resumed instead.
 */
public class WebViewVnptEPayActivity extends BaseActivity {
    public static final String RESULT_PARAM_IS_VNPT_EPAY_SUCCESS = "is_VNPT_EPay_Success";
    /**
     * Static and atomic, so the result is still readable after this activity is gone; nothing here
     * sets it back to false.
     */
    public static final AtomicBoolean IS_PAYMENT_HAS_JUST_FINISHED = new AtomicBoolean(false);
    public static final AtomicBoolean IS_PAYMENT_SUCCESS = new AtomicBoolean(false);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payment_webview;
    }

    @Override
    protected void initView() {
        ActionBarBasic actionBar = findViewById(R.id.activity_payment_webview_action_bar);
        actionBar.setBackgroundColor(colorPrimaryConfig);
        actionBar.setTitle(AppUtils.getString(R.string.title_payment_process));
        actionBar.setBackBtnClicked(v -> finishActivityWithAnimation());
        WebView webView = findViewById(R.id.activity_payment_webview_main);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Both parts must hold: a result-path URL without vnp_ResponseCode is loaded
                // normally.
                if (url.contains("/orderservices2/api/payment/result/vnpt-epay") && uri.getQueryParameter("vnp_ResponseCode") != null) {
                    // Only the exact code "00" counts as paid: "00" gives true, while "24" or any
                    // other value gives false.
                    boolean success = "00".equals(uri.getQueryParameter("vnp_ResponseCode"));
                    IS_PAYMENT_SUCCESS.set(success);
                    // The success flag is set before the finished flag, so a reader that sees
                    // finished already finds the matching result.
                    IS_PAYMENT_HAS_JUST_FINISHED.set(true);
                    setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_PARAM_IS_VNPT_EPAY_SUCCESS, success));
                    finish();
                    return true;
                }
                // Any other URL returns false, and the WebView loads it itself.
                return false;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("WebviewUrl"));
    }
}
