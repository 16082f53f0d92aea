package com.renrato.gosell.ui.modules.messenger.model.chat;

/**
 * A message of a chat room: who sent it (user id and type, USER or STORE) and its text.
 */
public class ChatMessage {
    private String senderId;

    private String senderType;

    private String content;

    public String getSenderId() {
        return senderId;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getContent() {
        return content;
    }
}
