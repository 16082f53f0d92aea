// Stand-in: part of the replacement of the shop's server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The signed-in customer's side of the store: membership levels, customer profile, loyalty points,
 * rewards and the language of the account.
 */
class AccountApi {

    static void register(ShopServer server) {
        server.route("GET", "api/stores/{storeId}/membership-levels", call ->
                ShopServer.Reply.json(levels(server, call.pathLong("storeId"))));
        // The highest level whose minimum spend the customer's total reaches; null below them all.
        server.route("GET", "api/stores/{storeId}/membership-levels/users/{userId}", call -> {
            JsonObject profile = profile(server, call, false);
            long spent = profile == null ? 0 : profile.get("totalSpent").getAsLong();
            JsonObject level = null;
            for (JsonElement element : levels(server, call.pathLong("storeId"))) {
                if (element.getAsJsonObject().get("minSpend").getAsLong() <= spent) {
                    level = element.getAsJsonObject();
                }
            }
            return ShopServer.Reply.json(level);
        });
        server.route("GET", "api/stores/{storeId}/customer-profiles/{userId}", call ->
                ShopServer.Reply.json(profile(server, call, true)));
        server.route("GET", "api/loyalty/{storeId}/users/{userId}/summary", call -> {
            long earned = 0;
            long pending = 0;
            long spent = 0;
            long locked = 0;
            for (JsonObject entry : ledger(server, call)) {
                long point = entry.get("point").getAsLong();
                String status = entry.get("status").getAsString();
                earned += "EARN".equals(status) ? point : 0;
                pending += "PENDING".equals(status) ? point : 0;
                spent += "SPEND".equals(status) ? point : 0;
                locked += "LOCKED".equals(status) ? point : 0;
            }
            JsonArray summary = new JsonArray();
            summary.add(value("EARN", earned - spent - locked));
            summary.add(value("PENDING", pending));
            // spent and locked points are sent when there are some
            if (spent > 0) {
                summary.add(value("SPEND", spent));
            }
            if (locked > 0) {
                summary.add(value("LOCKED", locked));
            }
            return ShopServer.Reply.json(summary);
        });
        server.route("GET", "api/loyalty/{storeId}/users/{userId}/earned", call -> ShopServer.Reply.json(entries(server, call, "EARN")));
        server.route("GET", "api/loyalty/{storeId}/users/{userId}/redeemed", call -> ShopServer.Reply.json(entries(server, call, "SPEND")));
        // Rewards with their state: used, expired or still active.
        server.route("GET", "api/rewards/{storeId}/users/{userId}", call -> {
            JsonObject user = owner(server, call);
            JsonArray rewards = new JsonArray();
            for (JsonElement element : server.list("rewards")) {
                JsonObject reward = element.getAsJsonObject().deepCopy();
                if (reward.get("storeId").getAsLong() == call.pathLong("storeId") && reward.get("userId").equals(user.get("id"))) {
                    reward.addProperty("status", reward.has("usedDate") ? "USED" : expired(reward) ? "EXPIRED" : "ACTIVE");
                    rewards.add(reward);
                }
            }
            return ShopServer.Reply.json(rewards);
        });
        server.route("PUT", "api/account/lang-key/{langKey}", call -> {
            JsonObject user = call.user();
            for (JsonElement language : server.store().getAsJsonArray("languages")) {
                if (language.getAsJsonObject().get("langCode").getAsString().equals(call.path.get("langKey"))) {
                    user.addProperty("langKey", call.path.get("langKey"));
                    return ShopServer.Reply.json("OK");
                }
            }
            throw new ShopServer.Fail(400, "The store doesn't offer this language");
        });
    }

    /** The store's levels, the lowest minimum spend first. */
    private static JsonArray levels(ShopServer server, long storeId) {
        server.store(storeId);
        List<JsonObject> levels = new ArrayList<>();
        for (JsonElement element : server.list("membershipLevels")) {
            if (element.getAsJsonObject().get("storeId").getAsLong() == storeId) {
                levels.add(element.getAsJsonObject());
            }
        }
        levels.sort(Comparator.comparingLong(level -> level.get("minSpend").getAsLong()));
        JsonArray array = new JsonArray();
        levels.forEach(array::add);
        return array;
    }

    /** The token's user, when it is the user of the path and the store is known; else 403/404. */
    private static JsonObject owner(ShopServer server, ShopServer.Call call) {
        server.store(call.pathLong("storeId"));
        JsonObject user = call.user();
        if (user.get("id").getAsLong() != call.pathLong("userId")) {
            throw new ShopServer.Fail(403, "Access denied");
        }
        return user;
    }

    /** The user's customer profile in the store, made on first request when create; a guest has none. */
    private static JsonObject profile(ShopServer server, ShopServer.Call call, boolean create) {
        JsonObject user = owner(server, call);
        for (JsonElement element : server.list("customerProfiles")) {
            JsonObject profile = element.getAsJsonObject();
            if (profile.get("storeId").getAsLong() == call.pathLong("storeId") && profile.get("userId").equals(user.get("id"))) {
                return profile;
            }
        }
        if (!create) {
            return null;
        }
        if (user.has("guest")) {
            throw new ShopServer.Fail(404, "Not found");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("id", server.newId());
        profile.addProperty("storeId", call.pathLong("storeId"));
        profile.add("userId", user.get("id"));
        profile.add("fullName", user.get("displayName"));
        profile.add("phone", user.get("phoneNumber"));
        profile.add("email", user.get("email"));
        profile.addProperty("totalSpent", 0);
        server.list("customerProfiles").add(profile);
        return profile;
    }

    /** The user's ledger entries in the store, newest first; earned points past their expiry are EXPIRED. */
    private static List<JsonObject> ledger(ShopServer server, ShopServer.Call call) {
        JsonObject user = owner(server, call);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement element : server.list("loyaltyLedger")) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            if (entry.get("storeId").getAsLong() == call.pathLong("storeId") && entry.get("userId").equals(user.get("id"))) {
                if ("EARN".equals(entry.get("status").getAsString()) && expired(entry)) {
                    entry.addProperty("status", "EXPIRED");
                }
                entries.add(entry);
            }
        }
        entries.sort(Comparator.comparing((JsonObject entry) -> entry.get("createdDate").getAsString()).reversed());
        return entries;
    }

    private static JsonArray entries(ShopServer server, ShopServer.Call call, String type) {
        JsonArray array = new JsonArray();
        for (JsonObject entry : ledger(server, call)) {
            if (type.equals(entry.get("type").getAsString())) {
                array.add(entry);
            }
        }
        return array;
    }

    private static boolean expired(JsonObject record) {
        return record.has("expiryDate") && Instant.parse(record.get("expiryDate").getAsString()).isBefore(Instant.now());
    }

    private static JsonObject value(String event, long value) {
        JsonObject summary = new JsonObject();
        summary.addProperty("event", event);
        summary.addProperty("value", value);
        return summary;
    }
}
