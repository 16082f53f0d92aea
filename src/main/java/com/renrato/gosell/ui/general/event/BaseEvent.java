package com.renrato.gosell.ui.general.event;

/**
 * EventBus event that names its target, e.g. "FILTER_SHOWED" or "CLOSE_FILTER".
 */
public class BaseEvent {

    private final String targetName;

    public BaseEvent(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }
}
