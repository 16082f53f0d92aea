package com.renrato.gosell.ui.modules.messenger.model.chat;

/**
 * A chat participant's node, as the chat service sends it.
 */
public class FirebaseUserNode {
}
