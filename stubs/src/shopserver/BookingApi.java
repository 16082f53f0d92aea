// Stand-in: part of the replacement of the shop's server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Service bookings: the user's service cart (lines of service, model "location|slot", date and
 * quantity), its coupons, wholesale prices and points, the checkout sessions, their payment, and
 * the bookings they make. Data: stubs/data/booking.json.
 */
class BookingApi {

    private final ShopServer server;

    private BookingApi(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        BookingApi api = new BookingApi(server);
        server.route("GET", "api/shop-carts/{storeId}/bookings", call -> ShopServer.Reply.json(api.cart(call.user())));
        server.route("POST", "api/shop-carts/bookings", call -> api.addLine(call));
        server.route("PUT", "api/shop-carts/bookings/{id}", call -> api.editLine(call));
        server.route("DELETE", "api/shop-carts/bookings/{id}", call -> api.deleteLines(call.user(), call.pathLong("id"), null, null));
        server.route("DELETE", "api/shop-carts/bookings/{itemId}/{modelId}", call -> api.deleteLines(call.user(),
                call.pathLong("itemId"), call.pathLong("modelId"), call.query.get("date")));
        server.route("POST", "api/coupons/check/bookings", call -> api.checkCoupon(call));
        server.route("POST", "api/wholesale/{storeId}/bookings", call -> api.checkWholesale(call));
        server.route("POST", "api/loyalty/earn-points", call -> api.earnPoints(call));
        server.route("GET", "api/services/{itemId}", call -> ShopServer.Reply.json(api.service(call.pathLong("itemId"))));
        server.route("POST", "api/checkout/bookings", call -> api.checkout(call));
        server.route("DELETE", "api/checkout/bookings/{bcOrderGroupId}", call -> api.cancelCheckout(call));
        server.route("POST", "api/checkout/bookings/confirm", call -> api.confirm(call));
        server.route("POST", "api/checkout/bookings/confirm/online", call -> api.confirmOnline(call));
        server.route("POST", "api/checkout/bookings/{bcOrderGroupId}/online/finish", call -> api.finishOnline(call));
        server.route("GET", "payment/bookings/{txnRef}", call -> api.paymentPage(call));
        server.route("GET", "api/bookings", call -> ShopServer.Reply.json(api.bookings(call.user())));
        server.route("GET", "api/bookings/{bookingId}", call -> ShopServer.Reply.json(api.booking(call.user(), call.pathLong("bookingId"))));
        server.route("PUT", "api/bookings/{bookingId}/cancel", call -> api.cancelBooking(call));
    }

    private JsonObject settings() {
        return server.data.getAsJsonObject("bookingSettings");
    }

    /** The service of the id, or a 404. */
    private JsonObject service(long itemId) {
        for (JsonElement product : server.list("products")) {
            JsonObject item = product.getAsJsonObject();
            if (item.get("id").getAsLong() == itemId && "SERVICE".equals(item.get("itemType").getAsString())) {
                return item;
            }
        }
        throw new ShopServer.Fail(404, "This service is not available any more");
    }

    private static JsonObject model(JsonObject service, long modelId) {
        for (JsonElement model : service.getAsJsonArray("models")) {
            if (model.getAsJsonObject().get("id").getAsLong() == modelId) {
                return model.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail(400, "This location or time slot is not offered for " + service.get("name").getAsString());
    }

    private static long number(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsLong() : 0;
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    /** True when the slot of that day has begun; an unreadable date or slot counts as past. */
    private static boolean isPast(String date, String slot) {
        try {
            return !LocalDateTime.of(LocalDate.parse(date), LocalTime.parse(slot)).isAfter(LocalDateTime.now());
        } catch (DateTimeParseException e) {
            return true;
        }
    }

    private List<JsonObject> lines(JsonObject user) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement line : server.list("serviceCartLines")) {
            if (line.getAsJsonObject().get("userId").getAsLong() == user.get("id").getAsLong()) {
                lines.add(line.getAsJsonObject());
            }
        }
        return lines;
    }

    private static double price(JsonObject line, JsonObject service) {
        return model(service, number(line, "modelId")).get("price").getAsDouble();
    }

    /** A cart line as the app reads it (ShoppingCartItem), priced from the service's model. */
    private JsonObject cartItem(JsonObject line) {
        JsonObject service = service(number(line, "itemId"));
        String[] modelName = model(service, number(line, "modelId")).get("name").getAsString().split("\\|");
        JsonObject item = new JsonObject();
        item.add("id", line.get("id"));
        item.add("itemId", line.get("itemId"));
        item.add("modelId", line.get("modelId"));
        item.addProperty("itemType", "SERVICE");
        item.add("name", service.get("name"));
        item.add("image", service.getAsJsonArray("lstImages").get(0));
        item.add("quantity", line.get("quantity"));
        item.addProperty("price", price(line, service));
        item.add("currency", service.get("currency"));
        item.add("date", line.get("date"));
        item.addProperty("location", modelName[0]);
        item.addProperty("bookingTime", modelName[1]);
        return item;
    }

    private JsonObject cart(JsonObject user) {
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonObject line : lines(user)) {
            JsonObject item = cartItem(line);
            total += item.get("price").getAsDouble() * item.get("quantity").getAsLong();
            items.add(item);
        }
        JsonObject cart = new JsonObject();
        cart.add("id", user.get("id"));
        cart.addProperty("itemCount", items.size());
        cart.addProperty("totalPrice", total);
        JsonArray groups = new JsonArray();
        if (items.size() > 0) {
            JsonObject group = new JsonObject();
            group.add("shopCartItems", items);
            groups.add(group);
        }
        cart.add("shopCartItemGroups", groups);
        return cart;
    }

