package com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The VNPT EPay payment page; its screen belongs to the checkout issue. The payment screens read
 * its outcome from these flags when they come back to the front.
 */
public class WebViewVnptEPayActivity extends Activity {
    public static AtomicBoolean IS_PAYMENT_HAS_JUST_FINISHED = new AtomicBoolean(false);
    public static AtomicBoolean IS_PAYMENT_SUCCESS = new AtomicBoolean(false);
}
