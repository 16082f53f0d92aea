// Stand-in: part of the replacement of the shop's server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;

/**
 * The item details: a product or service with its rating and flash sale (a running sale's price on the item or
 * its model), similar items, the item's reviews, the buyer's review of a delivered order, and adding a product to
 * the user's cart.
 * <p>
 * The cart is the product cart's: one {userId, lines: [{id, itemId, modelId, quantity, branchId}]}
 * per user in "carts", modelId 0 for a product without models.
 */
class DetailApi {

    static void register(ShopServer server) {
        server.route("GET", "api/stores/{storeId}/items/{itemId}", call -> {
            server.store(call.pathLong("storeId"));
            JsonObject item = server.find("products", call.pathLong("itemId")).deepCopy();
            JsonArray reviews = reviews(server, item.get("id").getAsLong());
            double sum = 0;
            for (JsonElement review : reviews) {
                sum += review.getAsJsonObject().get("rate").getAsInt();
            }
            item.addProperty("reviewCount", reviews.size());
            item.addProperty("ratingAverage", reviews.size() == 0 ? 0 : Math.round(sum * 10 / reviews.size()) / 10.0);
            item.add("branchId", server.list("branches").get(0).getAsJsonObject().get("id"));
            item.add("flashSale", flashSale(server, item.get("id")));
            CartApi cart = new CartApi(server);
            JsonObject sale = cart.saleEntry(item.get("id"), 0);
            if (sale != null) {
                item.add("newPrice", sale.get("newPrice"));
                double unitPrice = item.get("unitPrice").getAsDouble();
                item.addProperty("discount", Math.round(100 - 100 * sale.get("newPrice").getAsDouble() / unitPrice));
            }
            for (JsonElement model : item.getAsJsonArray("models")) {
                sale = cart.saleEntry(item.get("id"), model.getAsJsonObject().get("id").getAsLong());
                if (sale != null) {
                    model.getAsJsonObject().add("price", sale.get("newPrice"));
                }
            }
            return ShopServer.Reply.json(item);
        });
        server.route("GET", "api/stores/{storeId}/items/{itemId}/similar", call -> {
            server.store(call.pathLong("storeId"));
            JsonObject item = server.find("products", call.pathLong("itemId"));
            JsonArray similar = new JsonArray();
            for (JsonElement element : server.list("products")) {
                JsonObject other = element.getAsJsonObject();
                if (other != item && other.get("itemType").equals(item.get("itemType")) && related(server, item, other)) {
                    similar.add(other);
                }
            }
            return ShopServer.Reply.json(similar);
        });
        server.route("GET", "api/items/{itemId}/reviews", call -> {
            server.find("products", call.pathLong("itemId"));
            return ShopServer.Reply.page(reviews(server, call.pathLong("itemId")), call);
        });
        server.route("POST", "api/reviews", call -> submitReview(server, call));
        server.route("POST", "api/shop-carts/items", call -> addToCart(server, call));
    }

