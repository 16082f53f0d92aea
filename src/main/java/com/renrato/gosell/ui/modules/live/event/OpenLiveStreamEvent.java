package com.renrato.gosell.ui.modules.live.event;

/**
 * Posted from a live-stream notification tap while the app runs.
 */
public class OpenLiveStreamEvent {

    private final String liveId;

    public OpenLiveStreamEvent(String liveId) {
        this.liveId = liveId;
    }
}
