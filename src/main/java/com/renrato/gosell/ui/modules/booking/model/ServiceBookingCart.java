/*
 * Keeps the service booking cart: the line items, which of them are selected, which are flagged as
 * errors, and any coupon and wholesale discounts applied to them. Selection and error maps are
 * keyed by a cart line's own id, not its item id, and store that id again as the value, so they
 * act as sets. Coupons and wholesale discounts are attached to lines by matching item id, model or
 * variation id and booking date. Totals and the request lists built from the cart cover only
 * selected lines, except that wholesale discounts are applied from the whole list.
 */
package com.renrato.gosell.ui.modules.booking.model;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceBookingCart {

    /**
     * Every line in the service cart; setServiceCartItems refills this same list object instead of
     * replacing it.
     */
    private List<ShoppingCartItem> serviceCartItems = new ArrayList<>(); // checking service cart
    private Map<Long, Long> selectedServiceCartItems = new HashMap<>(); // selected service cart
    /**
     * Can be set to null by clearWholesaleItem, which is why the total methods check for null
     * before reading it.
     */
    private List<WholesaleItem> serviceWholesaleItems = new ArrayList<>();

    private MyShoppingCartModel myShoppingCart;
    private CheckCouponResponseModel coupon;
    /**
     * Lines flagged by addErrorServiceCartItem; selectAllServices skips them.
     */
    private Map<Long, Long> errorServiceCartItems = new HashMap<>();

    /**
     * Sums each selected line as price times quantity minus its coupon promo amount, floored at 0
     * per line, then subtracts every wholesale discount and floors the result at 0. Example: 100×2
     * with coupon 50 gives 150, 30×1 with coupon 40 gives 0, and a wholesale discount of 20 brings
     * the total to 130.
     */
    public double getTotalPrice() {
        double totalMoney = 0d;

        for (ShoppingCartItem serviceItem : serviceCartItems) {
            if (selectedServiceCartItems.containsKey(serviceItem.getId())) {
                double price = serviceItem.getPrice() * serviceItem.getQuantity();

                if (serviceItem.getCoupon() != null) {
                    price = price - serviceItem.getCoupon().getPromoAmount();
                }

                if (price < 0) {
                    price = 0;
                }
                totalMoney += price;
            }
        }

        // Wholesale discounts are subtracted from the list as a whole, not per selected line.
        if (serviceWholesaleItems != null && serviceWholesaleItems.size() > 0) {

            for (WholesaleItem wholesaleItem : serviceWholesaleItems) {
                totalMoney -= wholesaleItem.getDiscountAmount();
            }
        }

        return totalMoney<0?0:totalMoney;
    }

    /**
     * Adds the full coupon promo amount of each selected line and every wholesale discount. With
     * nothing selected it returns 0 even when wholesale discounts are present.
     */
    public double getTotalDiscount() {
        double discountPrice = 0d;
        if (selectedServiceCartItems.size() > 0) {

            for (ShoppingCartItem item : serviceCartItems) {
                if (selectedServiceCartItems.containsKey(item.getId())) {
                    if (item.getCoupon() != null) {
                        discountPrice += item.getCoupon().getPromoAmount();
                    }
                }
            }

            if (serviceWholesaleItems != null && serviceWholesaleItems.size() > 0) {
                for (WholesaleItem wholesaleItem : serviceWholesaleItems) {
                    discountPrice += wholesaleItem.getDiscountAmount();
                }
            }

        }

        return discountPrice;
    }


    /**
     * Replaces the contents in place, so references from getServiceCartItems stay valid; the
     * selection and error maps are left as they are.
     */
    public void setServiceCartItems(List<ShoppingCartItem> productsCartItems) {
        if (serviceCartItems.size() > 0) serviceCartItems.clear();
        this.serviceCartItems.addAll(productsCartItems);
    }

    /**
     * Returns the cart ids of selected lines in cart order; selected ids with no matching line are
     * left out.
     */
    public List<Long> getCheckingCouponServiceCartItems() {
        List<Long> cartItems = new ArrayList<>();
        for (ShoppingCartItem item : serviceCartItems) {
            if (selectedServiceCartItems.containsKey(item.getId())) {
                cartItems.add(item.getId());
            }
        }
        return cartItems;
    }

    public void setMyServiceShoppingCart(MyShoppingCartModel myServiceShoppingCart) {
        this.myShoppingCart = myServiceShoppingCart;
    }

    /**
     * Builds one booking request per selected line, copying item id, model id, date, quantity and
     * price.
     */
    public List<ServiceBookingRequestModel> getBookingCartItems() {
        List<ServiceBookingRequestModel> bookingCartItems = new ArrayList<>();
        for (ShoppingCartItem shoppingCartItem : serviceCartItems) {
            if (selectedServiceCartItems.containsKey(shoppingCartItem.getId())) {
                ServiceBookingRequestModel bookingCartItem = new ServiceBookingRequestModel();
                bookingCartItem.setItemId(shoppingCartItem.getItemId());
                bookingCartItem.setModelId(shoppingCartItem.getModelId());
                bookingCartItem.setDate(shoppingCartItem.getDate());
                // The line's Long quantity is narrowed to int for the request.
                bookingCartItem.setQuantity(shoppingCartItem.getQuantity().intValue());
                bookingCartItem.setPrice(shoppingCartItem.getPrice());
                bookingCartItems.add(bookingCartItem);
            }
        }
        return bookingCartItems;
    }

    /**
     * Selection is keyed by the cart line id; selecting an id that is already present changes
     * nothing.
     */
    public void selectedService(long itemId) {
        if (!selectedServiceCartItems.containsKey(itemId)) {
            selectedServiceCartItems.put(itemId, itemId);
        }
    }

    /**
     * Selects the first line whose item and model ids match, without comparing the date, so with
     * two dates for one model only the earlier line is picked; no match selects nothing.
     */
    public void selectedService(long itemId, long modelId) {
        for (ShoppingCartItem item : serviceCartItems) {
            if (item.getItemId() == itemId && item.getModelId() == modelId) {
                selectedService(item.getId());
                break;
            }
        }
    }

    /**
     * Compares counts only, so an empty cart with no selection counts as all selected, and any
     * line skipped as an error keeps this false.
     */
    public boolean areAllServicesSelected() {
        return selectedServiceCartItems.size() == serviceCartItems.size();
    }

    /**
     * Adds every line not yet selected unless it is in the error map.
     */
    public void selectAllServices() {
        for (ShoppingCartItem item : serviceCartItems) {
            if (!selectedServiceCartItems.containsKey(item.getId())) {
                if (!errorServiceCartItems.containsKey(item.getId())) {
                    selectedServiceCartItems.put(item.getId(), item.getId());
                }
            }
        }
    }

    public void unselectAllServices() {
        selectedServiceCartItems.clear();
    }

    public void unselectedService(long itemId) {
        selectedServiceCartItems.remove(itemId);
    }

    /**
     * Returns the live map, so changes by callers alter the cart's selection directly.
     */
    public Map<Long, Long> getSelectedServiceCartItems() {
        return selectedServiceCartItems;
    }

    /**
     * Swaps in the line with the same cart id at the same index, keeping the order; if no id
     * matches, the list is unchanged.
     */
    public void updateServiceCartItem(ShoppingCartItem item) {
        for (int index = 0; index < serviceCartItems.size(); index++) {
            if (serviceCartItems.get(index).getId().longValue() == item.getId().longValue()) {
                serviceCartItems.remove(index);
                serviceCartItems.add(index, item);
                break;
            }
        }
    }

    /**
     * Attaches each discount item to every line with the same item id, model id and date,
     * comparing dates case-insensitively; lines with an empty date never match, and unmatched
     * lines keep whatever coupon they already had.
     */
    public void applyCoupons(CheckCouponResponseModel responseModel) {
        this.coupon = responseModel;
        for (DiscountItem discountItem : responseModel.getCouponItems()) {
            for (ShoppingCartItem cartItem : serviceCartItems) {
                if (discountItem.getItemId().longValue() == cartItem.getItemId().longValue()
                        && discountItem.getModelId().longValue() == cartItem.getModelId().longValue()
                        && !StringUtils.isEmpty(cartItem.getDate()) && cartItem.getDate().equalsIgnoreCase(discountItem.getDate())) {
                    discountItem.setCouponCode(responseModel.getCouponCode());
                    cartItem.setCoupon(discountItem);
                }
            }
        }
    }

    /**
     * Drops the stored coupon response and the coupon on every line, so the prices and discounts
     * from the total methods no longer include coupons.
     */
    public void clearCoupon() {
        coupon = null;
        for (ShoppingCartItem item : serviceCartItems) {
            item.setCoupon(null);
        }
    }

    /**
     * Setting the list to null rather than emptying it relies on the null checks in the total
     * methods.
     */
    public void clearWholesaleItem() {
        serviceWholesaleItems = null;
        for (ShoppingCartItem item : serviceCartItems) {
            item.setWholesaleItem(null);
        }
    }

    /**
     * Links a wholesale item to lines whose item id, model id (matched against the variation id)
     * and exact date agree; unlike coupons, the date comparison is case-sensitive.
     */
    public void applyWholesales(List<WholesaleItem> wholesaleItems) {
        this.serviceWholesaleItems = wholesaleItems;
        for (WholesaleItem wholesaleItem : wholesaleItems) {
            for (ShoppingCartItem item : serviceCartItems) {
                if (wholesaleItem.getItemId() == item.getItemId()
                        && (wholesaleItem.getVariationId() == item.getModelId())
                        && !StringUtils.isEmpty(item.getDate()) && item.getDate().equals(wholesaleItem.getDate())) {
                    item.setWholesaleItem(wholesaleItem);
                }
            }
        }
    }

    /**
     * Builds one wholesale check request per selected line from its item id, quantity, model id
     * and date.
     */
    public List<EditShoppingCartItemModel> getCheckWholesaleServiceItems() {
        List<EditShoppingCartItemModel> wholesaleRequestItems = new ArrayList<>();
        for (ShoppingCartItem item : serviceCartItems) {
            if (selectedServiceCartItems.containsKey(item.getId())) {
                EditShoppingCartItemModel wholesaleRequestItem = new EditShoppingCartItemModel();
                wholesaleRequestItem.setItemId(item.getItemId());
                wholesaleRequestItem.setQuantity(item.getQuantity());
                wholesaleRequestItem.setModelId(item.getModelId());
                wholesaleRequestItem.setDate(item.getDate());
                wholesaleRequestItems.add(wholesaleRequestItem);
            }
        }
        return wholesaleRequestItems;
    }

    public List<ShoppingCartItem> getServiceCartItems() {
        return serviceCartItems;
    }

    /**
     * Records the line's cart id; adding the same line again has no effect.
     */
    public void addErrorServiceCartItem(ShoppingCartItem errorItem) {
        if (!errorServiceCartItems.containsKey(errorItem.getId())) {
            errorServiceCartItems.put(errorItem.getId(), errorItem.getId());
        }
    }

    public void clearAllErrorServiceCartItem() {
        errorServiceCartItems.clear();
    }

    /**
     * Last coupon response passed to applyCoupons, or null after clearCoupon or before any coupon
     * is applied.
     */
    public CheckCouponResponseModel getCoupon() {
        return coupon;
    }
}
