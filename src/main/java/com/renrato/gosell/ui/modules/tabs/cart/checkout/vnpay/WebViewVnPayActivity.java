/*
 * Hosts a VNPay payment page in a WebView and turns the redirect to the payment result path into
 * an activity result. The page URL arrives in the WebviewUrl intent extra. MyWebViewClient checks
 * each navigation it is asked about, parses the query of any URL containing the result path and,
 * when vnp_ResponseCode is present, finishes with a boolean extra that tells whether the code was
 * 00. Other URLs go to the WebView's default loading, and the start and end of each page show and
 * hide the loading dialog.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebViewVnPayActivity extends BaseActivity {
    /**
     * Both outcomes use RESULT_OK, so the caller must read this flag rather than the result code
     * to tell success from failure.
     */
    public static final String RESULT_PARAM_IS_VN_PAY_SUCCESS = "is_VNPay_Success";

    @BindView(R.id.activity_payment_webview_main)
    WebView mWebView;

    @BindView(R.id.activity_payment_webview_action_bar)
    ActionBarBasic mActionBar;

    // Cờ kiểm tra lỗi
    private boolean isErrorCanBack = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payment_webview;
    }

    @Override
    protected void initView() {
        initActionBar();

        // The starter of this activity must put the page URL in the WebviewUrl extra.
        String urlVnPay = getIntent().getStringExtra("WebviewUrl");
        mWebView.loadUrl(urlVnPay);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(true);
    }

    private void initActionBar() {
        mActionBar.setBackgroundColor(colorPrimaryConfig);
        mActionBar.setTitle(AppUtils.getString(R.string.title_payment_process));

        mActionBar.setBackBtnClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the current load before leaving through onBackPressed.
                mWebView.stopLoading();
                onBackPressed();
            }
        });
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("WebViewVnPayActivity: shouldOverrideUrlLoading --> url: " + url);
            URL urlElements = null;
            // Only URLs containing this path are examined; the rest return false below and load
            // normally.
            String TarUrl = "/orderservices2/api/payment/result/vnp";
            try {
                urlElements = new URL(url);
                if (url != null && url.contains(TarUrl)) {
                    Map<String, String> hashMapQuery = splitQuery(urlElements);
                    // Example: a redirect with ?vnp_ResponseCode=00 reports success, while a code
                    // such as 24 reports failure, and both finish the activity.
                    if (isHasResponseCode(hashMapQuery)) {
                        // Có response code , có kết quả thành công hoặc thất bại
                        if (isTransactionSuccess(hashMapQuery)) {
                            // Nếu kết quả thành công
                            onConfirmPaymentSuccess();
                            // true stops the WebView from loading the result page, since the
                            // activity is finishing.
                            return true;
                        } else {
                            // Thanh toán không thành công
                            onConfirmPaymentError();
                        }
                    } else {
                        // Không có responseCode
                        if (url.contains("Error")) {
                            // Nếu có lỗi
                            isErrorCanBack = true;
                        } else {
                            // Nếu không có lỗi -> tải ra trang mặc định
                            view.loadUrl(url);
                        }
                    }
                }

            } catch (MalformedURLException e1) {
                // A malformed URL is only logged and falls through to return false.
                e1.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // false lets the WebView load the URL itself, also after a failed payment has already
            // called finish().
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The dialog stays up until onPageFinished for the same WebView.
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoadingDialog();
        }
    }

    /**
     * The caller sees RESULT_OK with the flag true, and the activity closes.
     */
    public void onConfirmPaymentSuccess() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_PARAM_IS_VN_PAY_SUCCESS, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void onConfirmPaymentError() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_PARAM_IS_VN_PAY_SUCCESS, false);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back, including the action bar button, closes the activity without setting a result.
        finishActivityWithAnimation();
    }

    /**
     * @return null nếu không có query string;
     * @return hashList có key là các key trong query string, và giá trị là các giá trị tương ứng với các key
     */
    private Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
        // Keys keep their insertion order, and a repeated key keeps its last value. Pairs without
        // "=" or with an empty key are skipped, and an empty query returns null, which both checks
        // below treat as having no response code.
        Map<String, String> hashList = new LinkedHashMap<>();
        String query = url.getQuery();
        // No query string
        if(StringUtils.isEmpty(query)) return null;

        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            if (idx > 0) {
                // Keys and values are decoded as UTF-8, e.g. "a%20b" and "a+b" both become "a b".
                String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                String value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                hashList.put(key, value);
            }
        }
        return hashList;
    }

    /**
     * @return true If Query string has responseCode
     * @return false if can't found
     */
    private boolean isHasResponseCode(Map<String, String> hashList) {
        // A null map from splitQuery counts as having no response code.
        if (hashList == null) return false;
        return hashList.containsKey("vnp_ResponseCode");
    }

    private boolean isTransactionSuccess(Map<String, String> hashList) {
        if (hashList == null) return false;
        // Called only after isHasResponseCode, and splitQuery stores only decoded strings, so the
        // value here is not null; only "00", compared without regard to case, counts as success.
        return hashList.get("vnp_ResponseCode").equalsIgnoreCase("00");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume: the window resizes for the keyboard, and the keyboard starts
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
