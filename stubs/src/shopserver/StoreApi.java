// Stand-in: part of the replacement of the shop's server, which can't be had here (see ShopServer).
package shopserver;

/**
 * The store's configuration: its app config, information, languages and loyalty setting.
 */
class StoreApi {

    static void register(ShopServer server) {
        server.route("GET", "api/stores/{storeId}/mobile-config", call -> ShopServer.Reply.json(
                server.store(call.pathLong("storeId")).get("mobileConfig")));
        server.route("GET", "api/stores/{storeId}/info", call -> ShopServer.Reply.json(
                server.store(call.pathLong("storeId")).get("info")));
        server.route("GET", "api/stores/{storeId}/languages", call -> ShopServer.Reply.json(
                server.store(call.pathLong("storeId")).get("languages")));
        server.route("GET", "api/stores/{storeId}/loyalty-setting", call -> ShopServer.Reply.json(
                server.store(call.pathLong("storeId")).get("loyaltySetting")));
    }
}