    /** The item's reviews, newest first. */
    private static JsonArray reviews(ShopServer server, long itemId) {
        JsonArray reviews = new JsonArray();
        for (JsonElement review : server.list("reviews")) {
            if (review.getAsJsonObject().get("itemId").getAsLong() == itemId) {
                reviews.add(review);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = reviews.size() - 1; i >= 0; i--) {
            newestFirst.add(reviews.get(i));
        }
        return newestFirst;
    }

    /**
     * The running or coming flash-sale campaign that holds the item, with the item's entry as its
     * only item; null when there is none.
     */
    private static JsonObject flashSale(ShopServer server, JsonElement itemId) {
        for (JsonObject campaign : ProductsApi.flashSaleCampaigns(server)) {
            JsonObject sale = ProductsApi.withItems(server, campaign);
            JsonArray items = new JsonArray();
            for (JsonElement entry : sale.getAsJsonArray("items")) {
                if (entry.getAsJsonObject().get("itemId").equals(itemId)) {
                    items.add(entry);
                }
            }
            if (items.size() > 0 && !"FLASH_SALE_PAST".equals(sale.get("status").getAsString())) {
                sale.add("items", items);
                return sale;
            }
        }
        return null;
    }

    /** Two items are related when they share a category or a collection. */
    private static boolean related(ShopServer server, JsonObject item, JsonObject other) {
        for (JsonElement category : item.getAsJsonArray("categoryIds")) {
            if (other.getAsJsonArray("categoryIds").contains(category)) {
                return true;
            }
        }
        for (JsonElement collection : server.list("collections")) {
            JsonArray itemIds = collection.getAsJsonObject().getAsJsonArray("itemIds");
            if (itemIds.contains(item.get("id")) && itemIds.contains(other.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Stores the buyer's review of an item of their delivered order, once per order and item. */
    private static ShopServer.Reply submitReview(ShopServer server, ShopServer.Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        long itemId = body.get("itemId").getAsLong();
        long orderId = body.get("orderId").getAsLong();
        int rate = body.get("rate").getAsInt();
        JsonObject order = server.find("orders", orderId);
        if (!order.get("userId").equals(user.get("id"))) {
            throw new ShopServer.Fail(404, "error.order.notFound");
        }
        boolean ordered = false;
        for (JsonElement line : order.getAsJsonArray("items")) {
            ordered |= line.getAsJsonObject().get("itemId").getAsLong() == itemId;
        }
        if (!ordered) {
            throw new ShopServer.Fail(400, "error.review.itemNotInOrder");
        }
        if (!"DELIVERED".equals(order.get("status").getAsString())) {
            throw new ShopServer.Fail(400, "error.review.orderNotDelivered");
        }
        if (rate < 1 || rate > 5) {
            throw new ShopServer.Fail(400, "error.review.rate.invalid");
        }
        for (JsonElement review : server.list("reviews")) {
            JsonObject other = review.getAsJsonObject();
            if (other.get("orderId").getAsLong() == orderId && other.get("itemId").getAsLong() == itemId) {
                throw new ShopServer.Fail(400, "error.review.exists");
            }
        }
        JsonObject review = new JsonObject();
        review.addProperty("id", server.newId());
        review.addProperty("itemId", itemId);
        review.addProperty("orderId", orderId);
        review.add("userId", user.get("id"));
        review.add("userName", user.get("displayName"));
        review.addProperty("rate", rate);
        review.add("title", body.get("title"));
        review.add("description", body.get("description"));
        review.addProperty("createdDate", Instant.now().toString());
        server.list("reviews").add(review);
        return ShopServer.Reply.json(review);
    }

    /**
     * Adds the quantity of a product (and its model) to the user's cart, up to its stock; a line of
     * the same item, model and branch grows. Answers the cart's product line count and total.
     */
    private static ShopServer.Reply addToCart(ShopServer server, ShopServer.Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        JsonObject item = server.find("products", body.get("itemId").getAsLong());
        if ("SERVICE".equals(item.get("itemType").getAsString())) {
            throw new ShopServer.Fail(400, "error.item.notFound");
        }
        long branchId = server.find("branches", body.get("branchId").getAsLong()).get("id").getAsLong();
        long modelId = body.has("modelId") ? body.get("modelId").getAsLong() : 0;
        JsonObject model = modelId > 0 ? find(item.getAsJsonArray("models"), modelId) : null;
        if (model == null && item.getAsJsonArray("models").size() > 0) {
            throw new ShopServer.Fail(400, "error.item.model.required");
        }
        long quantity = body.get("quantity").getAsLong();
        if (quantity < 1) {
            throw new ShopServer.Fail(400, "error.shopCartItem.quantity.invalid");
        }
        JsonArray lines = cartOf(server, user).getAsJsonArray("lines");
        JsonObject line = null;
        for (JsonElement element : lines) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("itemId").getAsLong() == item.get("id").getAsLong() && other.get("branchId").getAsLong() == branchId
                    && other.get("modelId").getAsLong() == modelId) {
                line = other;
            }
        }
        long inCart = line == null ? 0 : line.get("quantity").getAsLong();
        long stock = (model != null ? model : item).get("stock").getAsLong();
        if (inCart + quantity > stock) {
            JsonObject params = new JsonObject();
            params.addProperty("remainingQuantity", stock - inCart);
            throw new ShopServer.Fail(400, "error.item.outOfStock", params);
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", server.newId());
            line.add("itemId", item.get("id"));
            line.addProperty("modelId", modelId);
            line.addProperty("branchId", branchId);
            lines.add(line);
        }
        line.addProperty("quantity", inCart + quantity);
        int itemCount = 0;
        double totalPrice = 0;
        for (JsonElement element : lines) {
            JsonObject other = element.getAsJsonObject();
            JsonObject product = server.find("products", other.get("itemId").getAsLong());
            if (!"SERVICE".equals(product.get("itemType").getAsString())) {
                long otherModel = other.get("modelId").getAsLong();
                itemCount++;
                totalPrice += other.get("quantity").getAsLong() * (otherModel > 0
                        ? find(product.getAsJsonArray("models"), otherModel) : product).get(otherModel > 0 ? "price" : "newPrice").getAsDouble();
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("itemCount", itemCount);
        reply.addProperty("totalPrice", totalPrice);
        return ShopServer.Reply.json(reply);
    }

    /** The user's cart, made empty on first use. */
    static JsonObject cartOf(ShopServer server, JsonObject user) {
        for (JsonElement cart : server.list("carts")) {
            if (cart.getAsJsonObject().get("userId").getAsLong() == user.get("id").getAsLong()) {
                return cart.getAsJsonObject();
            }
        }
        JsonObject cart = new JsonObject();
        cart.add("userId", user.get("id"));
        cart.add("lines", new JsonArray());
        server.list("carts").add(cart);
        return cart;
    }

    private static JsonObject find(JsonArray list, long id) {
        JsonObject record = ShopServer.byId(list, "id", id);
        if (record == null) {
            throw new ShopServer.Fail(404, "error.item.model.notFound");
        }
        return record;
    }
}
