package com.renrato.gosell.ui.modules.messenger.model.chat;

/**
 * A chat room between the user and the store, as the chat service sends it.
 */
public class FirebaseChatRoom {
    private String id;

    public String getId() {
        return id;
    }
}
