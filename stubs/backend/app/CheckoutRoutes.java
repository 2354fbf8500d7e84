/*
 * Runs a checkout as a chain of POST and PUT routes that share one open sales order per checkout
 * session. The delivery-price route needs a signed-in session. It matches the postal code against
 * the country's zone prefixes, prices the sellable items and stores a new Order in a concurrent
 * map. Later calls find that order by the body's sessionId and need the same Cookie header. An
 * address is needed before payment, and payment before finalizing, which removes the order. Each
 * reply rebuilds the totals, discounts, VAT and delivery window from the stored order.
 */
package backend.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.app.Data.objects;
import static backend.app.Data.str;

/**
 * Native checkout ("mcommerce") paths: the delivery price of the sent items for a
 * postal code opens a sales order; its address, discount, payment session and final order follow.
 * Prices come from the catalog, delivery zones, VAT, the family discount and promotion codes from
 * lists_checkout.json. Orders are kept per checkout session while the server runs. The payment
 * itself is made with the app's payment provider stand-in; this server only opens its session.
 */
final class CheckoutRoutes {
    private final Data mData;
    private final JsonObject mDelivery;
    private final Map<String, Order> mOrders = new ConcurrentHashMap<>();

    /** An open sales order: the priced lines and what the customer chose for it. */
    private static final class Order {
        final String id;
        final String cookie;
        final String cc;
        final String postalCode;
        final JsonObject zone;
        final JsonArray lines = new JsonArray();
        final JsonArray unavailable = new JsonArray();
        double subtotal;
        int items;
        String familyNumber;
        JsonObject promotion;
        JsonObject deliveryAddress;
        JsonObject billingAddress;
        String paymentToken;

        Order(String id, String cookie, String cc, String postalCode, JsonObject zone) {
            this.id = id;
            this.cookie = cookie;
            this.cc = cc;
            this.postalCode = postalCode;
            this.zone = zone;
        }
    }

    CheckoutRoutes(Data data) {
        mData = data;
        try (InputStreamReader reader = new InputStreamReader(
                CheckoutRoutes.class.getResourceAsStream("lists_checkout.json"), StandardCharsets.UTF_8)) {
            mDelivery = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("delivery");
        } catch (Exception e) {
            throw new IllegalStateException("Missing data file backend/app/lists_checkout.json", e);
        }
    }

    void register(BackendServer server) {
        String m = "mcommerce/v1/{cc}/{lc}/";
        server.on("POST", m + "deliveryprice", this::deliveryPrice);
        server.on("PUT", m + "salesorder/address", this::address);
        server.on("POST", m + "salesorder/discount", this::discount);
        server.on("POST", m + "salesorder/payment", this::payment);
        server.on("POST", m + "salesorder/finalize", this::finalizeOrder);
    }

    private static Reply checkoutError(int status, String message, boolean fatal) {
        JsonObject body = new JsonObject();
        body.addProperty("errorMessage", message);
        body.addProperty("fatal", fatal);
        return Reply.status(status, body);
    }

    private Object deliveryPrice(Req r) {
        Data.Session session = mData.session(r.header("Cookie"));
        if (session == null) {
            return checkoutError(403, "Your session has expired. Please sign in again.", true);
        }
        JsonObject body = r.json();
        JsonObject country = mDelivery.getAsJsonObject(r.cc());
        String postalCode = str(body, "postalCode").trim();
        JsonObject zone = null;
        for (JsonObject z : objects(country == null ? null : country.getAsJsonArray("zones"))) {
            if (!postalCode.isEmpty() && postalCode.startsWith(str(z, "prefix"))) {
                zone = z;
                break;
            }
        }
        if (zone == null) {
            return checkoutError(400, "We can't deliver to postal code " + postalCode, false);
        }
        Order order = new Order(mData.nextId("SO"), session.cookie(), r.cc(), postalCode, zone);
        order.familyNumber = str(body, "familyNumber");
        for (JsonObject item : objects(body.getAsJsonArray("items"))) {
            String itemNo = str(item, "ItemNo");
            int qty = (int) Math.round(Data.num(item, "ItemQty", 1));
            JsonObject product = mData.product(itemNo);
            Double price = product == null ? null : Products.price(product, r.cc());
            if (price == null || !Data.bool(product, "onlineSellable") || qty <= 0) {
                JsonObject missing = new JsonObject();
                missing.addProperty("itemNo", itemNo);
                missing.addProperty("itemType", str(item, "ItemType"));
                missing.addProperty("quantity", qty);
                order.unavailable.add(missing);
                continue;
            }
            Double old = Products.oldPrice(product, r.cc());
            JsonObject line = new JsonObject();
            line.addProperty("itemNo", itemNo);
            line.addProperty("itemType", str(item, "ItemType"));
            line.addProperty("quantity", qty);
            line.addProperty("currencyCode", mData.currencyCode(r.cc()));
            line.addProperty("price", price);
            line.addProperty("regularPrice", old == null ? price : old);
            line.addProperty("deliveryNumber", 1);
            order.lines.add(line);
            order.subtotal += price * qty;
            order.items += qty;
        }
        if (order.lines.size() == 0) {
            return checkoutError(400, "None of the items can be delivered.", false);
        }
        mOrders.put(order.id, order);
        JsonObject answer = salesOrder(order);
        JsonObject sessionUser = new JsonObject();
        sessionUser.addProperty("sessionId", order.id);
        sessionUser.addProperty("sessionCookie", order.cookie);
        answer.add("sessionUser", sessionUser);
        return answer;
    }

