/*
 * Plain holder of the session user's account data. Only logged, langKey and customerProfileId have
 * setters; every other field can only be read from here. The sign-in and profile screens store one
 * of these in the social cache and read its id, name, email, phone and country code.
 */
package com.renrato.gosell.ui.modules.messenger.model;

/**
 * The user of the app's session: a guest (not logged) or a signed-in account.
 */
public class GoSellUser {
    private long id;

    /**
     * False for a guest and true for a signed-in account; setLogged is the only way to change it
     * here.
     */
    private boolean logged;

    private String accessToken;

    private String langKey;

    private String displayName;

    private String email;

    private String phoneNumber;

    /**
     * Account creation reads this value and sends it as the new account's location.
     */
    private String countryCode;

    private String locationCode;

    /**
     * The phone as a prefix and a number, kept apart from the top-level phoneNumber and
     * countryCode fields.
     */
    private Mobile mobile;

    private String avatar;

    private String customerProfileId;

    public long getId() {
        return id;
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getLangKey() {
        return langKey;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCustomerProfileId() {
        return customerProfileId;
    }

    public void setCustomerProfileId(String customerProfileId) {
        this.customerProfileId = customerProfileId;
    }

    /**
     * The user's phone: its country prefix (such as "+84") and number.
     */
    public static class Mobile {
        private String countryCode;

        private String phoneNumber;

        public String getCountryCode() {
            return countryCode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
