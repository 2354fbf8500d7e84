/*
 * Serves read-only configuration and store routes, built from the loaded configuration and content
 * data into JSON replies. The configuration lists the asked country first. The kill switch adds a
 * block entry when the version given is below that country's minimum, comparing dotted parts as
 * numbers. Store-scoped routes first resolve the store, and answer 404 when it does not belong to
 * the path's country. Offers are kept only when valid today, of the asked type and with a known
 * product, and each one's price is merged into the item's own price list. Visiting hours scale the
 * store's hourly curve by weekday and month factors, capped at 1.
 */
package backend.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import static backend.app.Data.num;
import static backend.app.Data.objects;
import static backend.app.Data.str;
import static backend.app.Data.text;

/**
 * Configuration and store paths: the app configuration (countries, languages, vision search),
 * the kill switch for an app version, stores with opening hours, local offers, geofence
 * notifications and visiting hours.
 */
final class ConfigRoutes {
    private final Data mData;
    private final Products mProducts;

    ConfigRoutes(Data data) {
        mData = data;
        mProducts = new Products(data);
    }

    void register(BackendServer server) {
        server.on("GET", "configuration/v4", this::config);
        server.on("GET", "configuration/v2/{cc}/{lc}/killswitch", this::killSwitch);
        server.on("GET", "stores/v1/{cc}/{lc}", this::stores);
        server.on("GET", "stores/v1/{cc}/{lc}/offers/{storeId}", this::offers);
        server.on("GET", "stores/v1/{cc}/{lc}/offers/{storeId}/products", this::offerProducts);
        server.on("GET", "stores/v1/{cc}/{lc}/notifications/{storeId}", this::notifications);
        server.on("GET", "stores/v1/{cc}/{lc}/visitorhours/{storeId}", this::visitingHours);
        server.on("GET", "stores/v1/{cc}/{lc}/surveys/{storeId}", this::surveys);
    }

    /** Config: every country, the asked one ("cc") first. */
    private Object config(Req r) {
        JsonObject config = new JsonObject();
        JsonArray countries = new JsonArray();
        String cc = r.q("cc");
        if (cc != null && mData.country(cc) == null) {
            return Reply.error(404, "not_found", "No country " + cc);
        }
        if (cc != null) {
            countries.add(mData.country(cc).deepCopy());
        }
        for (JsonObject country : objects(mData.config.getAsJsonArray("countries"))) {
            if (!str(country, "countrycode").equalsIgnoreCase(cc)) {
                countries.add(country.deepCopy());
            }
        }
        config.add("countries", countries);
        config.add("visionCloudConfig", mData.config.get("visionCloudConfig").deepCopy());
        config.add("catalogCache", mData.config.get("catalogCache").deepCopy());
        return config;
    }

    /** KillSwitchConfig for the country; blockApp when the version is below the country's minimum. */
    private Object killSwitch(Req r) {
        if (mData.country(r.cc()) == null) {
            return Reply.error(404, "not_found", "No country " + r.cc());
        }
        JsonObject killSwitch = mData.config.getAsJsonObject("killSwitch").deepCopy();
        JsonObject minimums = killSwitch.remove("minVersion").getAsJsonObject();
        String minimum = str(minimums, r.cc());
        killSwitch.addProperty("countryCode", r.cc());
        killSwitch.addProperty("languageCode", r.lc());
        String version = r.q("version");
        if (version != null && !minimum.isEmpty() && compareVersions(version, minimum) < 0) {
            JsonObject block = new JsonObject();
            block.addProperty("minVersion", minimum);
            block.addProperty("title", "ar".equals(r.lc()) ? "تحديث مطلوب" : "Update required");
            block.addProperty("message", "ar".equals(r.lc()) ? "يرجى تحديث التطبيق" : "Please update the app to continue.");
            killSwitch.add("blockApp", block);
        }
        return killSwitch;
    }

