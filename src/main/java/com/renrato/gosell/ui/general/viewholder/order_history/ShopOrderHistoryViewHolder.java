/*
 * Shows a shop's name and avatar on an order and opens a chat room with that shop when the chat
 * button is tapped. fillData casts any non-null data to ShopOrderHistoryModel, and the click
 * listener set in the constructor reads the base class's mData at click time. startChat builds the
 * chat arguments from the cached current user and the shop model, then starts ChatRoomActivity
 * through the holder's context.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.firebase.UserType;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.messenger.chat.message.chatroom.ChatRoomActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ShopOrderHistoryModel;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.AppUtils;

public class ShopOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {

    private ImageCardView ivShopAvatar;
    private TextView tvShopName;
    private TextView btnChat;

    public ShopOrderHistoryViewHolder(Context context, View itemView) {
        super(context, itemView);

        ivShopAvatar = itemView.findViewById(R.id.iv_order_detail_shop_contact_avatar);
        tvShopName = itemView.findViewById(R.id.tv_order_detail_shop_contact_name);
        tvShopName.setSelected(true);
        btnChat = itemView.findViewById(R.id.btn_order_detail_shop_contact_chat);
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mData is read when the click happens, not when the listener is created, and a
                // null value makes startChat return without doing anything.
                startChat((ShopOrderHistoryModel) mData);
            }
        });
    }

    @Override
    public void fillData(BaseOrderHistoryModel data) {
        super.fillData(data);
        if (data != null) {
            ShopOrderHistoryModel model = (ShopOrderHistoryModel) data;
            tvShopName.setText(model.getName());

            AmazonImageModel imageModel = model.getAvatarUrl();
            // With no avatar, the placeholder replaces whatever the image view showed before.
            if (imageModel != null) {
                Glide.with(mContext).load(imageModel.getFullUrl()).into(ivShopAvatar.getImageView());
            } else {
                Glide.with(mContext).load(R.drawable.place_holder_default_image).into(ivShopAvatar.getImageView());
            }
        }
    }

    public void startChat(ShopOrderHistoryModel model) {
        if (model == null) return;

        Bundle bundle = new Bundle();
        // The current user's id is read as a long from the social cache under the key "key_uer_id"
        // and passed as a string.
        bundle.putString("me_user_id", String.valueOf(GoSellCacheHelper.getSocialCache().getLong("key_uer_id")));
        bundle.putString("me_user_type", "USER");
        bundle.putString("friend_user_id", model.getId());
        bundle.putString("friend_user_type", UserType.STORE.name());
        bundle.putString("friend_name", model.getName());
        if (model.getAvatarUrl() != null) {
            // The avatar URL is requested at 70dp, converted to pixels for the current display.
            float imgSizeDp = 70.0F;
            bundle.putString("friend_avatar"
                    , model.getAvatarUrl().getFullUrl(AppUtils.dpToPixel(imgSizeDp, mContext)));
        }
        // mContext is cast to BaseActivity, so this holder must be created with a BaseActivity as
        // its context.
        BaseActivity.startActivity((BaseActivity) mContext, ChatRoomActivity.class, bundle);
    }
}
