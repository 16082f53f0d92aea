// Stand-in: part of the replacement of the shop's server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The user's orders (list "orders"), the devices that receive the user's notifications
 * ("receivers"), the chat rooms with the store and their messages ("chatRooms", "chatMessages";
 * they stand in for the realtime chat host) and the products of a category.
 */
class OrdersApi {

    static void register(ShopServer server) {
        server.route("GET", "api/orders", call -> {
            long userId = call.user().get("id").getAsLong();
            String storeId = call.query.get("storeId");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement element : server.list("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("userId").getAsLong() == userId && (storeId == null || order.get("storeId").getAsString().equals(storeId))) {
                    orders.add(order);
                }
            }
            orders.sort(Comparator.comparing((JsonObject order) -> order.get("createdDate").getAsString()).reversed());
            JsonArray reply = new JsonArray();
            for (JsonObject order : orders) {
                reply.add(detail(server, order));
            }
            return ShopServer.Reply.json(reply);
        });
        server.route("GET", "api/orders/{orderId}", call -> {
            JsonObject order = server.find("orders", call.pathLong("orderId"));
            if (order.get("userId").getAsLong() != call.user().get("id").getAsLong()) {
                throw new ShopServer.Fail(403, "This order is not yours");
            }
            return ShopServer.Reply.json(detail(server, order));
        });

        // A device token belongs to the user who registered it last, per sender (store).
        server.route("POST", "api/device-tokens/{userId}", call -> {
            long userId = call.user().get("id").getAsLong();
            if (userId != call.pathLong("userId")) {
                throw new ShopServer.Fail(403, "Not your account");
            }
            JsonObject body = call.json();
            JsonObject receiver = null;
            for (JsonElement element : server.list("receivers")) {
                JsonObject known = element.getAsJsonObject();
                if (known.get("deviceToken").equals(body.get("deviceToken")) && known.get("senderId").equals(body.get("senderId"))) {
                    receiver = known;
                }
            }
            if (receiver == null) {
                receiver = new JsonObject();
                receiver.addProperty("id", server.newId());
                receiver.add("senderId", body.get("senderId"));
                receiver.add("deviceToken", body.get("deviceToken"));
                receiver.addProperty("platform", "ANDROID");
                server.list("receivers").add(receiver);
            }
            receiver.addProperty("userId", userId);
            JsonArray mine = new JsonArray();
            for (JsonElement element : server.list("receivers")) {
                if (element.getAsJsonObject().get("userId").getAsLong() == userId) {
                    mine.add(element);
                }
            }
            return ShopServer.Reply.json(mine);
        });

        // The room of the token user and a friend (the store), found or made.
        server.route("POST", "messageservices/api/rooms", call -> {
            JsonObject body = call.json();
            if (!body.get("userId").getAsString().equals(call.user().get("id").getAsString())) {
                throw new ShopServer.Fail(403, "Not your account");
            }
            for (JsonElement element : server.list("chatRooms")) {
                JsonObject room = element.getAsJsonObject();
                if (room.get("userId").equals(body.get("userId")) && room.get("userType").equals(body.get("userType"))
                        && room.get("friendId").equals(body.get("friendId")) && room.get("friendType").equals(body.get("friendType"))) {
                    return ShopServer.Reply.json(room);
                }
            }
            JsonObject room = body.deepCopy();
            room.addProperty("id", server.newId());
            server.list("chatRooms").add(room);
            return ShopServer.Reply.json(room);
        });
        server.route("GET", "messageservices/api/rooms/{roomId}/messages", call -> {
            JsonObject room = memberRoom(server, call);
            JsonArray messages = new JsonArray();
            for (JsonElement element : server.list("chatMessages")) {
                if (element.getAsJsonObject().get("roomId").equals(room.get("id"))) {
                    messages.add(element);
                }
            }
            return ShopServer.Reply.json(messages);
        });
        server.route("POST", "messageservices/api/rooms/{roomId}/messages", call -> {
            JsonObject room = memberRoom(server, call);
            String content = call.json().get("content").getAsString().trim();
            if (content.isEmpty()) {
                throw new ShopServer.Fail(400, "The message is empty");
            }
            JsonObject message = new JsonObject();
            message.addProperty("id", server.newId());
            message.add("roomId", room.get("id"));
            message.add("senderId", room.get("userId"));
            message.add("senderType", room.get("userType"));
            message.addProperty("content", content);
            message.addProperty("createdDate", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            server.list("chatMessages").add(message);
            return ShopServer.Reply.json(message);
        });

        server.route("GET", "api/stores/{storeId}/categories/{categoryId}/products", call -> {
            server.store(call.pathLong("storeId"));
            JsonPrimitive categoryId = new JsonPrimitive(call.pathLong("categoryId"));
            JsonArray products = new JsonArray();
            for (JsonElement element : server.list("products")) {
                JsonObject product = element.getAsJsonObject();
                if (product.has("categoryIds") && product.getAsJsonArray("categoryIds").contains(categoryId)
                        && !(product.has("deleted") && product.get("deleted").getAsBoolean())) {
                    products.add(product);
                }
            }
            return ShopServer.Reply.json(products);
        });
    }

    /** The path's room, when the token user is in it. */
    private static JsonObject memberRoom(ShopServer server, ShopServer.Call call) {
        JsonObject room = server.find("chatRooms", call.pathLong("roomId"));
        if (!room.get("userId").getAsString().equals(call.user().get("id").getAsString())) {
            throw new ShopServer.Fail(403, "Not your chat room");
        }
        return room;
    }

    /**
     * The order as the app reads it: its status ("desc") and payment rows are the order's own
     * fields, the shop row is the store, and each item is a product row.
     */
    private static JsonObject detail(ShopServer server, JsonObject order) {
        JsonObject info = server.store().getAsJsonObject("info");
        JsonObject shop = new JsonObject();
        shop.addProperty("id", order.get("storeId").getAsString());
        shop.add("name", info.get("shopName"));
        shop.add("avatarUrl", info.getAsJsonObject("logos").get("shopLogo"));
        JsonArray products = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject product = element.getAsJsonObject().deepCopy();
            product.add("orderId", order.get("id"));
            product.add("currency", order.get("currency"));
            products.add(product);
        }
        JsonObject detail = new JsonObject();
        detail.add("id", order.get("id"));
        detail.add("createdDate", order.get("createdDate"));
        detail.add("desc", order);
        detail.add("shop", shop);
        detail.add("products", products);
        detail.add("payment", order);
        return detail;
    }
}