    /** Dotted versions compared part by part as numbers; "1.10" is above "1.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    // ---- stores

    private Object stores(Req r) {
        if (mData.country(r.cc()) == null) {
            return Reply.error(404, "not_found", "No country " + r.cc());
        }
        JsonArray refs = new JsonArray();
        for (JsonObject store : mData.stores(r.cc())) {
            refs.add(storeRef(store, r.base));
        }
        JsonObject body = new JsonObject();
        body.add("StoreRefList", Products.wrap("StoreRef", refs));
        return body;
    }

    /** StoreRef (PascalCase) of a store entry: number, name, location, address, contacts, hours. */
    static JsonObject storeRef(JsonObject store, String base) {
        JsonObject ref = new JsonObject();
        ref.addProperty("StoreNo", str(store, "no"));
        ref.addProperty("StoreName", str(store, "name"));
        JsonObject location = new JsonObject();
        location.addProperty("Lat", str(store, "lat"));
        location.addProperty("Long", str(store, "lng"));
        ref.add("StoreLocation", location);

        JsonObject address = new JsonObject();
        address.addProperty("Address1", str(store, "address"));
        address.addProperty("CityName", str(store, "city"));
        address.addProperty("ZipCode", str(store, "zip"));
        JsonObject inner = new JsonObject();
        inner.add("StoreAddress", address);
        if (store.has("storeMapUri")) {
            inner.addProperty("StoreMapURI", str(store, "storeMapUri").replace(BackendServer.BASE_TOKEN, base));
        }
        JsonArray methods = new JsonArray();
        JsonObject phone = new JsonObject();
        phone.addProperty("StoreContactMethodType", "PHONE");
        phone.addProperty("PhoneNo", str(store, "phone"));
        methods.add(phone);
        JsonObject email = new JsonObject();
        email.addProperty("StoreContactMethodType", "EMAIL");
        email.addProperty("Email", str(store, "email"));
        methods.add(email);
        JsonObject contact = new JsonObject();
        contact.add("StoreContactMethodList", Products.wrap("StoreContactMethod", methods));
        inner.add("StoreContactInfo", contact);
        inner.add("StoreOpeningHours", openingHours(store));
        JsonObject information = new JsonObject();
        information.add("Store", inner);
        ref.add("StoreInformation", information);
        return ref;
    }

    private static JsonObject openingHours(JsonObject store) {
        JsonArray openingHours = new JsonArray();
        for (JsonObject hours : objects(store.getAsJsonArray("hours"))) {
            JsonObject weekDays = new JsonObject();
            weekDays.addProperty("WeekDayFrom", str(hours, "from"));
            weekDays.addProperty("WeekDayTo", str(hours, "to"));
            JsonObject range = new JsonObject();
            range.addProperty("HourRangeBegin", str(hours, "begin"));
            range.addProperty("HourRangeEnd", str(hours, "end"));
            JsonObject entry = new JsonObject();
            entry.add("WeekDayFilterList", Products.wrap("WeekDayFilter", Products.one(weekDays)));
            entry.add("HourRangeFilterList", Products.wrap("HourRangeFilter", Products.one(range)));
            openingHours.add(entry);
        }
        JsonObject calendar = new JsonObject();
        calendar.add("DateRangeFilterList", Products.wrap("DateRangeFilterId", new JsonArray()));
        calendar.add("OpeningHoursList", Products.wrap("OpeningHours", openingHours));
        JsonObject section = new JsonObject();
        section.addProperty("StoreSectionName", "STORE");
        section.addProperty("StoreSectionType", "STORE");
        section.add("CalenderEntryList", Products.wrap("CalenderEntry", Products.one(calendar)));

        JsonArray filters = new JsonArray();
        JsonArray closedIds = new JsonArray();
        for (JsonObject closed : objects(store.getAsJsonArray("closed"))) {
            JsonObject filter = new JsonObject();
            filter.addProperty("DateRangeFilterId", str(closed, "id"));
            filter.addProperty("DateRangeFilterDescription", str(closed, "description"));
            filters.add(filter);
            JsonObject id = new JsonObject();
            id.addProperty("DateRangeFilterId", str(closed, "id"));
            closedIds.add(id);
        }
        JsonObject result = new JsonObject();
        result.add("StoreSectionOpeningHoursList", Products.wrap("StoreSectionOpeningHours", Products.one(section)));
        result.add("DateRangeFilterList", Products.wrap("DateRangeFilter", filters));
        result.add("StoreClosedFilterList", Products.wrap("DateRangeFilterId", closedIds));
        return result;
    }

