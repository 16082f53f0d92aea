package com.renrato.gosell.ui.general.event;

/**
 * Asks the booking-cart badge to refresh.
 */
public class UpdateBookingCartNumberEvent {

    private final String message;

    public UpdateBookingCartNumberEvent(String message) {
        this.message = message;
    }
}