    /** Checks a booking request (service, model, date and slot ahead, quantity) onto the line. */
    private void book(JsonObject line, JsonObject request) {
        JsonObject service = service(number(request, "itemId"));
        JsonObject model = model(service, number(request, "modelId"));
        String date = text(request, "date");
        if (isPast(date, model.get("name").getAsString().split("\\|")[1])) {
            throw new ShopServer.Fail(400, "Please choose a date and time slot still ahead");
        }
        if (number(request, "quantity") < 1) {
            throw new ShopServer.Fail(400, "The quantity must be at least 1");
        }
        for (String field : new String[] {"itemId", "modelId", "date", "quantity", "contactName", "phoneNumber", "email", "note"}) {
            if (request.has(field)) {
                line.add(field, request.get(field));
            }
        }
    }

    private ShopServer.Reply addLine(ShopServer.Call call) {
        JsonObject user = call.user();
        JsonObject request = call.json();
        for (JsonObject line : lines(user)) {
            if (number(line, "itemId") == number(request, "itemId") && number(line, "modelId") == number(request, "modelId")
                    && text(line, "date").equals(text(request, "date"))) {
                long quantity = number(line, "quantity") + number(request, "quantity");
                book(line, request);
                line.addProperty("quantity", quantity);
                return ShopServer.Reply.json(cart(user));
            }
        }
        JsonObject line = new JsonObject();
        line.addProperty("id", server.newId());
        line.add("userId", user.get("id"));
        book(line, request);
        server.list("serviceCartLines").add(line);
        return ShopServer.Reply.json(cart(user));
    }

    private ShopServer.Reply editLine(ShopServer.Call call) {
        JsonObject user = call.user();
        for (JsonObject line : lines(user)) {
            if (number(line, "id") == call.pathLong("id")) {
                book(line, call.json());
                return ShopServer.Reply.json(cart(user));
            }
        }
        throw new ShopServer.Fail(404, "This booking is no longer in your cart");
    }

    /** Without a model: the line of that id, or the service's lines without a model. */
    private ShopServer.Reply deleteLines(JsonObject user, long id, Long modelId, String date) {
        boolean deleted = false;
        for (JsonObject line : lines(user)) {
            boolean match = modelId == null
                    ? number(line, "id") == id || (number(line, "itemId") == id && number(line, "modelId") <= 0)
                    : number(line, "itemId") == id && number(line, "modelId") == modelId && text(line, "date").equals(date);
            if (match) {
                server.list("serviceCartLines").remove(line);
                deleted = true;
            }
        }
        if (!deleted) {
            throw new ShopServer.Fail(404, "This booking is no longer in your cart");
        }
        return ShopServer.Reply.json(cart(user));
    }

