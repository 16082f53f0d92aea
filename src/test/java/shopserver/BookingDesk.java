package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * What the booking tests do on the server's side as the shop or the payment gateway would: put
 * lines in a cart, move a booking on, take a payment; and what they read back.
 */
public class BookingDesk {

    public static void addCartLine(ShopServer server, String lineJson) {
        server.list("serviceCartLines").add(JsonParser.parseString(lineJson));
    }

    public static JsonArray list(ShopServer server, String name) {
        return server.list(name);
    }

    public static void setBookingStatus(ShopServer server, long bookingId, String bookingStatus) {
        server.find("bookings", bookingId).addProperty("bookingStatus", bookingStatus);
    }

    /** The gateway takes the payment of the checkout session. */
    public static void pay(ShopServer server, long bcOrderGroupId) {
        for (JsonElement session : server.list("checkoutSessions")) {
            if (session.getAsJsonObject().get("id").getAsLong() == bcOrderGroupId) {
                session.getAsJsonObject().getAsJsonObject("paymentTransaction").addProperty("status", "PAID");
            }
        }
    }

    public static JsonObject session(ShopServer server, long bcOrderGroupId) {
        return server.find("checkoutSessions", bcOrderGroupId);
    }
}
