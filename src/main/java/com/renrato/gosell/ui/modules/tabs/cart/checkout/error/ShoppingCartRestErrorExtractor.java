/*
 * Turns a checkout RestError, whose message holds a JSON body, into a list of CheckoutError
 * objects, and in some cases rewrites that message for display. The constructor parses straight
 * away, so the list is complete once construction returns. extract reads the top-level message
 * key. It then handles either a whole-order error with a nested itemErrors array or a single item
 * error. In both cases it passes each message key and params object to extractErrorItem, which
 * builds the matching subclass. A parse failure in extract replaces the message with a generic
 * localized string, while a failure inside extractErrorItem skips only that entry.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.error;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartRestErrorExtractor {

    /**
     * Message keys sent in the JSON "message" field. They are compared with equals, so a match
     * must be exact and case-sensitive.
     */
    public final String MESSAGE_ERROR_VALIDATION = "error.validation";
    public final String MESSAGE_ERROR_ORDER_CHECKOUT = "error.order.checkout";
    public final String MESSAGE_ERROR_STORE_NOT_FOUND = "error.store.notFound";
    public final String MESSAGE_ERROR_ITEM_OUT_OF_STOCK = "error.item.outOfStock";
    public final String MESSAGE_ERROR_ITEM_DELETED = "error.item.deleted";
    public final String MESSAGE_ERROR_ITEM_EXPIRED = "error.item.expired";
    public final String MESSAGE_ERROR_ITEM_NOT_FOUND = "error.item.notFound";
    public final String MESSAGE_ERROR_ITEM_NO_DIMENSION = "error.item.invalidDimension";
    public final String MESSAGE_ERROR_ITEM_FLASH_SALE_EXCEED_STOCK = "error.item.exceedStock";
    public final String MESSAGE_ERROR_ITEM_FLASH_SALE_EXCEED_PURCHASE_LIMIT_STOCK = "error.item.exceedPurchaseLimitStock";
    public final String MESSAGE_ERROR_ITEM_FLASH_SALE_BRANCH_INACTIVE = "error.accessDenied.branch.inactive";
    public final String MESSAGE_ERROR_QUANTITY_INVALID = "error.shopCartItem.quantity.invalid";
    public final String MESSAGE_ERROR_NO_DIMENSION = "error.order.checkout.noDimension";
    public final String MESSAGE_ERROR_PRICE_CHANGE = "error.order.flashSale.priceChange";
    public final String MESSAGE_ERROR_ITEM_BOOKING_TIME_EXPIRED = "error.item.bookingTime.after";

    /**
     * Keys read from the top-level JSON body and from each nested params object.
     */
    public final String FIELD_MESSAGE = "message";
    public final String FIELD_PARAMS = "params";
    public final String FIELD_ITEM_ERRORS = "itemErrors";
    public final String FIELD_ITEM_ID = "itemId";
    public final String FIELD_MODEL_ID = "modelId";
    public final String FIELD_BRANCH_ID = "branchId";
    public final String FIELD_BOOKING_DATE = "bookingDate";
    public final String FIELD_DELETED = "deleted";
    public final String FIELD_START_DATE = "startDate";
    public final String FIELD_END_DATE = "endDate";
    public final String FIELD_ID = "id";
    public final String FIELD_NOW = "now";

    public final String FIELD_QUANTITY = "quantity";
    public final String FIELD_MIN_QUANTITY = "minQuantity";
    public final String FIELD_MAX_QUANTITY = "maxQuantity";
    public final String FIELD_REMAINING_QUANTITY = "remainingQuantity";

    public final String FIELD_FLASH_SALE_REMAINING_STOCK = "remainingStock";
    public final String FIELD_FLASH_SALE_PURCHASE_LIMIT_STOCK = "purchaseLimitStock";

    /**
     * Filled only during construction and returned as the live list by getCheckoutErrors.
     */
    private final List<CheckoutError> checkoutErrors = new ArrayList<>();
    private RestError restError;

    /**
     * The RestError is kept by reference, so any setMessage done during extract also changes the
     * caller's object.
     */
    public ShoppingCartRestErrorExtractor(RestError restError) {
        this.restError = restError;
        extract();
    }

    public RestError getRestError() {
        return restError;
    }

    private void extract() {
        if (restError != null) {
            try {
                // Throws if the message is not JSON, and the catch below then replaces it with the
                // generic string. With a null RestError nothing runs and the list stays empty.
                JSONObject json = new JSONObject(restError.getMessage());
                String message = json.optString(FIELD_MESSAGE);

                // An empty or absent message key leaves the RestError untouched and produces no
                // errors.
                if (StringUtils.isEmpty(message)) {
                    return;
                }

                // Replaces the whole JSON text with the bare key, which lets callers compare the
                // message to MESSAGE_ERROR_PRICE_CHANGE directly.
                if (MESSAGE_ERROR_PRICE_CHANGE.equals(message)){
                    restError.setMessage(MESSAGE_ERROR_PRICE_CHANGE);
                } else if (MESSAGE_ERROR_ORDER_CHECKOUT.equals(message) || MESSAGE_ERROR_NO_DIMENSION.equals(message)) {
                    // For the no-dimension case the message is localized and a toast is shown
                    // before the items are parsed. A later parse failure would still overwrite
                    // that message with the generic one.
                    if (MESSAGE_ERROR_NO_DIMENSION.equals(message)){
                        restError.setMessage(AppUtils.getString(R.string.shopping_cart_checkout_error_no_dimension));
                        GoSellToast.longMessage(R.string.shopping_cart_checkout_error_no_dimension);
                    }

                    // getJSONObject throws when params is missing, so an order-level error without
                    // params ends in the generic-message catch.
                    JSONObject params = json.getJSONObject(FIELD_PARAMS);
                    if (params != null) {
                        if (params.has(FIELD_ITEM_ERRORS)) {
                            JSONArray itemErrors = params.getJSONArray(FIELD_ITEM_ERRORS);
                            if (itemErrors != null) {
                                for (int i = 0; i < itemErrors.length(); i++) {
                                    // An entry without a message is skipped. An entry that has a
                                    // message but no params throws before extractErrorItem is
                                    // called. That aborts the loop through the outer catch, but
                                    // errors added from earlier entries are kept.
                                    if (itemErrors.getJSONObject(i).has(FIELD_MESSAGE)) {
                                        extractErrorItem(itemErrors.getJSONObject(i).optString(FIELD_MESSAGE), itemErrors.getJSONObject(i).getJSONObject(FIELD_PARAMS));
                                    }
                                }
                            }
                        }
                    }

                } else {
                    if (json.has(FIELD_MESSAGE)) {
                        String msg = json.optString(FIELD_MESSAGE);
                        // This is a substring test. For example, "error.item.notFound" goes to
                        // extractErrorItem, but a key that matches none of its branches adds
                        // nothing and leaves the raw JSON as the message. Plain text without
                        // "error." becomes the message itself.
                        if (msg.contains("error.")) {
                            extractErrorItem(msg, json.getJSONObject(FIELD_PARAMS));
                        } else {
                            restError.setMessage(message);
                        }
                    } else if(MESSAGE_ERROR_VALIDATION.equals(message)) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                restError.setMessage(AppUtils.getString(R.string.error_toast_something_went_wrong));
            }
        }
    }

    /**
     * Builds at most one CheckoutError from a message key and its params, and appends it to
     * checkoutErrors. For example, "error.item.outOfStock" with {itemId:5, modelId:7, branchId:1,
     * remainingQuantity:2, quantity:3} adds CheckoutErrorItemOutOfStock(1, 5, 7, 2, 3).
     */
    private void extractErrorItem(String message, JSONObject params) {
        try {
            // An id key that is absent gives -1. An id key that is present but not numeric gives 0
            // through optLong.
            long itemId = params.has(FIELD_ITEM_ID) ? params.optLong(FIELD_ITEM_ID) : -1;
            long modelId = params.has(FIELD_MODEL_ID) ? params.optLong(FIELD_MODEL_ID) : -1;
            long branchId = params.has(FIELD_BRANCH_ID) ? params.optLong(FIELD_BRANCH_ID) : -1;
            // An absent booking date becomes an empty string rather than null.
            String date = params.has(FIELD_BOOKING_DATE) ? params.optString(FIELD_BOOKING_DATE) : "";


            if (MESSAGE_ERROR_ITEM_BOOKING_TIME_EXPIRED.equals(message)) {
                checkoutErrors.add(new CheckoutErrorItemBookingExpired(branchId, itemId, modelId, date));
            } else if (MESSAGE_ERROR_ITEM_OUT_OF_STOCK.equals(message)) {
                long remainingQuantity = params.has(FIELD_REMAINING_QUANTITY) ? params.optLong(FIELD_REMAINING_QUANTITY) : 0;
                long quantity  = params.has(FIELD_QUANTITY) ? params.optLong(FIELD_QUANTITY) : 0;
                checkoutErrors.add(new CheckoutErrorItemOutOfStock(branchId, itemId, modelId, remainingQuantity, quantity));
            } else if (MESSAGE_ERROR_ITEM_DELETED.equals(message)) {
                // getBoolean throws if the value is neither a boolean nor "true" or "false". The
                // catch then drops this entry.
                boolean deleted = params.has(FIELD_DELETED) ? params.getBoolean(FIELD_DELETED) : false;
                checkoutErrors.add(new CheckoutErrorItemDeleted(branchId, itemId, modelId, deleted));
            } else if (MESSAGE_ERROR_ITEM_EXPIRED.equals(message)) {
                String start = params.has(FIELD_START_DATE) ? params.optString(FIELD_START_DATE) : "";
                String end = params.has(FIELD_END_DATE) ? params.optString(FIELD_END_DATE) : "";
                String now = params.has(FIELD_NOW) ? params.optString(FIELD_NOW) : "";
                checkoutErrors.add(new CheckoutErrorItemExpireDate(branchId, itemId, modelId, start, end, now));
            } else if (MESSAGE_ERROR_ITEM_NOT_FOUND.equals(message)) {
                checkoutErrors.add(new CheckoutErrorItemNotFound(branchId, itemId, modelId));
            } else if (MESSAGE_ERROR_QUANTITY_INVALID.equals(message)) {
                long min = params.has(FIELD_MIN_QUANTITY) ? params.optLong(FIELD_MIN_QUANTITY) : 0;
                long max = params.has(FIELD_MAX_QUANTITY) ? params.optLong(FIELD_MAX_QUANTITY) : 0;
                long quantity = params.has(FIELD_QUANTITY) ? params.optLong(FIELD_QUANTITY) : 0;
                checkoutErrors.add(new CheckoutErrorItemQuantityInvalid(branchId, itemId, modelId, quantity, min, max));
            } else if (MESSAGE_ERROR_STORE_NOT_FOUND.equals(message)) {
                // The store id is read from "id" and passed in the modelId position of the
                // constructor.
                long id = params.has(FIELD_ID) ? params.getLong(FIELD_ID) : -1;
                checkoutErrors.add(new CheckoutErrorStoreNotFound(branchId, itemId, id));
            } else if (MESSAGE_ERROR_ITEM_NO_DIMENSION.equals(message)) {
                checkoutErrors.add(new CheckoutErrorItemNoDimension(branchId, itemId, modelId));
            } else if (MESSAGE_ERROR_ITEM_FLASH_SALE_EXCEED_STOCK.equals(message)) {
                // Unlike the other numeric fields this one has no default. If it is missing, a
                // JSONException is thrown and this entry is skipped.
                long remainingStock = params.getLong(FIELD_FLASH_SALE_REMAINING_STOCK);
                checkoutErrors.add(new CheckoutErrorItemFlashSaleExceedStock(branchId, itemId, modelId, remainingStock));
            } else if (MESSAGE_ERROR_ITEM_FLASH_SALE_EXCEED_PURCHASE_LIMIT_STOCK.equals(message)) {
                long purchaseLimitStock = params.getLong(FIELD_FLASH_SALE_PURCHASE_LIMIT_STOCK);
                checkoutErrors.add(new CheckoutErrorItemFlashSaleExceedPurchaseLimitStock(branchId, itemId, modelId, purchaseLimitStock));
            } else if (MESSAGE_ERROR_ITEM_FLASH_SALE_BRANCH_INACTIVE.equals(message)) {
                checkoutErrors.add(new CheckoutErrorItemFlashSaleBranchInactive(branchId, itemId, modelId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the internal list itself, so changes made by a caller are visible to anyone else
     * holding this extractor.
     */
    public List<CheckoutError> getCheckoutErrors() {
        return checkoutErrors;
    }
}
