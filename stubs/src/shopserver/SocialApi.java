package shopserver;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The accounts: guests, sign-in and the user's profile.
 */
class SocialApi {

    static void register(ShopServer server) {
        server.route("POST", "api/guest/{location}/{langKey}", call -> {
            long id = server.newId();
            JsonObject guest = new JsonObject();
            guest.addProperty("id", id);
            guest.addProperty("guest", true);
            guest.addProperty("accessToken", UUID.randomUUID().toString());
            guest.addProperty("displayName", "guest_" + id);
            guest.addProperty("countryCode", call.path.get("location"));
            guest.addProperty("langKey", call.path.get("langKey"));
            server.list("users").add(guest);
            return ShopServer.Reply.json(account(guest));
        });
    }

    /** The user as the app's GoSellUser reads it: without the password, logged unless a guest. */
    static JsonObject account(JsonObject user) {
        JsonObject account = user.deepCopy();
        account.remove("password");
        account.addProperty("logged", !user.has("guest") || !user.get("guest").getAsBoolean());
        return account;
    }
}
