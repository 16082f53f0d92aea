package com.renrato.gosell.ui.general.event;

/**
 * Height in pixels of the bottom view, the most the filter menu list may take.
 */
public class UpdateBottomViewHeightEvent {

    private final int bottomViewHeight;

    public UpdateBottomViewHeightEvent(int bottomViewHeight) {
        this.bottomViewHeight = bottomViewHeight;
    }

    public int getBottomViewHeight() {
        return bottomViewHeight;
    }
}
