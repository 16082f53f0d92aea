package com.renrato.gosell.ui.general.common;

/**
 * Wraps a LiveData value so it is handled once: the first getContentIfNotHandled returns the
 * content, later calls return null.
 */
public class MutableLiveDataEvent<T> {

    private final T content;

    private boolean hasBeenHandled = false;

    public MutableLiveDataEvent(T content) {
        this.content = content;
    }

    public boolean isHasBeenHandled() {
        return hasBeenHandled;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
