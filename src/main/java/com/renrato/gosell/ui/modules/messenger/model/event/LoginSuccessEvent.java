package com.renrato.gosell.ui.modules.messenger.model.event;

/**
 * Posted after a login; listeners re-read the cached user.
 */
public class LoginSuccessEvent {
}
