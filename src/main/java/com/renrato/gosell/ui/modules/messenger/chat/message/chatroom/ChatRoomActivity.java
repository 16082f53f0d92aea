/*
 * Opens a chat between two users named by intent extras. Start-up asks the social service for the
 * pair's room and keeps its id in roomId. Only after that are the messages loaded and the list
 * scrolled to its last row. Sending is refused until roomId is set, and a sent message is added
 * from the server's reply rather than from the typed text. Every failing call only shows the same
 * toast.
 */
package com.renrato.gosell.ui.modules.messenger.chat.message.chatroom;

import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.messenger.model.chat.ChatMessage;
import com.renrato.gosell.ui.modules.messenger.model.chat.FirebaseChatRoom;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.GoSellToast;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Chat between the user ("me_user_id", "me_user_type") and a friend, such as the store
 * ("friend_user_id", "friend_user_type", "friend_name"): the room of the two is found or created,
 * its messages shown, and the user's messages sent to it.
 */
public class ChatRoomActivity extends BaseActivity {
    /**
     * Content type for the JSON bodies of both the room request and the message send.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private RecyclerView rvMessages;
    private EditText edtMessage;
    private ChatMessageAdapter adapter;
    /**
     * Stays null until the room request succeeds; sendMessage checks it so nothing is sent before
     * the room exists.
     */
    private String roomId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void initView() {
        ActionBarBasic actionBar = findViewById(R.id.activity_chat_room_action_bar);
        actionBar.setTitle(getIntent().getStringExtra("friend_name"));
        actionBar.setBackgroundColor(colorPrimaryConfig);
        actionBar.setBackBtnClicked(view -> onBackPressed());
        // The same me_user_id and me_user_type extras decide bubble sides in the adapter and name
        // the user in the room request. They must therefore match the sender fields the server
        // returns for the user's messages.
        adapter = new ChatMessageAdapter(getIntent().getStringExtra("me_user_id"), getIntent().getStringExtra("me_user_type"));
        rvMessages = findViewById(R.id.activity_chat_room_rv);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        rvMessages.setAdapter(adapter);
        edtMessage = findViewById(R.id.activity_chat_room_edt_message);
        // The send button works at once, before the room is known, which is why sendMessage checks
        // roomId.
        findViewById(R.id.activity_chat_room_btn_send).setOnClickListener(view -> sendMessage());

        // The room request body holds the user's and the friend's id and type, all taken from the
        // intent extras.
        JsonObject room = new JsonObject();
        room.addProperty("userId", getIntent().getStringExtra("me_user_id"));
        room.addProperty("userType", getIntent().getStringExtra("me_user_type"));
        room.addProperty("friendId", getIntent().getStringExtra("friend_user_id"));
        room.addProperty("friendType", getIntent().getStringExtra("friend_user_type"));
        GoSellApi.getSocialService()
                .createChatRoom(RequestBody.create(JSON, room.toString()))
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<FirebaseChatRoom>>() {
                    @Override
                    public void onData(Response<FirebaseChatRoom> response) {
                        // Messages can only be fetched once the room id is known, so loading is
                        // chained here rather than started in initView.
                        roomId = response.body().getId();
                        loadMessages();
                    }

                    @Override
                    public void onError(RestError restError) {
                        GoSellToast.shortMessage(R.string.chat_room_failed);
                    }
                });
    }

    private void loadMessages() {
        GoSellApi.getGeneralService()
                .getChatMessages(roomId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<ChatMessage>>>() {
                    @Override
                    public void onData(Response<List<ChatMessage>> response) {
                        // Replaces whatever the list showed with the server's messages.
                        adapter.setData(response.body());
                        // Scrolls to the last row in list order.
                        rvMessages.scrollToPosition(adapter.getItemCount() - 1);
                    }

                    @Override
                    public void onError(RestError restError) {
                        GoSellToast.shortMessage(R.string.chat_room_failed);
                    }
                });
    }

    /**
     * Sends the typed text once the room is known; an empty text sends nothing.
     */
    private void sendMessage() {
        String text = edtMessage.getText().toString().trim();
        if (roomId == null || text.isEmpty()) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("content", text);
        GoSellApi.getGeneralService()
                .sendChatMessage(roomId, RequestBody.create(JSON, message.toString()))
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<ChatMessage>>() {
                    @Override
                    public void onData(Response<ChatMessage> response) {
                        // The field is cleared only after the server accepts the message, so a
                        // failed send leaves the text in place to try again.
                        edtMessage.setText("");
                        // The row added is the server's copy, whose sender fields put it on the
                        // user's side when they match the extras.
                        adapter.add(response.body());
                        rvMessages.scrollToPosition(adapter.getItemCount() - 1);
                    }

                    @Override
                    public void onError(RestError restError) {
                        GoSellToast.shortMessage(R.string.chat_room_failed);
                    }
                });
    }
}
