/*
 * The contact and delivery address sent with a checkout. The location, district and ward codes and
 * the email can only be set here, while the names and contact fields can also be read back. Codes
 * and names are separate fields, and nothing here keeps them in step, so setting a code leaves its
 * name unchanged.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * The contact and address a checkout delivers to, with the names of its city, district and ward.
 */
public class DeliveryInfoModel {
    private String contactName;

    private String phoneNumber;

    private String email;

    private String address;

    /**
     * This field and the district and ward codes below have setters only. They are not read back
     * through this class.
     */
    private String locationCode;

    private String districtCode;

    private String wardCode;

    /**
     * Kept apart from the codes. Callers must set each name to match its code, because the name is
     * not updated when the code changes.
     */
    private String cityName;

    private String districtName;

    private String wardName;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setWardCode(String wardCode) {
        this.wardCode = wardCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }
}
