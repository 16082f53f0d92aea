package com.renrato.gosell.firebase;

/**
 * Kinds of chat participant.
 */
public enum UserType {
    STORE,
    USER
}
