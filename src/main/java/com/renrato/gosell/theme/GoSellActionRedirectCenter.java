/*
 * Turns a destination type and value into navigation to the matching screen. clickWithDestination
 * checks and parses the value, then hands it to one private opener per type. Each opener builds an
 * Intent for its screen, adds the extras that screen reads, and starts it through the bound
 * BaseActivity's animated opener or, failing that, through the fallback context in a new task.
 * Both hosts live on the shared static instance, so a screen must bind itself through getInstance
 * before navigating, and with no host bound the openers start nothing.
 */
package com.renrato.gosell.theme;

import android.content.Context;
import android.content.Intent;

import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.booking.service_history.service_history_detail.ServiceBookingHistoryDetailActivity;
import com.renrato.gosell.ui.modules.flash_sale.FlashSaleCampaignActivity;
import com.renrato.gosell.ui.modules.product.MenuCollectionProductActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

/**
 * Process-wide singleton. Each getInstance call rebinds the host used for navigation, and a host
 * screen is let go of when it is destroyed. Every open method prefers mBaseActivity and falls
 * back to context.
 */
public class GoSellActionRedirectCenter {
    /**
     * Created on the first getInstance call and kept for the life of the process; release never
     * clears it, only its activity reference.
     */
    private static GoSellActionRedirectCenter instance;
    /**
     * Destination type strings matched by clickWithDestination; any other type string matches no
     * case and is ignored.
     */
    public static final String DESTINATION_PRODUCT = "PRODUCT";
    public static final String DESTINATION_COLLECTION = "COLLECTION";
    public static final String DESTINATION_PAGE = "PAGE";
    public static final String DESTINATION_URL = "URL";
    public static final String DESTINATION_FLASH_SALE = "FLASH_SALE";
    public static final String DESTINATION_SERVICE = "SERVICE";
    public static final String DESTINATION_BOOKING = "BOOKING";

    /**
     * Fallback host, set only by getInstance(Context) with a non-BaseActivity argument; neither
     * release nor getInstance(BaseActivity) clears it, so once set it stays in use whenever no
     * activity is bound.
     */
    private Context context;
    private BaseActivity mBaseActivity;

    /**
     * Replaces any previously bound activity, even with null, and leaves the fallback context
     * untouched.
     */
    public static GoSellActionRedirectCenter getInstance(BaseActivity baseActivity) {
        if (instance == null) {
            instance = new GoSellActionRedirectCenter();
        }
        instance.mBaseActivity = baseActivity;
        return instance;
    }

