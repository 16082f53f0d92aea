/*
 * Logs two Facebook app events, checkout started and search, each built as a Bundle of standard
 * parameters with booleans stored as 1 or 0. Callers use one shared instance. Before each event,
 * getLogger starts the SDK if it is not yet initialized, reading the app id through
 * GoSellApplication.getInstance. Because of that, the application must already be created when the
 * first event is logged.
 */
package com.renrato.gosell.fb_retargeting;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;

/**
 * Sends the shop's retargeting events (checkout started, search) to Facebook's app events, under
 * the app id of R.string.facebook_app_id. The SDK is started on the first event.
 */
public class FacebookRetargeting {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static FacebookRetargeting instance;

    /**
     * Synchronized, so two threads calling at the same moment still create only one instance.
     */
    public static synchronized FacebookRetargeting getInstance() {
        if (instance == null) {
            instance = new FacebookRetargeting();
        }
        return instance;
    }

    /**
     * contentData is the JSON array of the checked-out lines; price the cart total.
     */
    public void logInitiatedCheckoutEvent(Context context, String orderId, String contentType, String contentData,
                                          int numItems, boolean paymentInfoAvailable, String currency, double price) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, orderId);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData);
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numItems);
        // The parameter is stored as an int, true as 1 and false as 0.
        params.putInt(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, paymentInfoAvailable ? 1 : 0);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        // The price is passed as the event's value to sum, separately from the currency placed in
        // params.
        getLogger(context).logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, price, params);
    }

    public void logSearchedEvent(Context context, String contentType, String searchString, boolean success) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        params.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchString);
        params.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, success ? 1 : 0);
        // This event is logged without a value to sum, so only the parameters travel with it.
        getLogger(context).logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, params);
    }

    private AppEventsLogger getLogger(Context context) {
        // Checked on every event, but the SDK is initialized only the first time this is reached.
        if (!FacebookSdk.isInitialized()) {
            GoSellApplication app = GoSellApplication.getInstance();
            // The app id has to be set before sdkInitialize, which is why this line comes first.
            FacebookSdk.setApplicationId(app.getString(R.string.facebook_app_id));
            // Initialized with the application rather than the context passed in, so the SDK holds
            // no reference to an activity.
            FacebookSdk.sdkInitialize(app);
        }
        // A new logger is built for each event, using the caller's context.
        return AppEventsLogger.newLogger(context);
    }
}
