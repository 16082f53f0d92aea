/*
 * Binds two contact actions for a shop: a row that opens the shop's Facebook link and a call row
 * that opens the dialer with its contact number. Both actions run the caller's onClose before
 * starting the outside activity, so bindView must run first.
 */
package com.renrato.gosell.ui.general.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSUrl;

/**
 * The ways to talk to the shop: its Facebook page (when it has one) and a call.
 */
public class ChatPopup extends LinearLayout {

    private Runnable onClose;

    public ChatPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.popup_chat, this, true);
    }

    public void bindView(GSStoreInfoModel storeInfo, Runnable onClose) {
        this.onClose = onClose;
        String facebookUrl = null;
        if (storeInfo.getUrls() != null) {
            // Every entry is scanned, so if several have type FACEBOOK the last one wins; with no
            // such entry the row is hidden.
            for (GSUrl url : storeInfo.getUrls()) {
                if ("FACEBOOK".equals(url.getUrlType())) {
                    facebookUrl = url.getUrlValue();
                }
            }
        }
        // Copied into an effectively final local so the click lambda can capture it.
        String page = facebookUrl;
        findViewById(R.id.popup_chat_tv_messenger).setVisibility(page != null ? VISIBLE : GONE);
        findViewById(R.id.popup_chat_tv_messenger).setOnClickListener(v -> open(new Intent(Intent.ACTION_VIEW, Uri.parse(page))));
        findViewById(R.id.popup_chat_tv_call).setOnClickListener(v ->
                open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeInfo.getContactNumber()))));
    }

    private void open(Intent intent) {
        onClose.run();
        getContext().startActivity(intent);
    }
}
