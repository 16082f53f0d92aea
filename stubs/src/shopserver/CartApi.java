// Stand-in: part of the replacement of the shop's server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The product cart. Each user's lines are kept in the top-level "carts" list as
 * {userId, lines: [{id, itemId, modelId, quantity, branchId}]} (modelId 0: no model) and priced
 * from the catalogue on every read: a running flash sale's price, else a model's price, else the
 * product's newPrice. Discounts, VAT and points come from the rules of cart.json (wholesaleRules,
 * coupons, membershipLevels, vatRates) and the store's loyalty setting. Starting a checkout opens
 * a session in "checkouts".
 */
class CartApi {
    private final ShopServer server;

    CartApi(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        CartApi api = new CartApi(server);
        server.route("GET", "api/shop-carts/{storeId}/products", call -> {
            server.store(call.pathLong("storeId"));
            return ShopServer.Reply.json(api.cartJson(call.user()));
        });
        server.route("GET", "api/shop-carts/{storeId}/count", call -> {
            server.store(call.pathLong("storeId"));
            JsonObject count = new JsonObject();
            count.addProperty("productCount", api.productLines(call.user()).size());
            count.addProperty("serviceCount", api.serviceLineCount(call.user()));
            return ShopServer.Reply.json(count);
        });
        server.route("PUT", "api/shop-carts/items", call -> api.edit(call.user(), call.json()));
        server.route("DELETE", "api/shop-carts/items", call -> api.delete(call));
        server.route("POST", "api/wholesale/{storeId}/products", call -> {
            server.store(call.pathLong("storeId"));
            JsonArray answer = new JsonArray();
            for (JsonElement vm : call.json().getAsJsonArray("cartItemVMs")) {
                JsonObject line = api.line(call.user(), id(vm.getAsJsonObject()));
                JsonObject item = api.wholesale(line);
                if (item != null) {
                    answer.add(item);
                }
            }
            return ShopServer.Reply.json(answer);
        });
        server.route("POST", "api/coupons/check/products", call -> {
            JsonObject body = call.json();
            List<JsonObject> lines = api.lines(call.user(), body.getAsJsonArray("shopCartItemIdList"));
            return ShopServer.Reply.json(api.coupon(call.user(), body.get("coupon").getAsString(), lines));
        });
        server.route("POST", "api/membership/discount", call -> {
            JsonObject body = call.json();
            JsonObject user = call.user();
            if (body.get("userId").getAsLong() != user.get("id").getAsLong()) {
                throw new ShopServer.Fail(403, "Not your membership");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("promoAmount", api.membership(user, api.lines(user, body.getAsJsonArray("items"))));
            return ShopServer.Reply.json(answer);
        });
        server.route("POST", "api/shop-carts/vat", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("totalVATAmount", api.vat(api.lines(call.user(), call.json().getAsJsonArray("items"))));
            return ShopServer.Reply.json(answer);
        });
        server.route("POST", "api/loyalty/earn-points", call -> ShopServer.Reply.json(api.earnPoints(call.json())));
        server.route("POST", "api/checkout/products", call -> api.checkout(call.user(), call.json()));
    }

    /** The line id a request names: id, else shopCartItemId. */
    private static long id(JsonObject vm) {
        JsonElement id = vm.has("id") && !vm.get("id").isJsonNull() ? vm.get("id") : vm.get("shopCartItemId");
        return id.getAsLong();
    }

    static long modelId(JsonObject json) {
        JsonElement model = json.get("modelId");
        return model == null || model.isJsonNull() || model.getAsString().isEmpty() ? 0 : Math.max(0, model.getAsLong());
    }

