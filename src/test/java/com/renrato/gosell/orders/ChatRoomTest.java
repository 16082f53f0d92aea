/*
 * Opens a chat with the shop from an order's detail screen and sends messages in the chat room.
 * After sign-in, the order detail is built for order 7001, and its contact-chat button starts
 * ChatRoomActivity with the user and store ids. Messages are counted through the room's
 * RecyclerView. The test sends one blank message and one real message, then builds a new room from
 * the same intent to see the messages the server kept.
 */
package com.renrato.gosell.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.messenger.chat.message.chatroom.ChatRoomActivity;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatRoomTest extends OrdersShopTest {

    /**
     * Counts the adapter's items; the waits treat this count as the number of messages shown.
     */
    private static int messageCount(ChatRoomActivity chat) {
        return ((RecyclerView) chat.findViewById(R.id.activity_chat_room_rv)).getAdapter().getItemCount();
    }

    /**
     * Types the text and presses send as a user would; the test later reads the field to confirm
     * it was cleared.
     */
    private static void send(ChatRoomActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.activity_chat_room_edt_message)).setText(text);
        chat.findViewById(R.id.activity_chat_room_btn_send).performClick();
    }

    @Test
    public void chatWithTheShopFromAnOrderKeepsTheMessagesOfTheRoom() throws Exception {
        signInAsMai();
        startApp();
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", "7001");
        OrderHistoryDetailActivity detail = Robolectric.buildActivity(OrderHistoryDetailActivity.class,
                new Intent(GoSellApplication.getInstance(), OrderHistoryDetailActivity.class).putExtra("OrderInfo", bundle)).setup().get();
        waitFor(() -> detail.findViewById(R.id.btn_order_detail_shop_contact_chat) != null);
        detail.findViewById(R.id.btn_order_detail_shop_contact_chat).performClick();
        // peek, unlike get, leaves the intent recorded, so openStarted below can still use it.
        Intent started = shadowOf(detail).peekNextStartedActivity();
        assertEquals("11", started.getStringExtra("me_user_id"));
        assertEquals("1", started.getStringExtra("friend_user_id"));
        assertEquals("STORE", started.getStringExtra("friend_user_type"));
        ChatRoomActivity chat = openStarted(ChatRoomActivity.class);
        waitFor(() -> messageCount(chat) == 1);
        assertTrue(texts(chat).contains("Lotus Tea House"));
        assertTrue(texts(chat).contains("Hello Mai! Ask us anything about your orders."));

        // The whitespace-only message is not sent. After both sends the room holds just two
        // messages, the greeting and the real text.
        send(chat, "   ");
        send(chat, "Is my tea on its way?");
        waitFor(() -> messageCount(chat) == 2);
        assertTrue(texts(chat).contains("Is my tea on its way?"));
        assertEquals("", ((EditText) chat.findViewById(R.id.activity_chat_room_edt_message)).getText().toString());

        // The room and its messages stay on the server: opening the chat again shows them.
        ChatRoomActivity again = Robolectric.buildActivity(ChatRoomActivity.class, started).setup().get();
        // A new activity built from the same intent must load both messages back from the server.
        waitFor(() -> messageCount(again) == 2);
    }
}
