// Stand-in: part of the replacement of the shop's server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The product checkout after the cart started a session ("checkouts"): the address lookups
 * ("locations"), the delivery info with the plans of each order group ("deliveryPlans", inside or
 * outside the branch's city, a free-shipping coupon taken off), the confirmation that turns the
 * session into the user's "orders", and the cancel of a session. A card is paid on the payment
 * gateway's page. The gateway is a billing host that can't be had here: its stand-in page answers
 * with the state of the payment ("paymentTransactions"), which nothing here sets to paid.
 */
class CheckoutApi {
    private final ShopServer server;
    private final CartApi cart;

    private CheckoutApi(ShopServer server) {
        this.server = server;
        this.cart = new CartApi(server);
    }

    static void register(ShopServer server) {
        CheckoutApi api = new CheckoutApi(server);
        server.route("GET", "api/locations/{code}/children", call -> {
            String keyword = call.query.getOrDefault("keyword", "").toLowerCase();
            List<JsonObject> children = new ArrayList<>();
            for (JsonElement each : server.list("locations")) {
                JsonObject location = each.getAsJsonObject();
                if (location.get("parentCode").getAsString().equals(call.path.get("code"))
                        && location.get("displayCountry").getAsString().toLowerCase().contains(keyword)) {
                    children.add(location);
                }
            }
            children.sort(Comparator.comparing(location -> location.get("displayCountry").getAsString()));
            return ShopServer.Reply.json(children);
        });
        server.route("GET", "api/locations/{code}", call -> {
            JsonObject location = api.location(call.path.get("code"));
            if (location == null) {
                throw new ShopServer.Fail(404, "Location not found");
            }
            return ShopServer.Reply.json(location);
        });
        server.route("PUT", "api/checkout/products/delivery-info", call -> api.deliveryInfo(call.user(), call.json()));
        server.route("POST", "api/checkout/products/confirm", call -> api.confirm(call.user(), call.json()));
        server.route("POST", "api/checkout/products/{id}/online/finish", call -> api.finish(call.user(), call.pathLong("id")));
        server.route("DELETE", "api/checkout/{id}", call -> api.cancel(call.user(), call.pathLong("id")));
        server.route("GET", "payment/vnpay", call -> api.paymentPage(Long.parseLong(call.query.get("txnRef"))));
        server.route("GET", "orderservices2/api/payment/result/vnp", call -> {
            JsonObject transaction = ShopServer.byId(server.list("paymentTransactions"), "id", Long.parseLong(call.query.get("vnp_TxnRef")));
            boolean paid = transaction != null && "PAID".equals(transaction.get("status").getAsString());
            return ShopServer.Reply.html("<html><body>" + (paid ? "Paid" : "Not paid") + "</body></html>");
        });
    }

    private JsonObject location(String code) {
        for (JsonElement each : server.list("locations")) {
            if (each.getAsJsonObject().get("code").getAsString().equals(code)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject session(JsonObject user, long id) {
        for (JsonElement each : server.list("checkouts")) {
            JsonObject session = each.getAsJsonObject();
            if (session.get("id").getAsLong() == id && session.get("userId").equals(user.get("id"))) {
                return session;
            }
        }
        throw new ShopServer.Fail(404, "Checkout not found");
    }

    /**
     * Keeps the address and payment method of an open session (and as the user's last delivery
     * info) and answers the delivery plans of each of its order groups.
     */
    private ShopServer.Reply deliveryInfo(JsonObject user, JsonObject body) {
        JsonObject session = session(user, body.get("bcOrderGroupId").getAsLong());
        if (!"IN_CHECKOUT".equals(session.get("status").getAsString())) {
            throw new ShopServer.Fail(400, "This checkout has ended");
        }
        JsonElement method = body.get("paymentMethod");
        if (method == null || !session.getAsJsonArray("paymentOptions").contains(method)) {
            throw new ShopServer.Fail(400, "Please choose a payment method the shop accepts");
        }
        JsonObject info = body.getAsJsonObject("deliveryInfoModel");
        JsonObject city = location(info.get("locationCode").getAsString());
        JsonObject district = location(info.get("districtCode").getAsString());
        JsonObject ward = location(info.get("wardCode").getAsString());
        if (city == null || district == null || ward == null || !district.get("parentCode").equals(city.get("code"))
                || !ward.get("parentCode").equals(district.get("code"))) {
            throw new ShopServer.Fail(400, "The address is not valid");
        }
        session.add("deliveryInfo", info);
        session.add("paymentMethod", method);
        user.add("lastDeliveryInfo", info.deepCopy());
        JsonObject coupon = session.get("coupon").isJsonObject() ? session.getAsJsonObject("coupon") : null;
        JsonArray answer = new JsonArray();
        for (JsonElement each : session.getAsJsonArray("orderGroups")) {
            JsonObject group = each.getAsJsonObject();
            boolean insideCity = cart.branch(group.get("branchId").getAsLong()).get("cityCode").equals(city.get("code"));
            JsonArray plans = new JsonArray();
            for (JsonElement planElement : server.list("deliveryPlans")) {
                JsonObject plan = planElement.getAsJsonObject().deepCopy();
                if (plan.has("insideCity") && plan.remove("insideCity").getAsBoolean() != insideCity) {
                    continue;
                }
                double fee = plan.get("fee").getAsDouble();
                plan.addProperty("originalFee", fee);
                if (coupon != null && coupon.getAsJsonArray("freeShippingProvider").contains(plan.get("providerName"))) {
                    plan.addProperty("fee", Math.max(0, fee - coupon.get("feeShippingValue").getAsDouble()));
                }
                plan.addProperty("currency", session.get("currency").getAsString());
                plans.add(plan);
            }
            group.add("deliveryMethods", plans);
            JsonObject order = new JsonObject();
            for (String name : new String[]{"branchName", "orderItems", "subtotal", "discount", "totalTaxAmount", "earnPoint"}) {
                order.add(name, group.get(name));
            }
            order.add("currency", session.get("currency"));
            JsonObject methods = new JsonObject();
            methods.add("orderGroupId", group.get("id"));
            methods.add("order", order);
            methods.add("deliveryMethods", plans);
            answer.add(methods);
        }
        return ShopServer.Reply.json(answer);
    }

    /**
     * Turns the session into one order per group with the chosen plan. Cash and transfer orders
     * are placed at once; card orders wait for their payment on the gateway's page.
     */
    private ShopServer.Reply confirm(JsonObject user, JsonObject body) {
        JsonObject session = session(user, body.get("bcOrderGroupId").getAsLong());
        String status = session.get("status").getAsString();
        if ("PENDING_PAYMENT".equals(status)) {
            return ShopServer.Reply.json(completed(session));
        }
        if (!"IN_CHECKOUT".equals(status) || !session.has("deliveryInfo")) {
            throw new ShopServer.Fail(400, "This checkout has ended");
        }
        JsonArray groups = session.getAsJsonArray("orderGroups");
        for (JsonElement each : body.getAsJsonArray("orders")) {
            JsonObject chosen = each.getAsJsonObject();
            JsonObject group = ShopServer.byId(groups, "id", chosen.get("orderGroupId").getAsLong());
            JsonObject plan = group == null ? null : ShopServer.byId(group.getAsJsonArray("deliveryMethods"), "deliveryServiceId",
                    chosen.get("deliveryServiceId").getAsLong());
            if (plan == null) {
                throw new ShopServer.Fail(400, "Please choose a delivery method");
            }
            group.add("plan", plan);
        }
        String paymentMethod = session.get("paymentMethod").getAsString();
        boolean online = !"COD".equals(paymentMethod) && !"BANK_TRANSFER".equals(paymentMethod);
        double amount = 0;
        for (JsonElement each : groups) {
            JsonObject group = each.getAsJsonObject();
            if (!group.has("plan")) {
                throw new ShopServer.Fail(400, "Please choose a delivery method");
            }
            JsonObject plan = group.getAsJsonObject("plan");
            JsonObject order = new JsonObject();
            order.addProperty("id", server.newId());
            order.add("bcOrderGroupId", session.get("id"));
            order.add("storeId", server.store().get("id"));
            order.add("userId", user.get("id"));
            order.add("branchId", group.get("branchId"));
            order.add("branchName", group.get("branchName"));
            JsonObject buyer = new JsonObject();
            buyer.add("deliveryInfo", session.get("deliveryInfo"));
            order.add("buyer", buyer);
            JsonArray items = new JsonArray();
            for (JsonElement line : group.getAsJsonArray("orderItems")) {
                JsonObject item = new JsonObject();
                for (String name : new String[]{"itemId", "modelId", "name", "price", "quantity"}) {
                    item.add(name, line.getAsJsonObject().get(name));
                }
                item.add("avatarUrl", line.getAsJsonObject().get("image"));
                items.add(item);
            }
            order.add("items", items);
            order.addProperty("status", online ? "PENDING_PAYMENT" : "ORDERED");
            order.addProperty("selfDelivery", "selfdelivery".equals(plan.get("providerName").getAsString()));
            order.addProperty("rejectedBySeller", false);
            order.add("shippingMethod", plan.get("providerName"));
            order.add("shippingFee", plan.get("fee"));
            order.add("shippingOriginalFee", plan.get("originalFee"));
            order.addProperty("paymentMethod", paymentMethod);
            order.addProperty("paid", false);
            order.add("subtotal", group.get("subtotal"));
            order.add("discountAmount", group.get("discount"));
            order.add("totalVATAmount", group.get("totalTaxAmount"));
            order.addProperty("totalPrice", group.get("totalPrice").getAsDouble() + plan.get("fee").getAsDouble());
            order.add("currency", session.get("currency"));
            order.add("earnPoint", group.get("earnPoint"));
            order.addProperty("createdDate", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            server.list("orders").add(order);
            amount += order.get("totalPrice").getAsDouble();
        }
        if (online) {
            session.addProperty("status", "PENDING_PAYMENT");
            JsonObject transaction = new JsonObject();
            transaction.addProperty("id", server.newId());
            transaction.add("bcOrderGroupId", session.get("id"));
            transaction.addProperty("amount", amount);
            transaction.addProperty("status", "PENDING");
            server.list("paymentTransactions").add(transaction);
            session.addProperty("paymentUrl", "{BASE}/payment/vnpay?txnRef=" + transaction.get("id").getAsLong());
        } else {
            place(user, session);
        }
        return ShopServer.Reply.json(completed(session));
    }

    /**
     * The ordered lines leave the cart and the stock (a running flash sale's count sold grows); the
     * session is done.
     */
    private void place(JsonObject user, JsonObject session) {
        for (JsonElement id : session.getAsJsonArray("lineIds")) {
            JsonObject line = cart.line(user, id.getAsLong());
            JsonObject stocked = cart.model(line) != null ? cart.model(line) : cart.product(line.get("itemId").getAsLong());
            stocked.addProperty("stock", stocked.get("stock").getAsLong() - line.get("quantity").getAsLong());
            JsonObject sale = cart.saleEntry(line.get("itemId"), CartApi.modelId(line));
            if (sale != null) {
                sale.addProperty("soldStock", sale.get("soldStock").getAsLong() + line.get("quantity").getAsLong());
            }
            cart.cart(user).getAsJsonArray("lines").remove(line);
        }
        session.addProperty("status", "CONFIRMED");
    }

    private List<JsonObject> orders(JsonObject session) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement each : server.list("orders")) {
            if (each.getAsJsonObject().get("bcOrderGroupId").equals(session.get("id"))) {
                orders.add(each.getAsJsonObject());
            }
        }
        return orders;
    }

    /** The confirmed checkout as the app reads it (OrderCompletedModel). */
    private JsonObject completed(JsonObject session) {
        JsonObject completed = new JsonObject();
        completed.add("bcOrderGroupId", session.get("id"));
        JsonArray orders = new JsonArray();
        boolean paid = true;
        for (JsonObject order : orders(session)) {
            orders.add(order);
            paid &= order.get("paid").getAsBoolean();
        }
        completed.add("orders", orders);
        completed.add("paymentMethod", session.get("paymentMethod"));
        completed.addProperty("paid", paid);
        if ("PENDING_PAYMENT".equals(session.get("status").getAsString())) {
            completed.add("paymentUrl", session.get("paymentUrl"));
        }
        if ("BANK_TRANSFER".equals(session.get("paymentMethod").getAsString())) {
            completed.add("storeBankAccount", server.data.get("storeBankAccount"));
        }
        return completed;
    }

    private JsonObject transaction(JsonObject session) {
        return ShopServer.byId(server.list("paymentTransactions"), "bcOrderGroupId", session.get("id").getAsLong());
    }

    /** Places the card orders once the gateway holds their payment as paid. */
    private ShopServer.Reply finish(JsonObject user, long id) {
        JsonObject session = session(user, id);
        if ("PENDING_PAYMENT".equals(session.get("status").getAsString())) {
            if (!"PAID".equals(transaction(session).get("status").getAsString())) {
                throw new ShopServer.Fail(400, "The payment was not completed");
            }
            for (JsonObject order : orders(session)) {
                order.addProperty("status", "ORDERED");
                order.addProperty("paid", true);
            }
            place(user, session);
        } else if (!"CONFIRMED".equals(session.get("status").getAsString())) {
            throw new ShopServer.Fail(400, "This checkout has ended");
        }
        return ShopServer.Reply.json(completed(session));
    }

    /** Ends an open session, with its unpaid orders and payment; a closed one stays as it is. */
    private ShopServer.Reply cancel(JsonObject user, long id) {
        JsonObject session = session(user, id);
        String status = session.get("status").getAsString();
        if ("IN_CHECKOUT".equals(status) || "PENDING_PAYMENT".equals(status)) {
            session.addProperty("status", "CANCELLED");
            for (JsonObject order : orders(session)) {
                order.addProperty("status", "CANCELLED");
            }
            if (transaction(session) != null) {
                transaction(session).addProperty("status", "CANCELLED");
            }
        }
        return ShopServer.Reply.json("OK");
    }

    /**
     * The gateway's stand-in page: the amount, and the way back to the shop's result page with
     * the payment's state ("00" paid, "24" not paid).
     */
    private ShopServer.Reply paymentPage(long transactionId) {
        JsonObject transaction = ShopServer.byId(server.list("paymentTransactions"), "id", transactionId);
        if (transaction == null) {
            throw new ShopServer.Fail(404, "Payment not found");
        }
        String code = "PAID".equals(transaction.get("status").getAsString()) ? "00" : "24";
        // The return link carries no vnp_SecureHash and gives the amount as stored, while VNPay
        // signs the parameters it sends back with vnp_SecureHash and gives vnp_Amount multiplied
        // by 100.
        String result = "{BASE}/orderservices2/api/payment/result/vnp?vnp_ResponseCode=" + code + "&vnp_TxnRef=" + transactionId
                + "&vnp_Amount=" + transaction.get("amount").getAsLong();
        // This page sends the browser straight back to the result page, with no form to pay on,
        // unlike VNPay's page, which first takes the buyer's payment details.
        return ShopServer.Reply.html("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + result + "\"></head><body>"
                + "<p>Amount: " + transaction.get("amount").getAsLong() + "</p><a id=\"result\" href=\"" + result + "\">Back to the shop</a></body></html>");
    }
}