    /** The coupon of the code (any case), checked for its dates; null for an empty code. */
    private JsonObject coupon(String code) {
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        for (JsonElement element : settings().getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.get("code").getAsString().equalsIgnoreCase(code.trim())) {
                String today = LocalDate.now().toString();
                if (today.compareTo(text(coupon, "startDate")) < 0 || today.compareTo(text(coupon, "endDate")) > 0) {
                    throw new ShopServer.Fail(400, "Coupon code " + code + " has expired");
                }
                return coupon;
            }
        }
        throw new ShopServer.Fail(400, "Coupon code " + code + " is not valid");
    }

    private static boolean applies(JsonObject coupon, long itemId) {
        JsonArray itemIds = coupon.getAsJsonArray("itemIds");
        if (itemIds == null || itemIds.size() == 0) {
            return true;
        }
        for (JsonElement id : itemIds) {
            if (id.getAsLong() == itemId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The coupon's amount on each line (line total = price × quantity): a percentage of the line, or
     * the fixed amount spread over the eligible lines by their totals, never above a line's total.
     */
    private static double[] couponAmounts(JsonObject coupon, long[] itemIds, double[] totals) {
        double[] amounts = new double[totals.length];
        double eligible = 0;
        for (int i = 0; i < totals.length; i++) {
            eligible += applies(coupon, itemIds[i]) ? totals[i] : 0;
        }
        if (eligible == 0) {
            throw new ShopServer.Fail(400, "Coupon code " + coupon.get("code").getAsString() + " does not apply to these services");
        }
        double value = coupon.get("value").getAsDouble();
        for (int i = 0; i < totals.length; i++) {
            if (applies(coupon, itemIds[i])) {
                amounts[i] = "PERCENTAGE".equals(coupon.get("type").getAsString())
                        ? Math.round(totals[i] * value / 100) : Math.min(totals[i], Math.round(value * totals[i] / eligible));
            }
        }
        return amounts;
    }

    /** The wholesale rule of the service with the largest minimum quantity reached, or null. */
    private JsonObject wholesale(long itemId, long quantity) {
        JsonObject best = null;
        for (JsonElement element : settings().getAsJsonArray("wholesales")) {
            JsonObject rule = element.getAsJsonObject();
            if (number(rule, "itemId") == itemId && number(rule, "minQuantity") <= quantity
                    && (best == null || number(rule, "minQuantity") > number(best, "minQuantity"))) {
                best = rule;
            }
        }
        return best;
    }

    private static double wholesaleAmount(JsonObject rule, double price, long quantity) {
        double value = rule.get("value").getAsDouble();
        return quantity * ("PERCENTAGE".equals(rule.get("type").getAsString()) ? Math.round(price * value / 100) : value);
    }

    private ShopServer.Reply checkCoupon(ShopServer.Call call) {
        JsonObject user = call.user();
        JsonObject request = call.json();
        JsonObject coupon = coupon(text(request, "coupon"));
        if (coupon == null) {
            throw new ShopServer.Fail(400, "Please enter a coupon code");
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement id : request.getAsJsonArray("shopCartItemIdList")) {
            for (JsonObject line : lines(user)) {
                if (number(line, "id") == id.getAsLong()) {
                    chosen.add(cartItem(line));
                }
            }
        }
        long[] itemIds = new long[chosen.size()];
        double[] totals = new double[chosen.size()];
        for (int i = 0; i < chosen.size(); i++) {
            itemIds[i] = number(chosen.get(i), "itemId");
            totals[i] = chosen.get(i).get("price").getAsDouble() * number(chosen.get(i), "quantity");
        }
        double[] amounts = couponAmounts(coupon, itemIds, totals);
        JsonArray couponItems = new JsonArray();
        for (int i = 0; i < chosen.size(); i++) {
            if (amounts[i] > 0) {
                JsonObject item = new JsonObject();
                item.add("itemId", chosen.get(i).get("itemId"));
                item.add("modelId", chosen.get(i).get("modelId"));
                item.add("shopCartItemId", chosen.get(i).get("id"));
                item.add("date", chosen.get(i).get("date"));
                item.addProperty("promoAmount", amounts[i]);
                item.add("couponCode", coupon.get("code"));
                couponItems.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("couponCode", coupon.get("code"));
        reply.add("couponType", coupon.get("type"));
        reply.add("couponItems", couponItems);
        return ShopServer.Reply.json(reply);
    }

    private ShopServer.Reply checkWholesale(ShopServer.Call call) {
        call.user();
        JsonArray reply = new JsonArray();
        for (JsonElement element : call.json().getAsJsonArray("cartItemVMs")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject rule = wholesale(number(line, "itemId"), number(line, "quantity"));
            if (rule != null) {
                JsonObject service = service(number(line, "itemId"));
                JsonObject item = new JsonObject();
                item.add("itemId", line.get("itemId"));
                item.add("variationId", line.get("modelId"));
                item.add("date", line.get("date"));
                item.add("type", rule.get("type"));
                item.add("wholesaleValue", rule.get("value"));
                item.addProperty("discountAmount", wholesaleAmount(rule, price(line, service), number(line, "quantity")));
                reply.add(item);
            }
        }
        return ShopServer.Reply.json(reply);
    }

    /** Points of an amount by the store's loyalty setting: [points, amount still missing]. */
    private double[] points(double amount) {
        JsonObject setting = server.store().getAsJsonObject("loyaltySetting");
        if (setting == null || !setting.get("enabled").getAsBoolean()) {
            return new double[] {0, 0};
        }
        double rateAmount = setting.get("rateAmount").getAsDouble();
        double point = Math.floor(amount / rateAmount) * setting.get("ratePoint").getAsDouble();
        return new double[] {point, point == 0 ? rateAmount - amount : 0};
    }

    private ShopServer.Reply earnPoints(ShopServer.Call call) {
        call.user();
        JsonObject request = call.json();
        if (!"CART_SERVICE".equals(text(request, "earnPointType"))) {
            return null; // the product cart's points (CartApi)
        }
        JsonArray items = request.getAsJsonArray("earnPointItems");
        long[] itemIds = new long[items.size()];
        double[] totals = new double[items.size()];
        double[] promos = new double[items.size()];
        boolean wholesale = false;
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            itemIds[i] = number(item, "itemId");
            totals[i] = item.get("price").getAsDouble() * number(item, "quantity");
            JsonObject rule = wholesale(itemIds[i], number(item, "quantity"));
            promos[i] = rule == null ? 0 : wholesaleAmount(rule, item.get("price").getAsDouble(), number(item, "quantity"));
            wholesale |= rule != null;
        }
        try {
            JsonObject coupon = wholesale ? null : coupon(text(request, "coupon"));
            if (coupon != null) {
                promos = couponAmounts(coupon, itemIds, totals);
            }
        } catch (ShopServer.Fail notAccepted) {
            // points are counted on the full amounts
        }
        JsonArray itemPoints = new JsonArray();
        double earnPoint = 0;
        for (int i = 0; i < items.size(); i++) {
            double[] points = points(totals[i] - promos[i]);
            JsonObject item = items.get(i).getAsJsonObject();
            JsonObject itemPoint = new JsonObject();
            itemPoint.add("itemId", item.get("itemId"));
            itemPoint.add("modelId", item.get("modelId"));
            itemPoint.add("date", item.get("date"));
            itemPoint.addProperty("point", points[0]);
            itemPoint.addProperty("missingAmount", points[1]);
            itemPoint.add("ratePoint", server.store().getAsJsonObject("loyaltySetting").get("ratePoint"));
            itemPoints.add(itemPoint);
            earnPoint += points[0];
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("earnPoint", earnPoint);
        reply.add("itemPoints", itemPoints);
        return ShopServer.Reply.json(reply);
    }

    /**
     * One checkout session (bcOrderGroupId) with one order group per booking line, priced as the
     * cart priced it: wholesale where a line reaches a rule, else the coupon.
     */
    private ShopServer.Reply checkout(ShopServer.Call call) {
        JsonObject user = call.user();
        JsonObject request = call.json();
        JsonArray items = request.getAsJsonArray("bookingCartItemVMs");
        if (items == null || items.size() == 0) {
            throw new ShopServer.Fail(400, "Please choose the services to book");
        }
        List<JsonObject> lines = new ArrayList<>();
        JsonArray itemErrors = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject found = null;
            for (JsonObject line : lines(user)) {
                if (number(line, "itemId") == number(item, "itemId") && number(line, "modelId") == number(item, "modelId")
                        && text(line, "date").equals(text(item, "date"))) {
                    found = line;
                }
            }
            if (found == null) {
                throw new ShopServer.Fail(400, "A chosen booking is no longer in your cart, please refresh it");
            }
            JsonObject cartItem = cartItem(found);
            if (isPast(text(found, "date"), text(cartItem, "bookingTime"))) {
                JsonObject params = new JsonObject();
                params.add("itemId", found.get("itemId"));
                params.add("modelId", found.get("modelId"));
                params.addProperty("branchId", 0);
                params.add("bookingDate", found.get("date"));
                JsonObject error = new JsonObject();
                error.addProperty("message", "error.item.bookingTime.after");
                error.add("params", params);
                itemErrors.add(error);
            }
            lines.add(cartItem);
        }
        if (itemErrors.size() > 0) {
            JsonObject params = new JsonObject();
            params.add("itemErrors", itemErrors);
            throw new ShopServer.Fail(400, "error.order.checkout", params);
        }
        long[] itemIds = new long[lines.size()];
        double[] totals = new double[lines.size()];
        double[] discounts = new double[lines.size()];
        JsonObject[] rules = new JsonObject[lines.size()];
        boolean wholesale = false;
        for (int i = 0; i < lines.size(); i++) {
            itemIds[i] = number(lines.get(i), "itemId");
            totals[i] = lines.get(i).get("price").getAsDouble() * number(lines.get(i), "quantity");
            rules[i] = wholesale(itemIds[i], number(lines.get(i), "quantity"));
            if (rules[i] != null) {
                discounts[i] = wholesaleAmount(rules[i], lines.get(i).get("price").getAsDouble(), number(lines.get(i), "quantity"));
                wholesale = true;
            }
        }
        JsonArray coupons = request.getAsJsonArray("coupons");
        JsonObject coupon = wholesale || coupons == null || coupons.size() == 0 ? null : coupon(coupons.get(0).getAsString());
        if (coupon != null) {
            discounts = couponAmounts(coupon, itemIds, totals);
        }
        long bcOrderGroupId = server.newId();
        JsonArray groups = new JsonArray();
        double totalPrice = 0;
        double totalDiscount = 0;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject group = new JsonObject();
            group.addProperty("id", server.newId());
            group.addProperty("bcOrderGroupId", bcOrderGroupId);
            JsonObject orderItem = new JsonObject();
            orderItem.addProperty("bcOrderId", server.newId());
            JsonArray orderItems = new JsonArray();
            orderItems.add(orderItem);
            group.add("orderItems", orderItems);
            group.add("line", lines.get(i));
            group.addProperty("totalPriceItemOnly", totals[i]);
            group.addProperty("totalDiscount", discounts[i]);
            group.addProperty("totalPrice", totals[i] - discounts[i]);
            group.add("totalQuantity", lines.get(i).get("quantity"));
            group.add("gsOrderWholesales", discount(rules[i], null));
            group.add("gsOrderCoupons", discount(null, coupon != null && discounts[i] > 0 ? coupon : null));
            group.addProperty("earnPoint", points(totals[i] - discounts[i])[0]);
            group.addProperty("status", "IN_CHECKOUT");
            groups.add(group);
            totalPrice += totals[i] - discounts[i];
            totalDiscount += discounts[i];
        }
        JsonObject session = new JsonObject();
        session.addProperty("id", bcOrderGroupId);
        session.add("userId", user.get("id"));
        session.addProperty("status", "IN_CHECKOUT");
        session.add("paymentOptions", settings().get("paymentOptions"));
        session.add("buyer", new JsonObject());
        session.add("orderGroups", groups);
        session.addProperty("totalPrice", totalPrice);
        session.addProperty("totalDiscount", totalDiscount);
        session.add("currency", lines.get(0).get("currency"));
        server.list("checkoutSessions").add(session);
        return ShopServer.Reply.json(session);
    }

    /** The discount list of a group (DiscountModel): its wholesale rule or its coupon, or none. */
    private static JsonArray discount(JsonObject rule, JsonObject coupon) {
        JsonArray list = new JsonArray();
        if (rule != null || coupon != null) {
            JsonObject discount = new JsonObject();
            if (rule != null) {
                discount.add("wholesaleType", rule.get("type"));
                discount.addProperty("wholesaleValue", rule.get("value").getAsString());
            } else {
                discount.add("couponCode", coupon.get("code"));
            }
            list.add(discount);
        }
        return list;
    }

    /** The user's open session of the id, or a readable 400. */
    private JsonObject session(JsonObject user, long bcOrderGroupId) {
        for (JsonElement element : server.list("checkoutSessions")) {
            JsonObject session = element.getAsJsonObject();
            if (number(session, "id") == bcOrderGroupId && number(session, "userId") == number(user, "id")) {
                if (!"IN_CHECKOUT".equals(text(session, "status"))) {
                    throw new ShopServer.Fail(400, "This checkout is closed, please check out again");
                }
                return session;
            }
        }
        throw new ShopServer.Fail(404, "Checkout not found");
    }

    private ShopServer.Reply cancelCheckout(ShopServer.Call call) {
        try {
            JsonObject session = session(call.user(), call.pathLong("bcOrderGroupId"));
            session.addProperty("status", "CANCELLED");
            if (session.has("paymentTransaction")) {
                session.getAsJsonObject("paymentTransaction").addProperty("status", "CANCELLED");
            }
        } catch (ShopServer.Fail closed) {
            if (closed.status != 400) {
                throw closed;
            }
        }
        return ShopServer.Reply.json("OK");
    }

    /** Keeps the contact, note and method of the payment request on the session. */
    private JsonObject prepare(ShopServer.Call call) {
        JsonObject request = call.json();
        JsonObject session = session(call.user(), number(request, "bcOrderGroupId"));
        String method = text(request, "paymentMethod");
        if (!session.getAsJsonArray("paymentOptions").contains(request.get("paymentMethod"))) {
            throw new ShopServer.Fail(400, "This payment method is not available");
        }
        JsonObject deliveryInfo = new JsonObject();
        for (String field : new String[] {"contactName", "phoneNumber", "email"}) {
            deliveryInfo.addProperty(field, text(request, field));
        }
        session.getAsJsonObject("buyer").add("deliveryInfo", deliveryInfo);
        session.addProperty("note", text(request, "note"));
        session.addProperty("paymentMethod", method);
        session.add("serviceOrders", request.get("serviceOrders"));
        return session;
    }

    /**
     * Makes the session's bookings ("waiting"), takes their lines out of the cart and closes the
     * session; the reply is what the booking-complete screen reads.
     */
    private JsonObject complete(JsonObject user, JsonObject session, boolean paid) {
        JsonArray orders = new JsonArray();
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        for (JsonElement element : session.getAsJsonArray("orderGroups")) {
            JsonObject group = element.getAsJsonObject();
            boolean ordered = false;
            for (JsonElement serviceOrder : session.getAsJsonArray("serviceOrders")) {
                ordered |= number(serviceOrder.getAsJsonObject(), "bcOrderId")
                        == number(group.getAsJsonArray("orderItems").get(0).getAsJsonObject(), "bcOrderId");
            }
            if (!ordered) {
                continue;
            }
            JsonObject line = group.getAsJsonObject("line");
            JsonObject orderItem = new JsonObject();
            for (String field : new String[] {"itemId", "modelId", "name", "image", "quantity"}) {
                orderItem.add(field, line.get(field));
            }
            orderItem.addProperty("modelName", text(line, "location") + "|" + text(line, "bookingTime"));
            orderItem.add("bookingTime", line.get("date"));
            JsonArray orderItems = new JsonArray();
            orderItems.add(orderItem);
            JsonObject booking = new JsonObject();
            booking.addProperty("id", server.newId());
            booking.add("userId", user.get("id"));
            booking.add("bcOrderGroupId", group.get("bcOrderGroupId"));
            booking.addProperty("status", "ORDERED");
            booking.addProperty("bookingStatus", "waiting");
            booking.addProperty("statusUpdatedDate", now);
            booking.add("orderItems", orderItems);
            booking.add("totalQuantity", line.get("quantity"));
            booking.add("orderWholesales", group.get("gsOrderWholesales"));
            booking.add("orderCoupons", group.get("gsOrderCoupons"));
            for (String field : new String[] {"totalPriceItemOnly", "totalPrice", "totalDiscount", "earnPoint"}) {
                booking.add(field, group.get(field));
            }
            booking.add("currency", line.get("currency"));
            booking.add("paymentMethod", session.get("paymentMethod"));
            booking.addProperty("paid", paid);
            if ("BANK_TRANSFER".equals(text(session, "paymentMethod"))) {
                booking.add("orderBankInfo", settings().get("bankAccount"));
            }
            booking.add("buyer", session.get("buyer"));
            JsonObject seller = new JsonObject();
            seller.add("contactNumber", server.store().getAsJsonObject("info").get("contactNumber"));
            booking.add("seller", seller);
            booking.add("note", session.get("note"));
            server.list("bookings").add(booking);
            orders.add(booking);
            for (JsonObject cartLine : lines(user)) {
                if (number(cartLine, "id") == number(line, "id")) {
                    server.list("serviceCartLines").remove(cartLine);
                }
            }
        }
        session.addProperty("status", "CONFIRMED");
        JsonObject reply = new JsonObject();
        reply.add("buyer", session.get("buyer"));
        reply.add("orders", orders);
        reply.add("totalPrice", session.get("totalPrice"));
        reply.add("totalDiscount", session.get("totalDiscount"));
        reply.add("currency", session.get("currency"));
        reply.add("paymentMethod", session.get("paymentMethod"));
        reply.addProperty("paid", paid);
        return reply;
    }

    /** Cash or bank transfer: the bookings are made at once, unpaid. */
    private ShopServer.Reply confirm(ShopServer.Call call) {
        JsonObject session = prepare(call);
        String method = text(session, "paymentMethod");
        if (!"CASH".equals(method) && !"BANK_TRANSFER".equals(method)) {
            throw new ShopServer.Fail(400, "This payment method is paid online");
        }
        return ShopServer.Reply.json(complete(call.user(), session, false));
    }

    /** Online: a pending payment on the gateway's page; the bookings are made when it is paid. */
    private ShopServer.Reply confirmOnline(ShopServer.Call call) {
        JsonObject session = prepare(call);
        JsonObject transaction = new JsonObject();
        long txnRef = server.newId();
        transaction.addProperty("id", txnRef);
        transaction.addProperty("provider", call.query.getOrDefault("provider", "VNPAY"));
        transaction.add("amount", session.get("totalPrice"));
        transaction.addProperty("status", "PENDING");
        session.add("paymentTransaction", transaction);
        JsonObject reply = new JsonObject();
        reply.addProperty("url", "{BASE}/payment/bookings/" + txnRef);
        reply.add("provider", transaction.get("provider"));
        return ShopServer.Reply.json(reply);
    }

    private ShopServer.Reply finishOnline(ShopServer.Call call) {
        JsonObject user = call.user();
        JsonObject session = session(user, call.pathLong("bcOrderGroupId"));
        JsonObject transaction = session.getAsJsonObject("paymentTransaction");
        if (transaction == null || !"PAID".equals(text(transaction, "status"))) {
            throw new ShopServer.Fail(400, "The payment has not been received");
        }
        return ShopServer.Reply.json(complete(user, session, true));
    }

    /** The gateway's stand-in page: the amount to pay; it takes no payment, so it stays unpaid. */
    private ShopServer.Reply paymentPage(ShopServer.Call call) {
        for (JsonElement element : server.list("checkoutSessions")) {
            JsonObject transaction = element.getAsJsonObject().getAsJsonObject("paymentTransaction");
            if (transaction != null && number(transaction, "id") == call.pathLong("txnRef")) {
                return ShopServer.Reply.html("<html><body><h3>Amount: " + transaction.get("amount").getAsLong()
                        + "</h3><p>Status: " + text(transaction, "status") + "</p><a href=\"{BASE}/orderservices2/api/payment/result/vnp?"
                        + "vnp_ResponseCode=24&vnp_TxnRef=" + call.path.get("txnRef") + "\">Cancel</a></body></html>");
            }
        }
        throw new ShopServer.Fail(404, "Payment not found");
    }

    private JsonArray bookings(JsonObject user) {
        JsonArray bookings = new JsonArray();
        for (JsonElement booking : server.list("bookings")) {
            if (number(booking.getAsJsonObject(), "userId") == number(user, "id")) {
                bookings.add(booking);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = bookings.size() - 1; i >= 0; i--) {
            newestFirst.add(bookings.get(i));
        }
        return newestFirst;
    }

    private JsonObject booking(JsonObject user, long bookingId) {
        JsonObject booking = server.find("bookings", bookingId);
        if (number(booking, "userId") != number(user, "id")) {
            throw new ShopServer.Fail(404, "Not found");
        }
        return booking;
    }

    private ShopServer.Reply cancelBooking(ShopServer.Call call) {
        JsonObject booking = booking(call.user(), call.pathLong("bookingId"));
        String status = text(booking, "bookingStatus");
        if (!"waiting".equals(status) && !"confirmed".equals(status)) {
            throw new ShopServer.Fail(400, "This booking can no longer be cancelled");
        }
        booking.addProperty("bookingStatus", "cancelled");
        booking.addProperty("status", "CANCELLED");
        booking.addProperty("statusUpdatedDate", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        return ShopServer.Reply.json(booking);
    }
}