    /**
     * A BaseActivity argument is bound as the preferred host; any other value, null included,
     * overwrites the fallback context instead.
     */
    public static GoSellActionRedirectCenter getInstance(Context context) {
        if (instance == null) {
            instance = new GoSellActionRedirectCenter();
        }
        if (context instanceof BaseActivity) {
            instance.mBaseActivity = (BaseActivity) context;
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Called by a screen as it is destroyed: the singleton no longer holds or navigates through it.
     */
    public static void release(BaseActivity baseActivity) {
        // The identity check keeps an older screen being destroyed from unbinding a newer one:
        // bind A, then B, then release A, and B stays bound.
        if (instance != null && instance.mBaseActivity == baseActivity) {
            instance.mBaseActivity = null;
        }
    }

    public void navigateToDestination(String shopId) {
    }

    /**
     * Only an itemType of exactly SERVICE goes to the service screen; anything else, a null
     * itemType included, goes to the product screen. A product with id 42 and itemType SERVICE
     * becomes clickWithDestination(name, SERVICE, "42") and opens service 42.
     */
    public void openProductOrServiceDetail(GSProductModel product){
        if (product == null){
            return;
        }
        String itemType = product.getItemType();
        if ("SERVICE".equals(itemType)){
            clickWithDestination(product.getName(), DESTINATION_SERVICE, String.valueOf(product.getId()));
        } else {
            clickWithDestination(product.getName(), GoSellActionRedirectCenter.DESTINATION_PRODUCT, String.valueOf(product.getId()));
        }
    }

    public void clickWithDestination(String title, String destinationType, String destinationValue) {
        LogUtils.d(String.format("clickWithDestination -> title: %s | destinationType: %s | destinationValue: %s",
                title, destinationType, destinationValue));
        // A null or empty value stops here, before any parsing or navigation.
        if (StringUtils.isEmpty(destinationValue)) {
            return;
        }
        // destinationType must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch (destinationType) {
            case GoSellActionRedirectCenter.DESTINATION_PRODUCT: {
                // Value is either "itemId" or "itemId-variationId"
                long itemId = -1;
                long variationId = -1;
                try {
                    // "123-456" gives item 123 and variation 456, and "123" gives item 123 with
                    // variation -1. "123-abc" sets item 123, fails on the variation, and the
                    // caught exception leaves variation -1. "-5" splits into "" and "5", and
                    // parsing "" throws, so itemId stays -1.
                    if (destinationValue.contains("-")) {
                        String[] split = destinationValue.split("-");
                        // A value made only of dashes, such as "-", splits to an empty array
                        // because trailing empty strings are dropped, so the length check leaves
                        // itemId at -1.
                        itemId = split.length > 0 ? Long.valueOf(split[0]) : -1;
                        if (split.length > 1) {
                            variationId = Long.valueOf(split[1]);
                        }
                    } else {
                        itemId = Long.valueOf(destinationValue);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
                // Only a positive item id opens the screen; parse failures, zero and negative ids
                // end here with nothing opened.
                if (itemId > 0) {
                    openProductDetail(itemId, variationId);
                }
                break;
            }
            case GoSellActionRedirectCenter.DESTINATION_COLLECTION:
                try {
                    // A non-numeric value throws NumberFormatException here and is only logged, so
                    // no screen opens.
                    openProductsActivityWithoutMenuCollection(title, Long.valueOf(destinationValue));
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
                break;
            case GoSellActionRedirectCenter.DESTINATION_PAGE:
                // Page and URL values are passed on as strings without parsing.
                openPage(title, destinationValue);
                break;
            case GoSellActionRedirectCenter.DESTINATION_URL:
                openWebPage(title, destinationValue);
                break;
            case GoSellActionRedirectCenter.DESTINATION_FLASH_SALE:
                // The value reaches the flash sale screen unparsed, as its SELECTED_DATE extra.
                openFlashSalePage(destinationValue);
                break;
            case GoSellActionRedirectCenter.DESTINATION_SERVICE:
                try {
                    // Service and booking ids are parsed like collection ids; a bad value is
                    // logged and nothing opens.
                    openServiceDetail(Long.valueOf(destinationValue));
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
                break;
            case GoSellActionRedirectCenter.DESTINATION_BOOKING:
                try {
                    openBookingDetail(Long.valueOf(destinationValue));
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
                break;
        }
    }

    /**
     * Puts the same extras as openPage and differs only in the action_when_open value,
     * ACTION_OPEN_URL instead of ACTION_OPEN_PAGE.
     */
    private void openWebPage(String title, String destinationValue) {
        if (destinationValue != null && destinationValue.length() > 0) {
            // With neither host bound there is nothing to start an activity from, so the request
            // is dropped.
            if (mBaseActivity == null && context == null) {
                return;
            }
            Intent intent = null;
            if (mBaseActivity != null) {
                intent = new Intent(mBaseActivity, GeneralFragmentContainerActivity.class);
            } else {
                intent = new Intent(context, GeneralFragmentContainerActivity.class);
            }
            intent.putExtra("data_pa", destinationValue);
            intent.putExtra("data_pa_title", title);
            intent.putExtra("action_when_open", GeneralFragmentContainerActivity.ACTION_OPEN_URL);
            if (mBaseActivity != null) {
                mBaseActivity.openOtherActivityWithAnimation(intent);
            } else {
                // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK
                // or Android throws; setFlags also replaces any flags the Intent already had.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    private void openPage(String title, String destinationValue) {
        if (destinationValue != null && destinationValue.length() > 0) {
            if (mBaseActivity == null && context == null) {
                return;
            }
            Intent intent = null;
            if (mBaseActivity != null) {
                intent = new Intent(mBaseActivity, GeneralFragmentContainerActivity.class);
            } else {
                intent = new Intent(context, GeneralFragmentContainerActivity.class);
            }
            intent.putExtra("data_pa", destinationValue);
            intent.putExtra("data_pa_title", title);
            intent.putExtra("action_when_open", GeneralFragmentContainerActivity.ACTION_OPEN_PAGE);
            if (mBaseActivity != null) {
                mBaseActivity.openOtherActivityWithAnimation(intent);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    private void openProductDetail(long itemId, long variationId) {
        if (mBaseActivity == null && context == null) {
            return;
        }
        Intent intent = null;
        if (mBaseActivity != null) {
            intent = new Intent(mBaseActivity, ItemDetailsActivity.class);
            // From holds the caller's getClass().toString(), that is "class " followed by its full
            // name, and is not set when starting from the fallback context.
            intent.putExtra("From", mBaseActivity.getClass().toString());
        } else {
            intent = new Intent(context, ItemDetailsActivity.class);
        }
        intent.putExtra("Detail_ItemId", itemId);
        // The variation extra is added only for a positive id, so the detail screen finds no key
        // rather than -1 when no variation was given.
        if (variationId > 0) {
            intent.putExtra("Detail_VariationModeId", variationId);
        }

        if (mBaseActivity != null) {
            mBaseActivity.openOtherActivityWithAnimation(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    private void openServiceDetail(long itemId) {
        if (mBaseActivity == null && context == null) {
            return;
        }
        Intent intent = null;
        if (mBaseActivity != null) {
            intent = new Intent(mBaseActivity, ServiceDetailActivity.class);
            intent.putExtra("From", mBaseActivity.getClass().toString());
        } else {
            intent = new Intent(context, ServiceDetailActivity.class);
        }
        // Uses the same Detail_ItemId key as the product screen but never adds a variation.
        intent.putExtra("Detail_ItemId", itemId);

        if (mBaseActivity != null) {
            mBaseActivity.openOtherActivityWithAnimation(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    private void openProductsActivityWithoutMenuCollection(String title, long destinationId) {
        if (mBaseActivity == null && context == null) {
            return;
        }
        Intent intent = null;
        if (mBaseActivity != null) {
            intent = new Intent(mBaseActivity, MenuCollectionProductActivity.class);
        } else {
            intent = new Intent(context, MenuCollectionProductActivity.class);
        }
        // The collection screen receives a menu item built here from the collection id and title,
        // along with HideFilterMenu set to true.
        CollapsibleMenuItem menuItem = new CollapsibleMenuItem();
        menuItem.setCollectionId(destinationId);
        menuItem.setName(title);
        intent.putExtra("HideFilterMenu", true);
        intent.putExtra("SELECTED_MENU", menuItem);
        if (mBaseActivity != null) {
            mBaseActivity.openOtherActivityWithAnimation(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void openBookingDetail(long itemId) {
        if (mBaseActivity == null && context == null) {
            return;
        }
        Intent intent = null;
        if (mBaseActivity != null) {
            intent = new Intent(mBaseActivity, ServiceBookingHistoryDetailActivity.class);
        } else {
            intent = new Intent(context, ServiceBookingHistoryDetailActivity.class);
        }
        // The booking id travels as a long under BOOKING_ID.
        intent.putExtra("BOOKING_ID", itemId);
        if (mBaseActivity != null) {
            mBaseActivity.openOtherActivityWithAnimation(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The value is not checked here, because clickWithDestination has already rejected a null or
     * empty one.
     */
    private void openFlashSalePage(String destinationValue) {
        if (mBaseActivity == null && context == null) {
            return;
        }
        Intent intent = null;
        if (mBaseActivity != null) {
            intent = new Intent(mBaseActivity, FlashSaleCampaignActivity.class);
        } else {
            intent = new Intent(context, FlashSaleCampaignActivity.class);
        }
        intent.putExtra("SELECTED_DATE", destinationValue);
        if (mBaseActivity != null) {
            mBaseActivity.openOtherActivityWithAnimation(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
