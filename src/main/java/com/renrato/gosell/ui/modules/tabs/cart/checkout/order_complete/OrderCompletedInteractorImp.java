package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete;

/**
 * The screens that end a checkout show the order handed to them and call no server.
 */
public class OrderCompletedInteractorImp {
}