    JsonObject product(long itemId) {
        for (JsonElement product : server.list("products")) {
            if (product.getAsJsonObject().get("id").getAsLong() == itemId) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject model(JsonObject line) {
        JsonObject product = product(line.get("itemId").getAsLong());
        for (JsonElement model : product.getAsJsonArray("models")) {
            if (model.getAsJsonObject().get("id").getAsLong() == modelId(line)) {
                return model.getAsJsonObject();
            }
        }
        return null;
    }

    /** The item's entry in a running flash-sale campaign while its sale stock lasts, or null. */
    JsonObject saleEntry(JsonElement itemId, long modelId) {
        for (JsonObject campaign : ProductsApi.flashSaleCampaigns(server)) {
            boolean running = "FLASH_SALE_CURRENT".equals(ProductsApi.status(campaign));
            for (JsonElement each : campaign.getAsJsonArray("items")) {
                JsonObject entry = each.getAsJsonObject();
                if (running && entry.get("itemId").equals(itemId) && modelId(entry) == modelId
                        && entry.get("soldStock").getAsLong() < entry.get("saleStock").getAsLong()) {
                    return entry;
                }
            }
        }
        return null;
    }

    /** The line's unit price: a running flash sale's, else its model's, else the product's. */
    double price(JsonObject line) {
        JsonObject sale = saleEntry(line.get("itemId"), modelId(line));
        if (sale != null) {
            return sale.get("newPrice").getAsDouble();
        }
        JsonObject model = model(line);
        return model != null ? model.get("price").getAsDouble() : product(line.get("itemId").getAsLong()).get("newPrice").getAsDouble();
    }

    private long stock(JsonObject line) {
        JsonObject model = model(line);
        return (model != null ? model : product(line.get("itemId").getAsLong())).get("stock").getAsLong();
    }

    static double total(JsonObject line, double price) {
        return price * line.get("quantity").getAsLong();
    }

    JsonObject branch(long branchId) {
        return server.find("branches", branchId);
    }

    /** The user's cart, made empty on first use. */
    JsonObject cart(JsonObject user) {
        long userId = user.get("id").getAsLong();
        for (JsonElement cart : server.list("carts")) {
            if (cart.getAsJsonObject().get("userId").getAsLong() == userId) {
                return cart.getAsJsonObject();
            }
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("userId", userId);
        cart.add("lines", new JsonArray());
        server.list("carts").add(cart);
        return cart;
    }

    List<JsonObject> productLines(JsonObject user) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement line : cart(user).getAsJsonArray("lines")) {
            lines.add(line.getAsJsonObject());
        }
        return lines;
    }

    /** The number of lines of the user's service cart (the booking cart's "serviceCartLines"). */
    private int serviceLineCount(JsonObject user) {
        int count = 0;
        for (JsonElement line : server.list("serviceCartLines")) {
            count += line.getAsJsonObject().get("userId").equals(user.get("id")) ? 1 : 0;
        }
        return count;
    }

    /** The user's product line of the id, or a 404. */
    JsonObject line(JsonObject user, long id) {
        for (JsonObject line : productLines(user)) {
            if (line.get("id").getAsLong() == id) {
                return line;
            }
        }
        throw new ShopServer.Fail(404, "Cart item not found");
    }

    List<JsonObject> lines(JsonObject user, JsonArray ids) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement id : ids) {
            lines.add(line(user, id.getAsLong()));
        }
        return lines;
    }

    /** A cart line as the app reads it (ShoppingCartItem). */
    JsonObject lineJson(JsonObject line) {
        JsonObject product = product(line.get("itemId").getAsLong());
        JsonObject model = model(line);
        JsonObject json = new JsonObject();
        json.addProperty("id", line.get("id").getAsLong());
        json.addProperty("itemId", product.get("id").getAsLong());
        json.addProperty("modelId", modelId(line));
        json.addProperty("branchId", line.get("branchId").getAsLong());
        json.addProperty("branchName", branch(line.get("branchId").getAsLong()).get("name").getAsString());
        json.addProperty("itemType", product.get("itemType").getAsString());
        json.addProperty("name", product.get("name").getAsString());
        json.add("image", product.getAsJsonArray("lstImages").get(0));
        json.addProperty("modelName", model != null ? model.get("name").getAsString() : null);
        json.add("models", product.get("models"));
        json.addProperty("flashSale", saleEntry(line.get("itemId"), modelId(line)) != null);
        json.addProperty("quantity", line.get("quantity").getAsLong());
        json.addProperty("price", price(line));
        json.addProperty("currency", product.get("currency").getAsString());
        return json;
    }

    /** The user's product cart (MyShoppingCartModel): its lines grouped by branch. */
    JsonObject cartJson(JsonObject user) {
        JsonObject cart = new JsonObject();
        cart.addProperty("id", user.get("id").getAsLong());
        JsonArray groups = new JsonArray();
        double totalPrice = 0;
        List<JsonObject> lines = productLines(user);
        for (JsonObject line : lines) {
            totalPrice += total(line, price(line));
            JsonObject group = null;
            for (JsonElement each : groups) {
                if (each.getAsJsonObject().get("branchId").getAsLong() == line.get("branchId").getAsLong()) {
                    group = each.getAsJsonObject();
                }
            }
            if (group == null) {
                JsonObject branch = branch(line.get("branchId").getAsLong());
                group = new JsonObject();
                group.addProperty("branchId", branch.get("id").getAsLong());
                group.addProperty("branchName", branch.get("name").getAsString());
                JsonObject seller = new JsonObject();
                seller.add("contactNumber", server.store().getAsJsonObject("info").get("contactNumber"));
                group.add("shoppingCartSeller", seller);
                group.add("shopCartItems", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("shopCartItems").add(lineJson(line));
        }
        cart.addProperty("itemCount", lines.size());
        cart.addProperty("totalPrice", totalPrice);
        cart.add("shopCartItemGroups", groups);
        return cart;
    }

    /** A refusal of one cart line, in the shape the app's error extractor reads. */
    static ShopServer.Fail lineFail(String key, JsonObject line, String name, long value) {
        JsonObject params = new JsonObject();
        params.addProperty("itemId", line.get("itemId").getAsLong());
        params.addProperty("modelId", modelId(line));
        params.addProperty("branchId", line.get("branchId").getAsLong());
        params.addProperty(name, value);
        return new ShopServer.Fail(400, key, params);
    }

    private ShopServer.Reply edit(JsonObject user, JsonObject body) {
        JsonObject line = line(user, id(body));
        JsonObject changed = line.deepCopy();
        changed.addProperty("modelId", modelId(body));
        changed.addProperty("quantity", body.get("quantity").getAsLong());
        if (model(changed) == null && product(changed.get("itemId").getAsLong()).getAsJsonArray("models").size() > 0) {
            throw lineFail("error.item.notFound", changed, "quantity", changed.get("quantity").getAsLong());
        }
        long quantity = changed.get("quantity").getAsLong();
        if (quantity < 1 || quantity > stock(changed)) {
            ShopServer.Fail fail = lineFail("error.shopCartItem.quantity.invalid", changed, "quantity", quantity);
            fail.params.addProperty("minQuantity", 1);
            fail.params.addProperty("maxQuantity", stock(changed));
            throw fail;
        }
        for (JsonObject other : productLines(user)) {
            if (other != line && other.get("itemId").equals(changed.get("itemId")) && modelId(other) == modelId(changed)
                    && other.get("branchId").equals(changed.get("branchId"))) {
                quantity += other.get("quantity").getAsLong();
                cart(user).getAsJsonArray("lines").remove(other);
            }
        }
        line.addProperty("modelId", modelId(changed));
        line.addProperty("quantity", quantity);
        return ShopServer.Reply.json(cartJson(user));
    }

    private ShopServer.Reply delete(ShopServer.Call call) {
        JsonObject user = call.user();
        JsonObject wanted = new JsonObject();
        wanted.addProperty("modelId", call.query.getOrDefault("modelId", ""));
        for (JsonObject line : productLines(user)) {
            if (String.valueOf(line.get("itemId").getAsLong()).equals(call.query.get("itemId"))
                    && modelId(line) == modelId(wanted)
                    && String.valueOf(line.get("branchId").getAsLong()).equals(call.query.get("branchId"))) {
                cart(user).getAsJsonArray("lines").remove(line);
                return ShopServer.Reply.json(cartJson(user));
            }
        }
        throw new ShopServer.Fail(404, "Cart item not found");
    }

    /** The line's wholesale discount (WholesaleItem), or null: the rule with the largest minQuantity reached. */
    JsonObject wholesale(JsonObject line) {
        JsonObject best = null;
        for (JsonElement each : server.list("wholesaleRules")) {
            JsonObject rule = each.getAsJsonObject();
            if (rule.get("itemId").getAsLong() == line.get("itemId").getAsLong()
                    && (!rule.has("modelId") || rule.get("modelId").getAsLong() == modelId(line))
                    && rule.get("minQuantity").getAsLong() <= line.get("quantity").getAsLong()
                    && (best == null || rule.get("minQuantity").getAsLong() > best.get("minQuantity").getAsLong())) {
                best = rule;
            }
        }
        if (best == null) {
            return null;
        }
        double unit = "PERCENTAGE".equals(best.get("type").getAsString())
                ? price(line) * best.get("value").getAsDouble() / 100 : best.get("value").getAsDouble();
        JsonObject item = new JsonObject();
        item.addProperty("itemId", line.get("itemId").getAsLong());
        item.addProperty("variationId", modelId(line));
        item.addProperty("type", best.get("type").getAsString());
        item.addProperty("wholesaleValue", best.get("value").getAsLong());
        item.addProperty("discountAmount", unit * line.get("quantity").getAsLong());
        return item;
    }

    /**
     * The coupon's answer (CheckCouponResponseModel) for the lines: each eligible line's discount,
     * or for free shipping the providers and the most it pays. A 400 with a readable message when
     * the code is unknown, expired, not for these products or below its minimum order.
     */
    JsonObject coupon(JsonObject user, String code, List<JsonObject> lines) {
        JsonObject coupon = null;
        for (JsonElement each : server.list("coupons")) {
            if (each.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) {
                coupon = each.getAsJsonObject();
            }
        }
        if (coupon == null || !"PRODUCT".equals(coupon.get("appliesTo").getAsString())) {
            throw new ShopServer.Fail(400, "Coupon code is not valid");
        }
        if (coupon.has("endDate") && LocalDate.parse(coupon.get("endDate").getAsString()).isBefore(LocalDate.now())) {
            throw new ShopServer.Fail(400, "Coupon code has expired");
        }
        List<JsonObject> eligible = new ArrayList<>();
        double eligibleTotal = 0;
        for (JsonObject line : lines) {
            if (!coupon.has("itemIds") || coupon.getAsJsonArray("itemIds").contains(line.get("itemId"))) {
                eligible.add(line);
                eligibleTotal += total(line, price(line));
            }
        }
        if (eligible.isEmpty()) {
            throw new ShopServer.Fail(400, "Coupon code does not apply to these products");
        }
        if (coupon.has("minOrderAmount") && eligibleTotal < coupon.get("minOrderAmount").getAsDouble()) {
            throw new ShopServer.Fail(400, "Coupon code needs an order of at least " + coupon.get("minOrderAmount").getAsLong());
        }
        String type = coupon.get("type").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("couponCode", coupon.get("code").getAsString());
        answer.addProperty("couponType", type);
        JsonArray items = new JsonArray();
        if (!"FREE_SHIPPING".equals(type)) {
            double value = coupon.get("value").getAsDouble();
            for (JsonObject line : eligible) {
                double lineTotal = total(line, price(line));
                JsonObject item = new JsonObject();
                item.addProperty("shopCartItemId", line.get("id").getAsLong());
                item.addProperty("itemId", line.get("itemId").getAsLong());
                item.addProperty("modelId", modelId(line));
                item.addProperty("couponCode", coupon.get("code").getAsString());
                item.addProperty("promoAmount", "PERCENTAGE".equals(type) ? lineTotal * value / 100
                        : Math.min(lineTotal, Math.round(value * lineTotal / eligibleTotal)));
                items.add(item);
            }
        }
        answer.add("couponItems", items);
        answer.add("freeShippingProvider", coupon.has("freeShippingProviders") ? coupon.get("freeShippingProviders") : new JsonArray());
        answer.add("feeShippingType", coupon.has("feeShippingType") ? coupon.get("feeShippingType") : JsonNull.INSTANCE);
        answer.add("feeShippingValue", coupon.has("feeShippingValue") ? coupon.get("feeShippingValue") : JsonNull.INSTANCE);
        return answer;
    }

    /**
     * The member discount of the lines: their total times the percent of the user's level in the
     * store (the highest whose minSpend the user's customer profile has spent), capped by its
     * maxDiscount. None for a guest.
     */
    double membership(JsonObject user, List<JsonObject> lines) {
        double spent = 0;
        for (JsonElement profile : server.list("customerProfiles")) {
            if (profile.getAsJsonObject().get("userId").equals(user.get("id"))) {
                spent = profile.getAsJsonObject().get("totalSpent").getAsDouble();
            }
        }
        JsonObject level = null;
        for (JsonElement each : server.list("membershipLevels")) {
            double minSpend = each.getAsJsonObject().get("minSpend").getAsDouble();
            if (minSpend <= spent && (level == null || minSpend > level.get("minSpend").getAsDouble())) {
                level = each.getAsJsonObject();
            }
        }
        if (level == null || user.has("guest") && user.get("guest").getAsBoolean()) {
            return 0;
        }
        double total = 0;
        for (JsonObject line : lines) {
            total += total(line, price(line));
        }
        double discount = total * level.get("discountPercent").getAsDouble() / 100;
        return level.has("maxDiscount") ? Math.min(discount, level.get("maxDiscount").getAsDouble()) : discount;
    }

    /** The line's VAT: its undiscounted total times the product's rate. */
    double vat(JsonObject line) {
        for (JsonElement rate : server.list("vatRates")) {
            if (rate.getAsJsonObject().get("itemId").getAsLong() == line.get("itemId").getAsLong()) {
                return total(line, price(line)) * rate.getAsJsonObject().get("rate").getAsDouble() / 100;
            }
        }
        return 0;
    }

    double vat(List<JsonObject> lines) {
        double vat = 0;
        for (JsonObject line : lines) {
            vat += vat(line);
        }
        return vat;
    }

    /** The points of an amount by the store's loyalty setting: whole rateAmounts times ratePoint. */
    double points(double amount) {
        JsonObject setting = server.store().getAsJsonObject("loyaltySetting");
        if (!setting.get("enabled").getAsBoolean() || amount <= 0) {
            return 0;
        }
        return Math.floor(amount / setting.get("rateAmount").getAsDouble()) * setting.get("ratePoint").getAsDouble();
    }

    /** The points each item would earn (its total less a valid coupon's share) and their sum. */
    private JsonObject earnPoints(JsonObject body) {
        JsonObject setting = server.store().getAsJsonObject("loyaltySetting");
        JsonObject answer = new JsonObject();
        JsonArray itemPoints = new JsonArray();
        double earnPoint = 0;
        for (JsonElement each : body.getAsJsonArray("earnPointItems")) {
            JsonObject item = each.getAsJsonObject();
            double amount = item.get("price").getAsDouble() * item.get("quantity").getAsLong();
            amount -= couponShare(body, item, amount);
            double point = points(amount);
            JsonObject itemPoint = new JsonObject();
            itemPoint.add("itemId", item.get("itemId"));
            itemPoint.addProperty("modelId", modelId(item));
            itemPoint.add("date", item.get("date"));
            itemPoint.addProperty("point", point);
            itemPoint.addProperty("ratePoint", setting.get("ratePoint").getAsDouble());
            itemPoint.addProperty("missingAmount", point == 0 ? setting.get("rateAmount").getAsDouble() - amount : 0);
            itemPoints.add(itemPoint);
            earnPoint += point;
        }
        answer.addProperty("earnPoint", earnPoint);
        answer.add("itemPoints", itemPoints);
        return answer;
    }

    /** A valid non-shipping coupon's share of an item's amount, 0 otherwise. */
    private double couponShare(JsonObject body, JsonObject item, double amount) {
        String code = body.has("coupon") && !body.get("coupon").isJsonNull() ? body.get("coupon").getAsString() : "";
        for (JsonElement each : server.list("coupons")) {
            JsonObject coupon = each.getAsJsonObject();
            if (coupon.get("code").getAsString().equalsIgnoreCase(code) && "PERCENTAGE".equals(coupon.get("type").getAsString())
                    && (!coupon.has("endDate") || !LocalDate.parse(coupon.get("endDate").getAsString()).isBefore(LocalDate.now()))
                    && (!coupon.has("itemIds") || coupon.getAsJsonArray("itemIds").contains(item.get("itemId")))) {
                return amount * coupon.get("value").getAsDouble() / 100;
            }
        }
        return 0;
    }

    /**
     * Starts a checkout of the checked lines: checks them against the cart and the catalogue,
     * refuses a guest when the store wants an account and lines already in an open checkout,
     * then prices them as the cart did (wholesale, else the coupon, else the member discount)
     * with VAT, one order group per branch.
     */
    private ShopServer.Reply checkout(JsonObject user, JsonObject body) {
        if (user.has("guest") && user.get("guest").getAsBoolean()
                && !server.store().getAsJsonObject("info").get("allowCheckoutWithoutAccount").getAsBoolean()) {
            throw new ShopServer.Fail(403, "error.accessDenied.guestCheckout");
        }
        List<JsonObject> lines = new ArrayList<>();
        JsonArray itemErrors = new JsonArray();
        for (JsonElement each : body.getAsJsonArray("editShoppingCartItemModels")) {
            JsonObject vm = each.getAsJsonObject();
            JsonObject line = line(user, id(vm));
            if (vm.has("itemPrice") && !vm.get("itemPrice").isJsonNull() && vm.get("itemPrice").getAsDouble() != price(line)) {
                throw new ShopServer.Fail(400, "error.order.flashSale.priceChange");
            }
            if (line.get("quantity").getAsLong() > stock(line)) {
                ShopServer.Fail fail = lineFail("error.item.outOfStock", line, "remainingQuantity", stock(line));
                fail.params.addProperty("quantity", line.get("quantity").getAsLong());
                JsonObject error = new JsonObject();
                error.addProperty("message", fail.getMessage());
                error.add("params", fail.params);
                itemErrors.add(error);
            }
            lines.add(line);
        }
        if (itemErrors.size() > 0) {
            JsonObject params = new JsonObject();
            params.add("itemErrors", itemErrors);
            throw new ShopServer.Fail(400, "error.order.checkout", params);
        }
        for (JsonElement each : server.list("checkouts")) {
            JsonObject open = each.getAsJsonObject();
            if ("IN_CHECKOUT".equals(open.get("status").getAsString()) && open.get("userId").equals(user.get("id"))) {
                for (JsonObject line : lines) {
                    if (open.getAsJsonArray("lineIds").contains(line.get("id"))) {
                        throw new ShopServer.Fail(500, "error.concurrencyFailure", new JsonObject());
                    }
                }
            }
        }
        String code = body.has("coupons") && body.get("coupons").isJsonArray() && body.getAsJsonArray("coupons").size() > 0
                ? body.getAsJsonArray("coupons").get(0).getAsString() : null;
        return ShopServer.Reply.json(session(user, lines, code));
    }

    /** A new checkout session of the lines (CheckoutResponseModel), kept in "checkouts". */
    private JsonObject session(JsonObject user, List<JsonObject> lines, String code) {
        long sessionId = server.newId();
        boolean wholesale = false;
        for (JsonObject line : lines) {
            wholesale |= wholesale(line) != null;
        }
        JsonObject coupon = !wholesale && code != null ? coupon(user, code, lines) : null;
        boolean lineCoupon = coupon != null && !"FREE_SHIPPING".equals(coupon.get("couponType").getAsString());
        double member = wholesale || lineCoupon ? 0 : membership(user, lines);
        double subtotal = 0;
        for (JsonObject line : lines) {
            subtotal += total(line, price(line));
        }
        JsonObject session = new JsonObject();
        session.addProperty("id", sessionId);
        session.addProperty("userId", user.get("id").getAsLong());
        session.addProperty("status", "IN_CHECKOUT");
        session.addProperty("expirationTime", Instant.now().plus(15, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString());
        session.add("coupon", coupon);
        JsonArray lineIds = new JsonArray();
        JsonArray groups = new JsonArray();
        double totalDiscount = 0;
        double totalPrice = 0;
        for (JsonObject line : lines) {
            lineIds.add(line.get("id"));
            JsonObject group = null;
            for (JsonElement each : groups) {
                if (each.getAsJsonObject().get("branchId").equals(line.get("branchId"))) {
                    group = each.getAsJsonObject();
                }
            }
            if (group == null) {
                group = new JsonObject();
                group.addProperty("id", server.newId());
                group.addProperty("bcOrderGroupId", sessionId);
                group.add("branchId", line.get("branchId"));
                group.addProperty("branchName", branch(line.get("branchId").getAsLong()).get("name").getAsString());
                group.addProperty("status", "IN_CHECKOUT");
                group.addProperty("type", "PRODUCT");
                group.add("expirationTime", session.get("expirationTime"));
                group.add("orderItems", new JsonArray());
                group.add("gsOrderWholesales", new JsonArray());
                group.add("gsOrderCoupons", new JsonArray());
                group.add("gsOrderMemberships", new JsonArray());
                for (String amount : new String[]{"subtotal", "discount", "totalTaxAmount", "earnPoint"}) {
                    group.addProperty(amount, 0);
                }
                groups.add(group);
            }
            double price = price(line);
            double lineTotal = total(line, price);
            double discount = 0;
            JsonObject wholesaleItem = wholesale(line);
            if (wholesaleItem != null) {
                discount = wholesaleItem.get("discountAmount").getAsDouble();
                group.getAsJsonArray("gsOrderWholesales").add(discountModel("wholesaleType", wholesaleItem.get("type"),
                        "wholesaleValue", wholesaleItem.get("wholesaleValue"), discount));
            } else if (lineCoupon) {
                for (JsonElement item : coupon.getAsJsonArray("couponItems")) {
                    if (item.getAsJsonObject().get("shopCartItemId").equals(line.get("id"))) {
                        discount = item.getAsJsonObject().get("promoAmount").getAsDouble();
                        group.getAsJsonArray("gsOrderCoupons").add(discountModel("couponCode", coupon.get("couponCode"),
                                "couponType", coupon.get("couponType"), discount));
                    }
                }
            } else if (member > 0) {
                discount = member * lineTotal / subtotal;
                group.getAsJsonArray("gsOrderMemberships").add(discountModel(null, null, null, null, discount));
            }
            JsonObject orderItem = lineJson(line);
            orderItem.addProperty("bcOrderId", server.newId());
            orderItem.addProperty("shopCartItemId", line.get("id").getAsLong());
            orderItem.addProperty("discount", discount);
            orderItem.addProperty("taxAmount", vat(line));
            group.getAsJsonArray("orderItems").add(orderItem);
            add(group, "subtotal", lineTotal);
            add(group, "discount", discount);
            add(group, "totalTaxAmount", vat(line));
            add(group, "earnPoint", points(lineTotal - (lineCoupon ? discount : 0)));
            totalDiscount += discount;
            totalPrice += lineTotal - discount + vat(line);
        }
        for (JsonElement each : groups) {
            JsonObject group = each.getAsJsonObject();
            group.addProperty("itemCount", group.getAsJsonArray("orderItems").size());
            long quantity = 0;
            for (JsonElement item : group.getAsJsonArray("orderItems")) {
                quantity += item.getAsJsonObject().get("quantity").getAsLong();
            }
            group.addProperty("totalQuantity", quantity);
            group.addProperty("totalPrice", group.get("subtotal").getAsDouble() - group.get("discount").getAsDouble()
                    + group.get("totalTaxAmount").getAsDouble());
        }
        session.add("lineIds", lineIds);
        session.add("orderGroups", groups);
        session.addProperty("totalPrice", totalPrice);
        session.addProperty("totalDiscount", totalDiscount);
        session.addProperty("currency", "đ");
        session.add("paymentOptions", server.data.get("productPaymentOptions"));
        JsonObject buyer = new JsonObject();
        buyer.add("deliveryInfo", user.has("lastDeliveryInfo") ? user.get("lastDeliveryInfo") : JsonNull.INSTANCE);
        session.add("buyer", buyer);
        server.list("checkouts").add(session);
        return session;
    }

    private static JsonObject discountModel(String name, JsonElement value, String name2, JsonElement value2, double amount) {
        JsonObject discount = new JsonObject();
        if (name != null) {
            discount.add(name, value);
            discount.add(name2, value2);
        }
        discount.addProperty("amount", amount);
        return discount;
    }

    private static void add(JsonObject json, String name, double amount) {
        json.addProperty(name, json.get(name).getAsDouble() + amount);
    }
}
