/*
 * Handles the broadcast fired when a notification is tapped, reading a HashMap of notification
 * fields from the "NotificationData" extra and deciding where to go. The keys are checked in a
 * fixed order: data_link_to, then bookingId, then liveId, then the type/value pair through
 * redirectActivity. In each case, when AppUtils.isAppForeclosed reports false the tap is routed
 * directly through the redirect center, EventBus or a started activity; otherwise
 * SplashScreenActivity is started with the payload, or with just the live id for live streams.
 * getTermModelByID supports redirectActivity by finding a category in a cached list.
 */
package com.renrato.gosell.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.category_details.MarketCategoryLevel2Activity;
import com.renrato.gosell.ui.general.event.NotificationOpenMainEvent;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.live.event.OpenLiveStreamEvent;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;
import com.renrato.gosell.ui.modules.tabs.home.MainTabHomeFragment;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HandlerClickNotification extends BroadcastReceiver {
    public static final String Key_NotificationId = "notificationId";
    public static final String Key_OrderId = "orderId";
    public static final String Key_LiveId = "liveId";
    private final String Key_Title = "title";
    private final String Key_Message = "message";
    private static final String Key_CategoryType = "categoryType";
    private static final String Key_Type = "type";
    private static final String Key_Value = "value";

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no extras at all the tap is ignored.
        Bundle extras = intent.getExtras();
        if (null != extras) {
            // If the extra is absent, data_in is null and control reaches the final else, where
            // redirectActivity yields MainActivity.
            Map<String, String> data_in = (HashMap<String, String>) extras.getSerializable("NotificationData");
            // The order matters: a payload with both data_link_to and bookingId is routed by the
            // link.
            if (data_in != null && data_in.containsKey("data_link_to")) {
                if (!AppUtils.isAppForeclosed(GoSellApplication.getInstance())) {
                    GoSellActionRedirectCenter.getInstance(GoSellApplication.getInstance())
                            .clickWithDestination(data_in.get(Key_Title),
                                    data_in.get("data_link_to"),
                                    data_in.get("data_link_to_value"));
                } else {
                    Intent newIntent = new Intent(context, SplashScreenActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                    // Activity.
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Cast back to HashMap so the Serializable overload of putExtra is chosen.
                    newIntent.putExtra("NotificationData", (HashMap<String, String>) data_in);
                    context.startActivity(newIntent);
                }

            } else if (data_in != null && data_in.containsKey("bookingId")) {
                if (!AppUtils.isAppForeclosed(GoSellApplication.getInstance())) {
                    GoSellActionRedirectCenter.getInstance(context)
                            .clickWithDestination(data_in.get(Key_Title),
                                    GoSellActionRedirectCenter.DESTINATION_BOOKING,
                                    data_in.get("bookingId"));
                } else {
                    Intent newIntent = new Intent(context, SplashScreenActivity.class);
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    newIntent.putExtra("NotificationData", (HashMap<String, String>) data_in);
                    context.startActivity(newIntent);
                }
            } else if (data_in != null && data_in.containsKey(Key_LiveId)) {
                if (!AppUtils.isAppForeclosed(GoSellApplication.getInstance())) {
                    EventBus.getDefault().post(new OpenLiveStreamEvent(data_in.get(Key_LiveId)));
                } else {
                    Intent newIntent = new Intent(context, SplashScreenActivity.class);
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only the live id is handed to the splash screen, not the whole payload.
                    newIntent.putExtra("OPEN_LIVE_STREAM", data_in.get(Key_LiveId));
                    context.startActivity(newIntent);
                }
            } else {
                if (!AppUtils.isAppForeclosed(GoSellApplication.getInstance())) {
                    Intent newintent = redirectActivity(data_in, context);
                    // setFlags replaces any flags on the returned Intent; redirectActivity sets
                    // none.
                    newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(newintent);
                } else {
                    Intent newIntent = new Intent(context, SplashScreenActivity.class);
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    newIntent.putExtra("NotificationData", (HashMap<String, String>) data_in);
                    context.startActivity(newIntent);
                }
            }
        }
    }

    /**
     * Maps the payload's type to an Intent, comparing case-insensitively. CATEGORY and order types
     * get their own screens. HOME_PRODUCT and HOME_DEAL post an event and then fall through to
     * MainActivity, as unknown types and a tap without a payload do.
     */
    public static Intent redirectActivity(Map<String, String> data_in, Context context) {
        if (data_in == null) {
            return new Intent(context, MainActivity.class);
        }
        // id stays 0 when value is missing or not a number, since Long.parseLong throws
        // NumberFormatException for null too; "12" gives 12, "abc" gives 0.
        long id = 0;
        String type = data_in.get(Key_Type);
        try {
            id = Long.parseLong(data_in.get(Key_Value));
        } catch (NumberFormatException nfe) {

        }
        // DEAL is the default; a given categoryType must match an enum constant name exactly, case
        // included, unlike the type checks below, or valueOf throws IllegalArgumentException.
        MainTabHomeFragment.MarketType marketType = MainTabHomeFragment.MarketType.DEAL;
        if (!StringUtils.isEmpty(data_in.get(Key_CategoryType))) {
            marketType = MainTabHomeFragment.MarketType.valueOf(data_in.get(Key_CategoryType));
        }
        if ("CATEGORY".equalsIgnoreCase(type)) {
            Intent intent = new Intent(context, MarketCategoryLevel2Activity.class);
            // The term can be null when the list is not cached or holds no matching id.
            intent.putExtra("TERM_MODEL_ITEM_SELECTED", getTermModelByID(marketType, id));
            intent.putExtra("ENUM_MARKET_CATEGORY_TYPE", MainTabHomeFragment.CategoryType.PRODUCT);
            intent.putExtra("ENUM_MARKET_TYPE", marketType);
            return intent;
        } else if ("HOME_PRODUCT".equalsIgnoreCase(type)) {
            // The event is posted right here, before onReceive starts the MainActivity intent
            // returned at the end.
            NotificationOpenMainEvent openMainEvent = new NotificationOpenMainEvent();
            openMainEvent.setType("HOME_PRODUCT");
            EventBus.getDefault().post(openMainEvent);
        } else if ("HOME_DEAL".equalsIgnoreCase(type)) {
            NotificationOpenMainEvent openMainEvent = new NotificationOpenMainEvent();
            openMainEvent.setType("HOME_DEAL");
            EventBus.getDefault().post(openMainEvent);
        } else if ("NOTI_ORDER_NEW".equalsIgnoreCase(type) ||
                "NOTI_ORDER_REJECTED_BY_SELLER".equalsIgnoreCase(type) ||
                "NOTI_ORDER_REJECTED_BY_SYSTEM".equalsIgnoreCase(type) ||
                "NOTI_ORDER_REJECTED_ORDER_ABANDON".equalsIgnoreCase(type) ||
                "NOTI_ORDER_SHIPPED".equalsIgnoreCase(type) ||
                "NOTI_ORDER_SHIPPING".equalsIgnoreCase(type) ||
                "NOTI_ORDER_SUCCESS_VOUCHER".equalsIgnoreCase(type) ||
                "NOTI_ORDER_SUCCESS_GENERAL".equalsIgnoreCase(type) ||
                "NOTI_ORDER_CANCEL".equalsIgnoreCase(type) ||
                "NOTI_ORDER_SELLER_CONFIRM".equalsIgnoreCase(type)||
                "NOTI_ORDER_DELIVERED_GENERAL".equalsIgnoreCase(type)||
                "NOTI_ORDER_REJECTED_3PL_NO_SHIPPER".equalsIgnoreCase(type)||
                "NOTI_ORDER_REJECTED_3PL_CANT_DELIVER".equalsIgnoreCase(type)||
                "NOTI_ORDER_REJECTED_3PL_CANT_PICK".equalsIgnoreCase(type))  {
            String orderID = "0";
            try {
                // Map.get returns null rather than throwing, so a payload without orderId yields a
                // null OrderId, not "0".
                orderID = data_in.get(Key_OrderId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The detail screen receives a nested bundle under "OrderInfo" with OrderId and
            // NotificationId strings.
            Bundle bundleData = new Bundle();
            bundleData.putString("OrderId", orderID);
            bundleData.putString("NotificationId", data_in.get(Key_NotificationId));
            Intent intent = new Intent(context, OrderHistoryDetailActivity.class);
            intent.putExtra("OrderInfo", bundleData);
            return intent;
        }
        return new Intent(context, MainActivity.class);
    }

    private static TermModel getTermModelByID(MainTabHomeFragment.MarketType marketType, long id) {
        // Only PRODUCT selects the product cache key; every other market type, including the DEAL
        // default, uses the deal key.
        String markets_list_level_2 = MainTabHomeFragment.MarketType.PRODUCT.equals(marketType)
                ? "MarketCategoryLV2_Product"
                : "MarketCategoryLV2_Deal";
        // Holder so the callback can hand the cached list back to this method
        final Object[] termModelsHolder = new Object[1];
        // When nothing is cached under the key, no lookup runs and the method returns null.
        if (GoSellCacheHelper.getMarketCache().isCachedOnSP(markets_list_level_2)) {
            GoSellCacheHelper.getMarketCache().getArrayFromSharePreference(markets_list_level_2, TermModel.class).subscribe(new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object termModelList) {
                    termModelsHolder[0] = termModelList;
                }

                @Override
                public void onError(Throwable e) {
                    termModelsHolder[0] = null;
                }
            });
        }
        // The holder is read directly after subscribe, so a result is seen only if the Single
        // delivered it during the subscribe call.
        List termModels = (List) termModelsHolder[0];
        if (termModels != null) {
            for (int i = 0; i < termModels.size(); i++) {
                // Linear scan returning the first match; an id of 0 from an unparsable value
                // matches only a term whose id is 0.
                if (((TermModel) termModels.get(i)).getId() == id) {
                    return (TermModel) termModels.get(i);
                }
            }
        }
        return null;
    }
}
