/*
 * A BaseEvent subtype that adds nothing, so subscribers tell it apart by class.
 */
package com.renrato.gosell.ui.general.event;

public class UpdateShopEvent extends BaseEvent {

    public UpdateShopEvent(String targetName) {
        super(targetName);
    }
}