    /** The order of the body's sessionId when the Cookie is the one it was opened with. */
    private Order order(Req r, JsonObject body) {
        Order order = mOrders.get(str(body, "sessionId"));
        if (order == null || !order.cookie.equals(r.header("Cookie"))) {
            throw new Reply.Failure(checkoutError(404, "The checkout session has ended.", true));
        }
        return order;
    }

    private Object address(Req r) {
        JsonObject body = r.json();
        Order order = order(r, body);
        JsonObject delivery = body.getAsJsonObject("deliveryAddress");
        JsonObject billing = body.get("billingAddress") instanceof JsonObject ? body.getAsJsonObject("billingAddress") : null;
        JsonObject deliveryErrors = fieldErrors(delivery);
        if (delivery != null && !order.postalCode.equals(str(delivery, "postalCode").trim())) {
            deliveryErrors.addProperty("POSTAL_CODE", "The delivery price was given for " + order.postalCode + ".");
        }
        JsonObject billingErrors = billing == null ? new JsonObject() : fieldErrors(billing);
        if (deliveryErrors.size() > 0 || billingErrors.size() > 0) {
            JsonObject error = new JsonObject();
            error.addProperty("errorMessage", "Please check the address.");
            error.addProperty("fatal", false);
            error.add("deliveryFieldErrors", deliveryErrors);
            error.add("billingFieldErrors", billingErrors);
            return Reply.status(400, error);
        }
        order.deliveryAddress = delivery;
        order.billingAddress = billing == null ? delivery : billing;
        return salesOrder(order);
    }

    private static JsonObject fieldErrors(JsonObject address) {
        JsonObject errors = new JsonObject();
        String[][] fields = {{"firstName", "FIRST_NAME"}, {"lastName", "LAST_NAME"}, {"addressLine1", "ADDRESS"},
                {"postalCode", "POSTAL_CODE"}, {"city", "CITY"}, {"email", "EMAIL"}, {"mobileNumber", "MOBILE_NUMBER"}};
        for (String[] field : fields) {
            if (str(address, field[0]).trim().isEmpty()) {
                errors.addProperty(field[1], "This field is required.");
            }
        }
        if (!errors.has("EMAIL") && !str(address, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.addProperty("EMAIL", "Enter a valid e-mail address.");
        }
        return errors;
    }

    private Object discount(Req r) {
        JsonObject body = r.json();
        Order order = order(r, body);
        String type = str(body, "discountType");
        if ("NO_DISCOUNT".equals(type)) {
            order.promotion = null;
            order.familyNumber = "";
        } else if ("FAMILY".equals(type)) {
            if (family(str(body, "value")) == null) {
                return checkoutError(400, "This family card number is not known.", false);
            }
            order.familyNumber = str(body, "value");
        } else {
            JsonObject found = null;
            for (JsonObject promotion : objects(mDelivery.getAsJsonObject(order.cc).getAsJsonArray("promotions"))) {
                if (str(promotion, "code").equalsIgnoreCase(str(body, "value").trim())) {
                    found = promotion;
                }
            }
            if (found == null) {
                return checkoutError(400, "The code " + str(body, "value") + " is not valid.", false);
            }
            order.promotion = found;
        }
        return salesOrder(order);
    }

    private Object payment(Req r) {
        JsonObject body = r.json();
        Order order = order(r, body);
        if (order.deliveryAddress == null) {
            return checkoutError(400, "Add the delivery address first.", false);
        }
        order.paymentToken = mData.nextId("PAY") + "-" + order.id;
        return salesOrder(order);
    }

    private Object finalizeOrder(Req r) {
        JsonObject body = r.json();
        Order order = order(r, body);
        if (order.paymentToken == null) {
            return checkoutError(400, "The order has not been paid.", false);
        }
        mOrders.remove(order.id);
        JsonObject answer = salesOrder(order);
        answer.addProperty("orderNumber", order.id);
        answer.addProperty("status", "PLACED");
        return answer;
    }

    private JsonObject family(String number) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        for (JsonObject user : objects(mData.people.getAsJsonArray("users"))) {
            if (number.equals(str(user, "familyCard"))) {
                return user;
            }
        }
        return null;
    }

