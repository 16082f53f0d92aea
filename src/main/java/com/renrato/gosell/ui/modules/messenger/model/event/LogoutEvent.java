package com.renrato.gosell.ui.modules.messenger.model.event;

/**
 * Posted after a logout.
 */
public class LogoutEvent {
}
