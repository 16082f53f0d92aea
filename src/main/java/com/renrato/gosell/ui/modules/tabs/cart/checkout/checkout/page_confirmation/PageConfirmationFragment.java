package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import java.util.ArrayList;

public class PageConfirmationFragment {
    public static final ArrayList<Object> mData = new ArrayList<>();
}
