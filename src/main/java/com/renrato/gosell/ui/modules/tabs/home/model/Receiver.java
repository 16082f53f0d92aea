package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A device registered to receive the user's notifications; the app reads none of its fields.
 */
public class Receiver {
}
