/*
 * Holds the data for one row of the checkout list. The caller fixes an itemType at construction
 * and then fills in order, seller, delivery, payment, discount and price details through setters.
 * Nothing here computes or checks values: each getter returns what was last set or the field's
 * default. Shipping, subtotal, VAT and total amounts are kept as strings, while earn points and
 * the flash-sale amount are doubles. Only setDeliveryMethodOrderGroups has logic: it copies into a
 * list the object owns instead of keeping the caller's list.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.renrato.gosell.ui.general.viewholder.IBaseItem;

import java.util.ArrayList;
import java.util.List;

public class CheckoutListItemData implements IBaseItem {

    // editable item
    private UpdateDeliveryInfoOrderItem orderItem;
    private String phoneNumberToSendPinSms;
    /**
     * Row kind chosen by the caller. It is read back through getItemType, not through getType.
     */
    private int itemType;
    private String voucherId;
    private String totalPrice;
    /**
     * Starts as an empty string rather than null, so reading it before any coupon code is set
     * never yields null.
     */
    private String discountCouponCode = "";

    private DiscountItem mCouponItem;
    private DiscountItem wholesaleItem;
    /**
     * Read back through getTotalDiscountAmount, whose name does not match its setter
     * setTotalDiscountCouponAmount.
     */
    private String totalDiscountCouponAmount;

    private long branchId;
    private String branchName;
    // an group delivery info items
    private OrderGroupInfoModel order;
    private String note;
    /**
     * Both flags start false, and isEVoucher stays false until setEVoucher is called.
     */
    private boolean isPaid;
    private boolean isEVoucher = false;
    private String paymentMethodName;
    private DeliveryMethodOrder selectingDeliveryMethodItem;
    private DeliveryInfoModel contactInformation;
    private String expirationTime;
    private ShoppingCartSeller seller;
    private boolean isShowButtonEdit;
    /**
     * Created once and never reassigned. The setter refills this same list, so a reference taken
     * from the getter reflects later calls to the setter.
     */
    private List<DeliveryMethodOrderGroup> deliveryMethodOrderGroups = new ArrayList<>();
    private boolean isHideShippingFee;
    private String shippingFee;
    private String originalFee;
    private String deductedFee;
    private String subtotalAmount;
    private String vatAmount;
    private OrderBankInfoModel storeBankAccount;
    private String status;
    /**
     * The completed-screen and failed-screen flags start false and are set independently of each
     * other. Nothing here stops both from being true at once.
     */
    private boolean isOnOrderCompletedScreen;
    private boolean isOnOrderFailedScreen;
    private String orderType;
    private double totalEarnPoint;
    /**
     * Starts at -1, so a value never set can be told apart from an explicit count of 0 passed to
     * setTotalFreeship.
     */
    private int totalFreeship = -1;
    /**
     * Written by setIsFreeShipping and read by isFreeShippingDiscount; the getter and setter names
     * do not match.
     */
    private boolean isFreeShipping = false;
    private boolean appliedMembershipDiscount = false;
    /**
     * A double starting at 0, unlike the string amounts above.
     */
    private double flashSaleAmount = 0;

    /**
     * itemType is the only required value. status stays null and every other field keeps its
     * default until it is set.
     */
    public CheckoutListItemData(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Same as the one-argument constructor, but also sets status.
     */
    public CheckoutListItemData(int itemType, String status) {
        this.itemType = itemType;
        this.status = status;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * Returns 0 for every row, whatever itemType holds. Code that needs the row kind must call
     * getItemType.
     */
    @Override
    public int getType() {
        return 0;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isEVoucher() {
        return isEVoucher;
    }

    public void setEVoucher(boolean EVoucher) {
        isEVoucher = EVoucher;
    }

    public ShoppingCartSeller getSeller() {
        return seller;
    }

    public void setSeller(ShoppingCartSeller seller) {
        this.seller = seller;
    }

    public UpdateDeliveryInfoOrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(UpdateDeliveryInfoOrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isShowButtonEdit() {
        return isShowButtonEdit;
    }

    public void setShowButtonEdit(boolean showButtonEdit) {
        this.isShowButtonEdit = showButtonEdit;
    }

    public OrderGroupInfoModel getOrder() {
        return order;
    }

    public void setOrder(OrderGroupInfoModel order) {
        this.order = order;
    }

    public List<DeliveryMethodOrderGroup> getDeliveryMethodOrderGroups() {
        return deliveryMethodOrderGroups;
    }

    /**
     * Copies the given groups into the owned list by calling clear first and then addAll. Because
     * of that order, the argument must not be the list returned by getDeliveryMethodOrderGroups:
     * clearing it would leave nothing to add. A null argument makes addAll throw
     * NullPointerException after the list has already been cleared.
     */
    public void setDeliveryMethodOrderGroups(List<DeliveryMethodOrderGroup> _deliveryMethodOrderGroups) {
        this.deliveryMethodOrderGroups.clear();
        this.deliveryMethodOrderGroups.addAll(_deliveryMethodOrderGroups);
    }

    public DeliveryMethodOrder getSelectingDeliveryMethodItem() {
        return selectingDeliveryMethodItem;
    }

    public void setSelectingDeliveryMethodItem(DeliveryMethodOrder selectingDeliveryMethodItem) {
        this.selectingDeliveryMethodItem = selectingDeliveryMethodItem;
    }

    public DeliveryInfoModel getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(DeliveryInfoModel contactInformation) {
        this.contactInformation = contactInformation;
    }

    public void setPhoneNumberToSendPinSms(String phoneNumberToSendPinSms) {
        this.phoneNumberToSendPinSms = phoneNumberToSendPinSms;
    }

    public String getPhoneNumberToSendPinSms() {
        return phoneNumberToSendPinSms;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isHideShippingFee() {
        return isHideShippingFee;
    }

    public void setHideShippingFee(boolean hideShippingFee) {
        isHideShippingFee = hideShippingFee;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }
    
    public String getOriginalFee() {
        return originalFee;
    }

    public void setOriginalFee(String originalFee) {
        this.originalFee = originalFee;
    }
    
    public String getDeductedFee() {
        return deductedFee;
    }

    public void setDeductedFee(String deductedFee) {
        this.deductedFee = deductedFee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isOnOrderCompletedScreen() {
        return isOnOrderCompletedScreen;
    }

    public void setOnOrderCompletedScreen(boolean onOrderCompletedScreen) {
        isOnOrderCompletedScreen = onOrderCompletedScreen;
    }

    public boolean isOnOrderFailedScreen() {
        return isOnOrderFailedScreen;
    }

    public void setOnOrderFailedScreen(boolean onOrderFailedScreen) {
        isOnOrderFailedScreen = onOrderFailedScreen;
    }

    /**
     * Stored as a free string; no value is checked here.
     */
    public void setOrderType(String type) {
        this.orderType = type;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getTotalFreeship() {
        return totalFreeship;
    }

    public void setTotalFreeship(int totalFreeship) {
        this.totalFreeship = totalFreeship;
    }

    public double getTotalEarnPoint() {
        return totalEarnPoint;
    }

    public void setTotalEarnPoint(double totalEarnPoint) {
        this.totalEarnPoint = totalEarnPoint;
    }

    public String getDiscountCouponCode() {
        return discountCouponCode;
    }

    public void setDiscountCouponCode(String discountCouponCode) {
        this.discountCouponCode = discountCouponCode;
    }

    public void setIsFreeShipping(boolean isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    public boolean isFreeShippingDiscount() {
        return isFreeShipping;
    }

    public void setCouponItem(DiscountItem couponItem) {
        mCouponItem = couponItem;
    }

    public DiscountItem getCouponItem() {
        return mCouponItem;
    }

    /**
     * Returns the value stored by setTotalDiscountCouponAmount.
     */
    public String getTotalDiscountAmount() {
        return totalDiscountCouponAmount;
    }

    public void setTotalDiscountCouponAmount(String totalDiscountCouponAmount) {
        this.totalDiscountCouponAmount = totalDiscountCouponAmount;
    }

    public String getSubtotalAmount() {
        return subtotalAmount;
    }

    public void setSubtotalAmount(String subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    public String getVatAmount() {
        return vatAmount;
    }

    public void setVatAmount(String vatAmount) {
        this.vatAmount = vatAmount;
    }

    public OrderBankInfoModel getStoreBankAccount() {
        return storeBankAccount;
    }

    public void setStoreBankAccount(OrderBankInfoModel storeBankAccount) {
        this.storeBankAccount = storeBankAccount;
    }

    public DiscountItem getWholesaleItem() {
        return wholesaleItem;
    }

    public void setWholesaleItem(DiscountItem wholesaleItem) {
        this.wholesaleItem = wholesaleItem;
    }

    public boolean isAppliedMembershipDiscount() {
        return appliedMembershipDiscount;
    }

    public void setAppliedMembershipDiscount(boolean appliedMembershipDiscount) {
        this.appliedMembershipDiscount = appliedMembershipDiscount;
    }

    public long getBranchId() {
        return branchId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public double getFlashSaleAmount() {
        return flashSaleAmount;
    }

    public void setFlashSaleAmount(double flashSaleAmount) {
        this.flashSaleAmount = flashSaleAmount;
    }

}
