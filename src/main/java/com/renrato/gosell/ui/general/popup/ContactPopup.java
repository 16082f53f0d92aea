/*
 * Shows the shop's contact number and wires a call button that first runs the caller's onClose and
 * then opens the phone dialer with that number filled in. bindView must run before the button does
 * anything.
 */
package com.renrato.gosell.ui.general.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;

/**
 * For an item sold at a price given on request: the shop's phone number and a button to call it.
 */
public class ContactPopup extends LinearLayout {

    public ContactPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.popup_contact, this, true);
    }

    public void bindView(GSStoreInfoModel storeInfo, Runnable onClose) {
        ((TextView) findViewById(R.id.popup_contact_tv_phone)).setText(storeInfo.getContactNumber());
        findViewById(R.id.popup_contact_btn_call).setOnClickListener(v -> {
            onClose.run();
            // ACTION_DIAL only fills in the number in the dialer; the user still places the call,
            // so no call permission is needed.
            getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeInfo.getContactNumber())));
        });
    }
}
