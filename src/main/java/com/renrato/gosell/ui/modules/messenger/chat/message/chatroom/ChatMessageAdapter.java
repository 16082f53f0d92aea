/*
 * Holds chat messages in its own list and shows each one as a bubble in item_chat_message. Each
 * bubble is placed and coloured by whether its sender is the user given at construction. setData
 * replaces the whole list and redraws it, while add appends one message and notifies only the new
 * last row.
 */
package com.renrato.gosell.ui.modules.messenger.chat.message.chatroom;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.messenger.model.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a room: the user's own on the right, the friend's on the left.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageViewHolder> {
    /**
     * Together with meUserType, this must be non-null, because onBindViewHolder calls equals on
     * both fields.
     */
    private final String meUserId;
    private final String meUserType;
    private final List<ChatMessage> messages = new ArrayList<>();

    public ChatMessageAdapter(String meUserId, String meUserType) {
        this.meUserId = meUserId;
        this.meUserType = meUserType;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show up here.
     */
    public void setData(List<ChatMessage> data) {
        messages.clear();
        messages.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Notifies only the inserted last position, so existing rows are not rebound.
     */
    public void add(ChatMessage message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        // A message counts as the user's own only when both sender id and sender type match; the
        // same id with a different type is shown as the friend's.
        boolean mine = meUserId.equals(message.getSenderId()) && meUserType.equals(message.getSenderType());
        holder.tvContent.setText(message.getContent());
        ((FrameLayout.LayoutParams) holder.tvContent.getLayoutParams()).gravity = mine ? Gravity.RIGHT : Gravity.LEFT;
        // Gravity and background are set on every bind, for both cases, so a recycled row never
        // keeps the side or colour of the message it showed before. The gravity cast requires the
        // text view to sit in a FrameLayout.
        holder.tvContent.setBackgroundResource(mine ? R.color.chat_room_bubble_mine : R.color.chat_room_bubble_friend);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView tvContent;

        MessageViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.item_chat_message_tv_content);
        }
    }
}