    private JsonObject storeOf(Req r) {
        JsonObject store = mData.store(r.p("storeId"));
        if (store == null || !mData.stores(r.cc()).contains(store)) {
            throw new Reply.Failure(Reply.error(404, "not_found", "No store " + r.p("storeId") + " in " + r.cc()));
        }
        return store;
    }

    // ---- offers

    /** Offers of the store that are valid today, of the asked type when given. */
    private List<JsonObject> currentOffers(Req r, String type) {
        JsonObject store = storeOf(r);
        List<JsonObject> offers = objects(mData.content.getAsJsonObject("offers").getAsJsonArray(str(store, "no")));
        String today = LocalDate.now().toString();
        offers.removeIf(o -> today.compareTo(str(o, "validFrom")) < 0 || today.compareTo(str(o, "validTo")) > 0
                || (type != null && !type.equalsIgnoreCase(str(o, "type"))) || mData.product(str(o, "itemNo")) == null);
        return offers;
    }

    /** The offer's product as a LocalOfferRetailItemCommunication: the item with its StoreOffer and the offer's price. */
    private JsonObject offerItem(Req r, JsonObject offer) {
        JsonObject store = storeOf(r);
        JsonObject item = mProducts.retailItem(mData.product(str(offer, "itemNo")), r.cc(), r.lc(), r.base, str(store, "no"));
        JsonObject price = new JsonObject();
        price.addProperty("RetailPriceType", str(offer, "type"));
        price.addProperty("Price", num(offer, "price", 0));
        price.addProperty("PriceExclTax", Products.exclTax(num(offer, "price", 0)));
        price.addProperty("ValidFromDateTime", str(offer, "validFrom") + "T00:00:00");
        price.addProperty("ValidToDateTime", str(offer, "validTo") + "T23:59:59");
        price.addProperty("ReasonCode", text(offer, "title", r.lc()));
        JsonObject dynamic = new JsonObject();
        dynamic.add("StorePriceList", Products.wrap("RetailItemCommPrice", Products.one(price)));
        JsonObject storeOffer = new JsonObject();
        storeOffer.addProperty("StoreNo", str(store, "no"));
        storeOffer.addProperty("StoreName", str(store, "name"));
        storeOffer.addProperty("StoreOfferType", str(offer, "type"));
        storeOffer.addProperty("StoreOfferCommunicationPriceType", text(offer, "title", r.lc()));
        storeOffer.add("DynamicStoreOffer", dynamic);
        item.add("StoreOffer", storeOffer);
        // The item's own prices, which the app's product cards read, carry the offer's too: a
        // member offer beside the regular price; any other as the price now, a new lower price,
        // with the regular one as its previous price.
        JsonArray prices = item.getAsJsonObject("RetailItemCommPriceList").getAsJsonArray("RetailItemCommPrice");
        JsonObject now = price.deepCopy();
        if ("FAMILY".equalsIgnoreCase(str(offer, "type"))) {
            now.addProperty("RetailPriceType", "FamilySalesUnitPrice");
        } else {
            prices.forEach(regular -> regular.getAsJsonObject().addProperty("RetailPriceType", "PreviousSalesUnitPrice"));
            now.addProperty("RetailPriceType", "RegularSalesUnitPrice");
            now.addProperty("ReasonCode", "NewLowerPrice");
        }
        prices.add(now);
        return item;
    }

