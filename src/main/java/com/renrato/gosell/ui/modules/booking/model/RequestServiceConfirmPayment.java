package com.renrato.gosell.ui.modules.booking.model;

import java.util.List;

/**
 * Body of a service payment: the contact, the note, the checkout session and its bookings, and
 * the payment method (CASH, BANK_TRANSFER, VISA, ATM, ZALO, MOMO).
 */
public class RequestServiceConfirmPayment {
    private String contactName;
    private String email;
    private String note;
    private String phoneNumber;
    private String clientType;
    private Long bcOrderGroupId;
    private List<RequestServiceOrder> serviceOrders;
    private String paymentMethod;

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setBcOrderGroupId(Long bcOrderGroupId) {
        this.bcOrderGroupId = bcOrderGroupId;
    }

    public void setServiceOrders(List<RequestServiceOrder> serviceOrders) {
        this.serviceOrders = serviceOrders;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
