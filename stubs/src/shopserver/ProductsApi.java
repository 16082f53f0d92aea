// Stand-in: part of the replacement of the shop's server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The catalogue as the products tab, collections, search and flash sales read it: the store's
 * menus and their items, the items of the store or of a collection (sorted, paged), categories,
 * search by keyword, keyword suggestions and the flash-sale campaigns running during a day.
 */
class ProductsApi {

    static void register(ShopServer server) {
        server.route("GET", "api/stores/{storeId}/menus", call -> {
            server.store(call.pathLong("storeId"));
            JsonArray menus = new JsonArray();
            for (JsonElement menu : server.list("sellerMenus")) {
                JsonObject entry = new JsonObject();
                entry.add("id", menu.getAsJsonObject().get("id"));
                entry.add("name", menu.getAsJsonObject().get("name"));
                menus.add(entry);
            }
            return ShopServer.Reply.json(menus);
        });
        server.route("GET", "api/stores/{storeId}/menus/{menuId}/items", call -> {
            server.store(call.pathLong("storeId"));
            return ShopServer.Reply.json(server.find("sellerMenus", call.pathLong("menuId")).get("items"));
        });
        server.route("GET", "api/stores/{storeId}/items", call -> {
            server.store(call.pathLong("storeId"));
            String collectionId = call.query.get("collectionId");
            JsonObject collection = collectionId == null ? null : server.find("collections", Long.parseLong(collectionId));
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement item : server.list("products")) {
                if (visible(item.getAsJsonObject()) && (collection == null || collection.getAsJsonArray("itemIds").contains(item.getAsJsonObject().get("id")))) {
                    items.add(item.getAsJsonObject());
                }
            }
            return ShopServer.Reply.page(sorted(items, call.query.get("sort")), call);
        });
        server.route("GET", "api/collections/{collectionId}", call -> {
            JsonObject collection = server.find("collections", call.pathLong("collectionId")).deepCopy();
            collection.addProperty("itemCount", collection.getAsJsonArray("itemIds").size());
            return ShopServer.Reply.json(collection);
        });
        server.route("GET", "api/stores/{storeId}/categories", call -> {
            server.store(call.pathLong("storeId"));
            return ShopServer.Reply.json(server.list("categories"));
        });
        server.route("GET", "api/stores/{storeId}/item-search", call -> {
            server.store(call.pathLong("storeId"));
            String keyword = call.query.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
            String categoryId = call.query.get("categoryId");
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement element : server.list("products")) {
                JsonObject item = element.getAsJsonObject();
                if (visible(item) && item.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)
                        && (categoryId == null || item.getAsJsonArray("categoryIds").contains(new JsonPrimitive(Long.parseLong(categoryId))))) {
                    items.add(item);
                }
            }
            return ShopServer.Reply.page(sorted(items, call.query.get("sort")), call);
        });
        server.route("GET", "api/stores/{storeId}/search-suggestions", call -> {
            server.store(call.pathLong("storeId"));
            String keyword = call.query.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
            List<String> candidates = new ArrayList<>();
            for (JsonElement word : server.list("searchSuggestions")) {
                candidates.add(word.getAsString());
            }
            for (JsonElement item : server.list("products")) {
                candidates.add(item.getAsJsonObject().get("name").getAsString());
            }
            JsonArray keywords = new JsonArray();
            for (String candidate : candidates) {
                String lower = candidate.toLowerCase(Locale.ROOT);
                if (!keyword.isEmpty() && lower.contains(keyword) && !lower.equals(keyword) && keywords.size() < 10) {
                    keywords.add(candidate);
                }
            }
            JsonObject suggestion = new JsonObject();
            suggestion.add("keywords", keywords);
            return ShopServer.Reply.json(suggestion);
        });
        server.route("GET", "api/stores/{storeId}/flash-sales", call -> {
            server.store(call.pathLong("storeId"));
            Instant dayStart = LocalDate.parse(call.query.get("date")).atStartOfDay(ZoneOffset.UTC).toInstant();
            JsonArray campaigns = new JsonArray();
            for (JsonObject campaign : flashSaleCampaigns(server)) {
                if (Instant.parse(campaign.get("startTime").getAsString()).isBefore(dayStart.plus(Duration.ofDays(1)))
                        && Instant.parse(campaign.get("endTime").getAsString()).isAfter(dayStart)) {
                    campaigns.add(withItems(server, campaign));
                }
            }
            return ShopServer.Reply.json(campaigns);
        });
    }

    /**
     * The campaigns, their times written relative to today in the data ({TODAY}, {TOMORROW},
     * {YESTERDAY}, UTC dates) made real in place.
     */
    static List<JsonObject> flashSaleCampaigns(ShopServer server) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        List<JsonObject> campaigns = new ArrayList<>();
        for (JsonElement element : server.list("flashSaleCampaigns")) {
            JsonObject campaign = element.getAsJsonObject();
            for (String time : new String[]{"startTime", "endTime"}) {
                campaign.addProperty(time, campaign.get(time).getAsString().replace("{TODAY}", today.toString())
                        .replace("{TOMORROW}", today.plusDays(1).toString()).replace("{YESTERDAY}", today.minusDays(1).toString()));
            }
            campaigns.add(campaign);
        }
        return campaigns;
    }

    /** The campaign with its status now and its items as the app shows them. */
    static JsonObject withItems(ShopServer server, JsonObject campaign) {
        JsonObject result = campaign.deepCopy();
        result.addProperty("status", status(campaign));
        JsonArray items = new JsonArray();
        for (JsonElement element : campaign.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            JsonObject product = server.find("products", item.get("itemId").getAsLong());
            double merchantPrice = product.get("newPrice").getAsDouble();
            for (JsonElement model : product.getAsJsonArray("models")) {
                if (item.has("modelId") && model.getAsJsonObject().get("id").equals(item.get("modelId"))) {
                    merchantPrice = model.getAsJsonObject().get("price").getAsDouble();
                }
            }
            item.add("itemName", product.get("name"));
            item.add("image", product.getAsJsonArray("lstImages").get(0));
            item.add("currency", product.get("currency"));
            item.addProperty("merchantNewPrice", merchantPrice);
            item.add("orgPrice", product.get("unitPrice"));
            items.add(item);
        }
        result.add("items", items);
        return result;
    }

    /** The campaign's status now: past, running (current), later today or on a later day. */
    static String status(JsonObject campaign) {
        Instant now = Instant.now();
        Instant start = Instant.parse(campaign.get("startTime").getAsString());
        Instant end = Instant.parse(campaign.get("endTime").getAsString());
        return !now.isBefore(end) ? "FLASH_SALE_PAST" : !now.isBefore(start) ? "FLASH_SALE_CURRENT"
                : start.atZone(ZoneOffset.UTC).toLocalDate().equals(LocalDate.now(ZoneOffset.UTC)) ? "FLASH_SALE_UPCOMING" : "FLASH_SALE_UPCOMING_NEXT_DAY";
    }

    private static boolean visible(JsonObject item) {
        return !item.has("deleted") || !item.get("deleted").getAsBoolean();
    }

    /** By selling price for PRICE_ASC / PRICE_DESC, else in the catalogue's order. */
    private static JsonArray sorted(List<JsonObject> items, String sort) {
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(item -> item.get("newPrice").getAsDouble());
        if ("PRICE_ASC".equals(sort)) {
            items.sort(byPrice);
        } else if ("PRICE_DESC".equals(sort)) {
            items.sort(byPrice.reversed());
        }
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
