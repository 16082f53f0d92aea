package com.renrato.gosell.ui.general.enums;

/**
 * State of a request. LOADING and LOADED are shared instances, so callers may compare them by
 * identity; a failure carries its message.
 */
public final class NetworkState {

    public enum Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    public static final NetworkState LOADING = new NetworkState(Status.RUNNING, null);

    public static final NetworkState LOADED = new NetworkState(Status.SUCCESS, null);

    private final Status status;

    private final String msg;

    private NetworkState(Status status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public static NetworkState error(String msg) {
        return new NetworkState(Status.FAILED, msg);
    }

    public Status getStatus() {
        return status;
    }
}