    /** The SalesOrderHolder of the order: totals, discounts, deliveries and what was chosen. */
    private JsonObject salesOrder(Order order) {
        JsonObject country = mDelivery.getAsJsonObject(order.cc);
        JsonArray discounts = new JsonArray();
        double discount = 0;
        if (family(order.familyNumber) != null) {
            discount += discount(discounts, "FAMILY", "Family discount",
                    order.subtotal * Data.num(country, "familyDiscountPercent", 0) / 100, order.cc);
        }
        if (order.promotion != null) {
            discount += discount(discounts, "MANUAL_PROMOTION", str(order.promotion, "label"),
                    order.subtotal * Data.num(order.promotion, "percent", 0) / 100, order.cc);
        }
        boolean parcel = order.items <= Data.num(country, "parcelMaxItems", 0);
        double deliveryCost = Data.num(order.zone, parcel ? "parcel" : "truck", 0);
        double total = round(order.subtotal - discount + deliveryCost);
        double vatPercent = Data.num(country, "vatPercent", 0);
        double vat = round(total * vatPercent / (100 + vatPercent));

        JsonObject delivery = new JsonObject();
        // the zone's window of hours on its delivery day, in this machine's time zone (the phone's here)
        long day = LocalDate.now().plusDays((long) Data.num(order.zone, "days", 1)).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonArray hours = order.zone.getAsJsonArray("hours");
        delivery.addProperty("transportMethod", parcel ? "PARCEL" : "TRUCK");
        delivery.addProperty("fromDateTime", day + hours.get(0).getAsLong() * 3_600_000L);
        delivery.addProperty("toDateTime", day + hours.get(1).getAsLong() * 3_600_000L);
        delivery.addProperty("numberOfPackages", order.items);
        delivery.addProperty("timeGroupId", str(order.zone, "name"));
        delivery.add("products", order.lines);
        JsonArray deliveries = new JsonArray();
        deliveries.add(delivery);

        JsonObject answer = new JsonObject();
        answer.addProperty("salesOrderId", order.id);
        answer.addProperty("currencyCode", mData.currencyCode(order.cc));
        answer.addProperty("subtotal", round(order.subtotal));
        answer.addProperty("deliveryCost", deliveryCost);
        answer.addProperty("totalPrice", total);
        answer.addProperty("vatAmount", vat);
        answer.addProperty("netAmount", round(total - vat));
        answer.add("deliveryUnavailableItems", order.unavailable);
        answer.add("discounts", discounts);
        answer.add("deliveries", deliveries);
        put(answer, "deliveryAddress", order.deliveryAddress);
        put(answer, "billingAddress", order.billingAddress);
        if (order.paymentToken != null) {
            JsonObject tokens = new JsonObject();
            tokens.addProperty("paymentGroupId", order.id);
            tokens.addProperty("paymentSessionToken", order.paymentToken);
            answer.add("paymentTokens", tokens);
        }
        return answer;
    }

    private double discount(JsonArray discounts, String type, String label, double amount, String cc) {
        double rounded = round(amount);
        JsonObject holder = new JsonObject();
        holder.addProperty("discountType", type);
        holder.addProperty("discountLabel", label);
        holder.addProperty("discount", rounded);
        holder.addProperty("discountAmountText", String.format(java.util.Locale.US, "-%.2f %s", rounded, mData.currencyCode(cc)));
        discounts.add(holder);
        return rounded;
    }

    private static void put(JsonObject target, String key, JsonElement value) {
        if (value != null) {
            target.add(key, value);
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