    /** LocalOfferResponse: the store's current offers (204 when there are none). */
    private Object offers(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject offer : currentOffers(r, null)) {
            list.add(offerItem(r, offer));
        }
        JsonObject body = new JsonObject();
        body.addProperty("StoreNo", r.p("storeId"));
        body.add("LocalOfferRICList", list);
        return list.isEmpty() ? null : body;
    }

    /** Offer products with their offer price, 1-based indexfrom/indexto, and the offer types as filters. */
    private Object offerProducts(Req r) {
        List<JsonObject> all = currentOffers(r, null);
        List<JsonObject> offers = currentOffers(r, r.q("offertype"));
        int from = Math.max(1, r.qi("indexfrom", 1));
        int to = Math.max(from, r.qi("indexto", offers.size()));
        JsonArray items = new JsonArray();
        for (int i = from - 1; i < Math.min(offers.size(), to); i++) {
            items.add(offerItem(r, offers.get(i)));
        }
        JsonArray filters = new JsonArray();
        java.util.Set<String> types = new java.util.LinkedHashSet<>();
        for (JsonObject offer : all) {
            if (types.add(str(offer, "type"))) {
                JsonObject filter = new JsonObject();
                filter.addProperty("OfferType", str(offer, "type"));
                filter.addProperty("OfferName", str(offer, "type"));
                filters.add(filter);
            }
        }
        JsonObject available = new JsonObject();
        available.add("OfferFilterList", Products.wrap("OfferFilter", filters));
        JsonObject body = new JsonObject();
        body.add("LocalOfferRICList", items);
        body.add("AvailableFilters", available);
        body.addProperty("StoreNo", r.p("storeId"));
        return items.isEmpty() && all.isEmpty() ? null : body;
    }

    private Object notifications(Req r) {
        JsonObject store = storeOf(r);
        JsonObject notifications = mData.content.getAsJsonObject("notifications").getAsJsonObject(str(store, "no"));
        if (notifications == null) {
            return null;
        }
        JsonObject body = new JsonObject();
        if (notifications.has("enter")) {
            body.add("enterStoreNotification", notifications.get("enter").deepCopy());
        }
        if (notifications.has("exit")) {
            body.add("exitStoreNotification", notifications.get("exit").deepCopy());
        }
        return body;
    }

    /**
     * The store's surveys in the language: id (the store beacon's message carries it), title,
     * teaser and the survey page as action.
     */
    private Object surveys(Req r) {
        JsonObject store = storeOf(r);
        JsonArray list = new JsonArray();
        for (JsonObject survey : objects(mData.content.getAsJsonObject("surveys").getAsJsonArray(str(store, "no")))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", str(survey, "id"));
            entry.addProperty("title", text(survey, "title", r.lc()));
            entry.addProperty("teaser", text(survey, "teaser", r.lc()));
            entry.addProperty("action", r.base + "web/" + r.cc() + "/" + r.lc() + "/survey/" + str(survey, "id"));
            list.add(entry);
        }
        return list;
    }

    /**
     * How busy the store is per opening hour ("10": 0.2, ...) for each weekday of the month: the
     * store's hourly curve, raised on its busy days (Friday and Saturday) and in the busy months.
     */
    private Object visitingHours(Req r) {
        JsonObject store = storeOf(r);
        int month = r.qi("month", LocalDate.now().getMonthValue());
        if (month < 1 || month > 12) {
            return Reply.error(400, "bad_request", "month must be 1 to 12");
        }
        JsonArray busy = store.getAsJsonArray("busy");
        if (busy == null) {
            return null;
        }
        // Busier in the cool season and around the year's end.
        double monthFactor = new double[]{1.1, 1.0, 1.0, 0.9, 0.85, 0.8, 0.75, 0.8, 0.9, 1.0, 1.1, 1.25}[month - 1];
        String[] days = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
        JsonObject week = new JsonObject();
        for (int day = 1; day <= 7; day++) {
            JsonObject hours = null;
            for (JsonObject h : objects(store.getAsJsonArray("hours"))) {
                if (day >= Integer.parseInt(str(h, "from")) && day <= Integer.parseInt(str(h, "to"))) {
                    hours = h;
                }
            }
            JsonObject perHour = new JsonObject();
            if (hours != null) {
                int begin = Integer.parseInt(str(hours, "begin").split(":")[0]);
                int end = Integer.parseInt(str(hours, "end").split(":")[0]);
                double dayFactor = day == 5 || day == 6 ? num(store, "weekendBusy", 1) : 1;
                for (int hour = begin; hour < end && hour - begin < busy.size(); hour++) {
                    double value = busy.get(hour - begin).getAsDouble() * dayFactor * monthFactor;
                    perHour.addProperty(String.valueOf(hour), Math.round(Math.min(1, value) * 100) / 100.0);
                }
            }
            week.add(days[day - 1], perHour);
        }
        JsonObject body = new JsonObject();
        body.add("visitingHours", week);
        body.addProperty("storeNumber", str(store, "no"));
        body.addProperty("month", month);
        return body;
    }
}
