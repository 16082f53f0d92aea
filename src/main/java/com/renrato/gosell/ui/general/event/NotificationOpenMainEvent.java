package com.renrato.gosell.ui.general.event;

/**
 * Posted from a notification tap to switch the main screen, type "HOME_PRODUCT" or "HOME_DEAL".
 */
public class NotificationOpenMainEvent {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
