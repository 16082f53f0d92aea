package com.renrato.gosell.ui.modules.tabs.home.model.order_history;

/**
 * A row of the order detail: the status, the shop, an ordered product or the payment.
 */
public class BaseOrderHistoryModel {
}
