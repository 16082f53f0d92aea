// Stand-in: part of the replacement of the shop's server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * The store's home: its theme components, its pages, and the theme engine's website (the home page
 * at the config's newThemeEngineUrl, {BASE}/theme/home, its pages, articles and blog).
 */
class HomeApi {

    static void register(ShopServer server) {
        server.route("GET", "api/stores/{storeId}/theme-components", call -> {
            server.store(call.pathLong("storeId"));
            JsonArray components = new JsonArray();
            for (JsonElement element : server.list("themeComponents")) {
                JsonObject component = element.getAsJsonObject().deepCopy();
                if (component.has("collectionId")) {
                    component.add("items", collectionItems(server, component));
                }
                components.add(component);
            }
            return ShopServer.Reply.json(components);
        });
        server.route("GET", "api/stores/{storeId}/pages/slug/{slug}", call -> pageContent(server, call, "slug", "content"));
        server.route("GET", "api/stores/{storeId}/pages/{id}", call -> pageContent(server, call, "id", "content"));
        server.route("GET", "api/stores/{storeId}/pages/{id}/raw", call -> pageContent(server, call, "id", "rawContent"));

        server.route("GET", "theme/home", call -> ShopServer.Reply.html(homePage(server, call)));
        server.route("GET", "theme/{lang}/page/{slug}", call -> {
            JsonObject page = find(server.list("pages"), "slug", call.path.get("slug"));
            return ShopServer.Reply.html(html(page.get("title").getAsString(), page.get("content").getAsString()));
        });
        server.route("GET", "theme/{lang}/article/{id}", call -> {
            JsonObject article = server.find("articles", call.pathLong("id"));
            return ShopServer.Reply.html(html(article.get("title").getAsString(), article.get("content").getAsString()));
        });
        server.route("GET", "theme/{lang}/blog", call -> {
            StringBuilder body = new StringBuilder("<ul>");
            for (JsonElement article : server.list("articles")) {
                body.append(link("{BASE}/theme/" + call.path.get("lang") + "/article/" + id(article), name(article, "title")));
            }
            return ShopServer.Reply.html(html("Blog", body + "</ul>"));
        });
    }

    /**
     * The collection's products, the first "size" of them; when more remain, a last entry marked
     * "SEE_MORE" carries the collection's id and name.
     */
    private static JsonArray collectionItems(ShopServer server, JsonObject component) {
        JsonObject collection = server.find("collections", component.get("collectionId").getAsLong());
        JsonArray itemIds = collection.getAsJsonArray("itemIds");
        int size = component.has("size") ? component.get("size").getAsInt() : itemIds.size();
        JsonArray items = new JsonArray();
        for (int i = 0; i < Math.min(size, itemIds.size()); i++) {
            items.add(server.find("products", itemIds.get(i).getAsLong()));
        }
        if (itemIds.size() > size) {
            JsonObject seeMore = new JsonObject();
            seeMore.add("id", collection.get("id"));
            seeMore.add("name", collection.get("name"));
            seeMore.addProperty("description", "SEE_MORE");
            items.add(seeMore);
        }
        return items;
    }

    private static ShopServer.Reply pageContent(ShopServer server, ShopServer.Call call, String key, String field) {
        server.store(call.pathLong("storeId"));
        JsonObject page = find(server.list("pages"), key, call.path.get(key));
        JsonObject body = new JsonObject();
        body.addProperty(field, "rawContent".equals(field)
                ? html(page.get("title").getAsString(), page.get("content").getAsString())
                : page.get("content").getAsString());
        return ShopServer.Reply.json(body);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail(404, "Page not found");
    }

    /** The store's home page, with a link of each kind the app follows. */
    private static String homePage(ShopServer server, ShopServer.Call call) {
        JsonObject info = server.store().getAsJsonObject("info");
        StringBuilder body = new StringBuilder();
        try {
            body.append("<p>Hello, ").append(name(call.user(), "displayName")).append("</p>");
        } catch (ShopServer.Fail notSignedIn) {
            // a visitor without a valid token sees no greeting
        }
        StringBuilder products = new StringBuilder();
        StringBuilder services = new StringBuilder();
        for (JsonElement element : server.list("products")) {
            JsonObject product = element.getAsJsonObject();
            String slug = slug(name(product, "name")) + "-p" + id(product);
            if ("SERVICE".equals(product.get("itemType").getAsString())) {
                services.append(link("{BASE}/theme/service/" + slug, name(product, "name")));
            } else {
                JsonArray models = product.getAsJsonArray("models");
                String varId = models != null && models.size() > 0 ? "?varId=" + id(models.get(0)) : "";
                products.append(link("{BASE}/theme/product/" + slug + varId, name(product, "name")));
            }
        }
        body.append("<h2>Products</h2><ul>").append(products).append(link("{BASE}/theme/product/", "All products"))
                .append("</ul><h2>Services</h2><ul>").append(services).append("</ul><h2>Collections</h2><ul>");
        for (JsonElement collection : server.list("collections")) {
            body.append(link("{BASE}/theme/collection/" + slug(name(collection, "name")) + "-c" + id(collection), name(collection, "name")));
        }
        body.append("</ul><ul>").append(link("{BASE}/theme/search", "Search"))
                .append(link("{BASE}/theme/flash-sale?date=" + LocalDate.now(), "Flash sale"));
        for (JsonElement page : server.list("pages")) {
            body.append(link("{BASE}/theme/page/" + name(page, "slug"), name(page, "title")));
        }
        for (JsonElement article : server.list("articles")) {
            body.append(link("{BASE}/theme/article/" + id(article), name(article, "title")));
        }
        body.append(link("{BASE}/theme/home/blog", "Blog"));
        for (JsonElement url : info.getAsJsonArray("urls")) {
            body.append(link(name(url, "urlValue"), name(url, "urlType")));
        }
        return html(name(info, "shopName"), body + "</ul>");
    }

    private static String html(String title, String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private static String link(String href, String text) {
        return "<li><a href=\"" + href + "\">" + text + "</a></li>";
    }

    private static String name(JsonElement record, String field) {
        return record.getAsJsonObject().get(field).getAsString();
    }

    private static long id(JsonElement record) {
        return record.getAsJsonObject().get("id").getAsLong();
    }

    private static String slug(String name) {
        return name.toLowerCase().replaceAll("[^a-z0-9]+", "-");
    }
}
