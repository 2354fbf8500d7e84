package backend.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.app.Data.str;

/**
 * Shopping cart ("onlineshoppingcart") and shopping list ("onlineshoppinglist") paths. Bags are
 * kept per owner (the session's user or guest id) while the server runs. PUT items adds to the
 * quantities, POST items sets them (0 removes), DELETE removes, sync merges the sent items into the
 * stored bag (the larger quantity wins) and reports a merge message when both held items. Cart
 * quantities are capped by the stock of the country's stores; an item it can't sell or hasn't the
 * stock of gets the bag error the app reads (10001).
 */
final class ListRoutes {
    static final String CART = "onlineshoppingcart";
    static final String LIST = "onlineshoppinglist";
    static final int MAX_QUANTITY = 99;

    private final Data mData;
    private final Products mProducts;
    private final CatalogRoutes mCatalog;

    ListRoutes(Data data) {
        mData = data;
        mProducts = new Products(data);
        mCatalog = new CatalogRoutes(data);
    }

    void register(BackendServer server) {
        String c = "customer/v1/{cc}/{lc}/";
        server.on("PUT", c + "shoppinglist/items", r -> change(r, Mode.ADD));
        server.on("POST", c + "shoppinglist/items", r -> change(r, Mode.SET));
        server.on("DELETE", c + "shoppinglist/items", r -> change(r, Mode.REMOVE));
        server.on("DELETE", c + "shoppinglist/item", r -> change(r, Mode.REMOVE));
        server.on("POST", c + "shoppinglist/sync", r -> change(r, Mode.MERGE));
        server.on("POST", c + "shoppinglist/bags", this::bags);
        server.on("POST", c + "shoppingbag", this::bag);
        server.on("POST", c + "shoppinglist/products", this::products);
    }

    private enum Mode { ADD, SET, REMOVE, MERGE }

    /** The session of the Cookie header; the body's user, when given, must be its user. */
    private Data.Session session(Req r, JsonObject body) {
        Data.Session session = mData.session(r.header("Cookie"));
        if (session == null) {
            throw new Reply.Failure(Reply.error(403, "SESSION_EXPIRED", "No valid session"));
        }
        String user = str(body, "user");
        if (!user.isEmpty() && !user.equals(session.userId)) {
            throw new Reply.Failure(Reply.error(403, "FORBIDDEN", "The session belongs to another user"));
        }
        return session;
    }

    private static String bagType(JsonObject body) {
        String type = str(body, "bagType");
        return type.isEmpty() ? LIST : type;
    }

    /** The asked bag when the session owns it, else the owner's bag of the type (made when missing). */
    private synchronized Data.Bag bagFor(Data.Session session, String bagId, String type) {
        Data.Bag bag = bagId == null || bagId.isEmpty() ? null : mData.bags.get(bagId);
        if (bag != null && bag.owner.equals(session.userId)) {
            return bag;
        }
        for (Data.Bag own : mData.bags.values()) {
            if (own.owner.equals(session.userId) && own.type.equals(type)) {
                return own;
            }
        }
        Data.Bag created = new Data.Bag(mData.nextId("BAG"), session.userId, type,
                CART.equals(type) ? "Shopping cart" : "Shopping list");
        mData.bags.put(created.id, created);
        return created;
    }

    /** Items of the body's "shoppingList", found at any depth as objects with an ItemNo. */
    static List<JsonObject> items(JsonObject body) {
        List<JsonObject> items = new ArrayList<>();
        collect(body.get("shoppingList"), items);
        return items;
    }

