// Stand-in: part of the replacement of the shop's server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;
import java.util.function.Predicate;

/**
 * The accounts: guests, sign-in and sign-up by email or phone, the user's profile and sign-out.
 */
class SocialApi {

    static void register(ShopServer server) {
        server.route("POST", "api/guest/{location}/{langKey}", call ->
                ShopServer.Reply.json(account(guest(server, call.path.get("location"), call.path.get("langKey")))));
        server.route("POST", "api/authenticate/mobile", call -> signIn(server, call.json(),
                user -> call.json().get("username").getAsString().equalsIgnoreCase(text(user, "email"))));
        server.route("POST", "api/authenticate/mobile/phone", call -> signIn(server, call.json(),
                user -> samePhone(user, call.json())));
        server.route("POST", "api/register2/mobile", call -> {
            JsonObject body = call.json();
            if (find(server, user -> body.get("email").getAsString().equalsIgnoreCase(text(user, "email"))) != null) {
                throw new ShopServer.Fail(400, "This email is already registered");
            }
            JsonObject user = newUser(server, body);
            user.addProperty("email", body.get("email").getAsString());
            return ShopServer.Reply.json(account(user));
        });
        server.route("POST", "api/register2/mobile/phone", call -> {
            JsonObject body = call.json();
            if (find(server, user -> samePhone(user, body)) != null) {
                throw new ShopServer.Fail(400, "This phone number is already registered");
            }
            JsonObject user = newUser(server, body);
            JsonObject mobile = new JsonObject();
            mobile.add("countryCode", body.get("countryCode"));
            mobile.add("phoneNumber", body.get("phoneNumber"));
            user.add("mobile", mobile);
            user.add("phoneNumber", body.get("phoneNumber"));
            return ShopServer.Reply.json(account(user));
        });
        server.route("GET", "api/account", call -> ShopServer.Reply.json(account(call.user())));
        server.route("POST", "api/account2", call -> {
            JsonObject user = call.user();
            String name = call.json().get("displayName").getAsString().trim();
            if (name.isEmpty()) {
                throw new ShopServer.Fail(400, "The name is required");
            }
            user.addProperty("displayName", name);
            return ShopServer.Reply.json(account(user));
        });
        // The token of the signed-out session stops working; the device goes on as a new guest.
        server.route("GET", "api/logout", call -> {
            JsonObject user = call.user();
            user.addProperty("accessToken", UUID.randomUUID().toString());
            return ShopServer.Reply.json(account(guest(server, text(user, "countryCode"), text(user, "langKey"))));
        });
    }

    private static JsonObject guest(ShopServer server, String location, String langKey) {
        long id = server.newId();
        JsonObject guest = new JsonObject();
        guest.addProperty("id", id);
        guest.addProperty("guest", true);
        guest.addProperty("accessToken", UUID.randomUUID().toString());
        guest.addProperty("displayName", "guest_" + id);
        guest.addProperty("countryCode", location);
        guest.addProperty("langKey", langKey);
        server.list("users").add(guest);
        return guest;
    }

    private static JsonObject newUser(ShopServer server, JsonObject body) {
        JsonObject user = new JsonObject();
        user.addProperty("id", server.newId());
        user.add("password", body.get("password"));
        user.add("displayName", body.get("displayName"));
        user.add("langKey", body.get("langKey"));
        user.add("countryCode", body.get("location"));
        user.addProperty("accessToken", UUID.randomUUID().toString());
        server.list("users").add(user);
        return user;
    }

    /** The account the predicate finds with the body's password, else a 401. */
    private static ShopServer.Reply signIn(ShopServer server, JsonObject body, Predicate<JsonObject> account) {
        JsonObject user = find(server, account);
        if (user == null || !body.get("password").getAsString().equals(text(user, "password"))) {
            throw new ShopServer.Fail(401, "Wrong account or password");
        }
        return ShopServer.Reply.json(account(user));
    }

    /** A registered (not guest) user the predicate accepts, or null. */
    private static JsonObject find(ShopServer server, Predicate<JsonObject> predicate) {
        for (JsonElement element : server.list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!user.has("guest") && predicate.test(user)) {
                return user;
            }
        }
        return null;
    }

    /** Same country code and number, the number with or without its leading 0. */
    private static boolean samePhone(JsonObject user, JsonObject body) {
        JsonObject mobile = user.getAsJsonObject("mobile");
        return mobile != null && text(mobile, "countryCode").equals(body.get("countryCode").getAsString())
                && text(mobile, "phoneNumber").replaceFirst("^0+", "")
                .equals(body.get("phoneNumber").getAsString().replaceFirst("^0+", ""));
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /** The user as the app's GoSellUser reads it: without the password, logged unless a guest. */
    static JsonObject account(JsonObject user) {
        JsonObject account = user.deepCopy();
        account.remove("password");
        account.addProperty("logged", !user.has("guest") || !user.get("guest").getAsBoolean());
        return account;
    }
}
