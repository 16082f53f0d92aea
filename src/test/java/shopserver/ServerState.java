package shopserver;

import com.google.gson.JsonObject;

/**
 * Lets the tests read and change the replacement server's state, as a seller or a bank would.
 */
public class ServerState {
    public static JsonObject data(ShopServer server) {
        return server.data;
    }
}