    private static void collect(JsonElement element, List<JsonObject> items) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                collect(e, items);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("ItemNo")) {
                items.add(object);
            } else {
                for (String key : object.keySet()) {
                    collect(object.get(key), items);
                }
            }
        }
    }

    private static int quantity(JsonObject item) {
        try {
            return (int) Math.round(Double.parseDouble(str(item, "ItemQty")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int onlineStock(JsonObject product, String cc) {
        int stock = 0;
        for (JsonObject store : mData.stores(cc)) {
            stock += Products.stock(product, str(store, "no"));
        }
        return stock;
    }

    private Object change(Req r, Mode mode) {
        JsonObject body = r.json();
        Data.Session session = session(r, body);
        String type = bagType(body);
        List<JsonObject> items = items(body);
        if (mode != Mode.MERGE && items.isEmpty()) {
            return Reply.error(400, "bad_request", "No items in shoppingList");
        }
        JsonObject error = null;
        String merge = "";
        synchronized (this) {
            Data.Bag bag = bagFor(session, str(body, "bagId"), type);
            boolean hadItems = !bag.lines.isEmpty();
            int merged = 0;
            for (JsonObject item : items) {
                String itemNo = str(item, "ItemNo");
                JsonObject product = mData.product(itemNo);
                if (product == null || Products.price(product, r.cc()) == null) {
                    error = bagError("10001", "Item " + itemNo + " is not sold here.");
                    continue;
                }
                Data.Line line = bag.lines.get(itemNo);
                int asked = quantity(item);
                int quantity;
                switch (mode) {
                    case ADD:
                        quantity = (line == null ? 0 : line.quantity) + Math.max(1, asked);
                        break;
                    case SET:
                        quantity = asked;
                        break;
                    case REMOVE:
                        quantity = 0;
                        break;
                    default:
                        quantity = line == null ? asked : Math.max(line.quantity, asked);
                        merged += line == null ? 1 : 0;
                        break;
                }
                quantity = Math.min(quantity, MAX_QUANTITY);
                if (CART.equals(type) && quantity > 0) {
                    if (!Data.bool(product, "onlineSellable")) {
                        error = bagError("10001", str(product, "name") + " can't be bought online.");
                        continue;
                    }
                    int stock = onlineStock(product, r.cc());
                    if (quantity > stock) {
                        quantity = stock;
                        error = bagError("10001", "Only " + stock + " of " + str(product, "name") + " are in stock.");
                    }
                }
                if (quantity <= 0) {
                    bag.lines.remove(itemNo);
                } else if (line == null) {
                    bag.lines.put(itemNo, new Data.Line(itemNo, str(product, "type"), quantity));
                } else {
                    line.quantity = quantity;
                }
            }
            if (mode == Mode.MERGE && hadItems && merged > 0) {
                merge = merged + (merged == 1 ? " item was" : " items were") + " added to your saved "
                        + (CART.equals(type) ? "cart." : "list.");
            }
            JsonObject response = shoppingBags(r, List.of(bag), true);
            response.addProperty("Mergevalue", merge);
            response.add("Error", error);
            return response;
        }
    }

    private static JsonObject bagError(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("ErrorCode", code);
        error.addProperty("ErrorMessage", message);
        return error;
    }

    /** ShoppingBags: one ShoppingBagRef per bag, with its items (RetailItemComm inside) when asked. */
    private JsonObject shoppingBags(Req r, List<Data.Bag> bags, boolean withItems) {
        JsonArray refs = new JsonArray();
        for (Data.Bag bag : bags) {
            JsonArray lines = new JsonArray();
            int count = 0;
            for (Data.Line line : bag.lines.values()) {
                count += line.quantity;
                JsonObject product = mData.product(line.itemNo);
                JsonObject item = new JsonObject();
                item.addProperty("ItemNo", line.itemNo);
                item.addProperty("ItemType", line.itemType);
                item.addProperty("ItemQty", String.valueOf(line.quantity));
                item.addProperty("SalesOrderQtyType", "PIECES");
                if (product != null) {
                    item.add("RetailItemComm", mProducts.retailItem(product, r.cc(), r.lc(), r.base, null));
                }
                lines.add(item);
            }
            JsonObject section = new JsonObject();
            section.add("ShoppingBagItemList", Products.wrap("ShoppingBagItem", withItems ? lines : new JsonArray()));
            JsonObject shoppingBag = new JsonObject();
            shoppingBag.addProperty("BagId", bag.id);
            shoppingBag.addProperty("BagName", bag.name);
            shoppingBag.addProperty("BagType", bag.type);
            shoppingBag.add("ShoppingBagSectionList", Products.wrap("ShoppingBagSection", Products.one(section)));
            JsonObject detail = new JsonObject();
            detail.add("ShoppingBag", shoppingBag);
            JsonObject ref = new JsonObject();
            ref.addProperty("BagId", bag.id);
            ref.addProperty("BagName", bag.name);
            ref.addProperty("BagType", bag.type);
            ref.addProperty("NoOfItems", String.valueOf(count));
            ref.add("BagDetail", detail);
            refs.add(ref);
        }
        JsonObject response = new JsonObject();
        response.add("ShoppingBagRefList", Products.wrap("ShoppingBagRef", refs));
        response.addProperty("Mergevalue", "");
        return response;
    }

    /** The session's bags of the body's type (the shopping list made when missing), without items. */
    private Object bags(Req r) {
        JsonObject body = r.json();
        Data.Session session = session(r, body);
        String type = bagType(body);
        bagFor(session, null, type);
        List<Data.Bag> own = new ArrayList<>();
        for (Data.Bag bag : mData.bags.values()) {
            if (bag.owner.equals(session.userId) && bag.type.equals(type)) {
                own.add(bag);
            }
        }
        return shoppingBags(r, own, false);
    }

    /** One bag with its items. */
    private Object bag(Req r) {
        JsonObject body = r.json();
        Data.Session session = session(r, body);
        Data.Bag bag = mData.bags.get(str(body, "bagId"));
        if (bag == null || !bag.owner.equals(session.userId)) {
            return Reply.error(404, "not_found", "No bag " + str(body, "bagId"));
        }
        return shoppingBags(r, List.of(bag), true);
    }

    /** ProductListing of a guest's items (no session): the products with their quantities. */
    private Object products(Req r) {
        List<JsonObject> items = items(r.json());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            JsonObject product = mData.product(str(item, "ItemNo"));
            if (product != null && !found.contains(product)) {
                found.add(product);
            }
        }
        if (found.isEmpty()) {
            return null;
        }
        JsonObject listing = (JsonObject) mCatalog.listing(r, found);
        for (JsonElement element : listing.getAsJsonArray("RetailItemComm")) {
            JsonObject ric = element.getAsJsonObject();
            for (JsonObject item : items) {
                if (str(item, "ItemNo").equals(str(ric, "ItemNo"))) {
                    ric.addProperty("Quantity", quantity(item));
                }
            }
        }
        return listing;
    }
}
