package backend.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The data files of the backend stand-in (class-path resources next to this class) and the
 * state it keeps while running: users signed up, sessions, bags, one-time codes, searches.
 */
final class Data {
    final JsonObject catalog;
    final JsonObject config;
    final JsonObject stores;
    final JsonObject content;
    final JsonObject people;

    /** Session token to session. */
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Bag id to bag. */
    final Map<String, Bag> bags = new ConcurrentHashMap<>();
    /** Phone number to the one-time code last sent to it. */
    final Map<String, String> otps = new ConcurrentHashMap<>();
    /** Search phrase to the number of times it was searched. */
    final Map<String, Integer> searches = new ConcurrentHashMap<>();
    final AtomicInteger counter = new AtomicInteger(1000);

    private Data(JsonObject catalog, JsonObject config, JsonObject stores, JsonObject content, JsonObject people) {
        this.catalog = catalog;
        this.config = config;
        this.stores = stores;
        this.content = content;
        this.people = people;
    }

    static Data load() throws IOException {
        return new Data(read("catalog.json"), read("config.json"), read("stores.json"),
                read("content.json"), read("users.json"));
    }

    static JsonObject read(String name) throws IOException {
        InputStream in = Data.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("Missing data file backend/app/" + name);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    String nextId(String prefix) {
        return prefix + counter.incrementAndGet();
    }

    // ---- catalog

    List<JsonObject> products() {
        return objects(catalog.getAsJsonArray("products"));
    }

    JsonObject product(String itemNo) {
        for (JsonObject product : products()) {
            if (str(product, "itemNo").equals(itemNo)) {
                return product;
            }
        }
        return null;
    }

    /** Top categories with their children, as in the data. */
    List<JsonObject> categories() {
        return objects(catalog.getAsJsonArray("categories"));
    }

    /** A category at any level, or null. */
    JsonObject category(String id) {
        for (JsonObject top : categories()) {
            if (str(top, "id").equalsIgnoreCase(id)) {
                return top;
            }
            for (JsonObject child : objects(top.getAsJsonArray("children"))) {
                if (str(child, "id").equalsIgnoreCase(id)) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The top category holding the given category (itself for a top category). */
    JsonObject topCategoryOf(String id) {
        for (JsonObject top : categories()) {
            if (str(top, "id").equalsIgnoreCase(id)) {
                return top;
            }
            for (JsonObject child : objects(top.getAsJsonArray("children"))) {
                if (str(child, "id").equalsIgnoreCase(id)) {
                    return top;
                }
            }
        }
        return null;
    }

    /** Whether the product sits in the category or one of its children. */
    boolean inCategory(JsonObject product, String categoryId) {
        String own = str(product, "category");
        if (own.equalsIgnoreCase(categoryId)) {
            return true;
        }
        JsonObject top = topCategoryOf(own);
        return top != null && str(top, "id").equalsIgnoreCase(categoryId);
    }

    // ---- countries and stores

    JsonObject country(String cc) {
        for (JsonObject country : objects(config.getAsJsonArray("countries"))) {
            if (str(country, "countrycode").equalsIgnoreCase(cc)) {
                return country;
            }
        }
        return null;
    }

    /** The currency code of the country's first language, or "". */
    String currencyCode(String cc) {
        JsonObject country = country(cc);
        JsonObject languages = country == null ? null : country.getAsJsonObject("languages");
        List<JsonObject> list = languages == null ? new ArrayList<>() : objects(languages.getAsJsonArray("language"));
        return list.isEmpty() ? "" : str(list.get(0).getAsJsonObject("currency"), "code");
    }

    List<JsonObject> stores(String cc) {
        JsonArray list = cc == null ? null : stores.getAsJsonArray(cc.toLowerCase());
        return list == null ? new ArrayList<>() : objects(list);
    }

    JsonObject store(String storeNo) {
        for (String cc : stores.keySet()) {
            for (JsonObject store : objects(stores.getAsJsonArray(cc))) {
                if (str(store, "no").equals(storeNo)) {
                    return store;
                }
            }
        }
        return null;
    }

    // ---- users

    List<JsonObject> users() {
        return objects(people.getAsJsonArray("users"));
    }

    JsonObject userByEmail(String email) {
        for (JsonObject user : users()) {
            if (email != null && str(user, "email").equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    JsonObject userByPhone(String phone) {
        String wanted = digits(phone);
        for (JsonObject user : users()) {
            String own = digits(str(user, "phone"));
            if (!wanted.isEmpty() && !own.isEmpty() && (own.endsWith(wanted) || wanted.endsWith(own))) {
                return user;
            }
        }
        return null;
    }

    JsonObject userById(String userId) {
        for (JsonObject user : users()) {
            if (str(user, "userId").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    synchronized JsonObject addUser(JsonObject user) {
        user.addProperty("userId", nextId("U"));
        people.getAsJsonArray("users").add(user);
        return user;
    }

    // ---- sessions

    Session newSession(JsonObject user) {
        Session session = new Session(nextId("S") + "-" + Long.toHexString(System.nanoTime()),
                user == null ? nextId("G") : str(user, "userId"), user != null);
        sessions.put(session.token, session);
        return session;
    }

    /** The session a Cookie header names: the raw token, or a "session=" cookie among others. */
    Session session(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String value = part.trim();
            if (value.startsWith("session=")) {
                value = value.substring("session=".length());
            }
            Session session = sessions.get(value);
            if (session != null) {
                return session;
            }
        }
        return null;
    }

    // ---- small JSON helpers

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                if (element.isJsonObject()) {
                    list.add(element.getAsJsonObject());
                }
            }
        }
        return list;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static double num(JsonObject object, String key, double fallback) {
        JsonElement value = object == null ? null : object.get(key);
        try {
            return value == null || value.isJsonNull() ? fallback : value.getAsDouble();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    /** A {"en": .., "ar": ..} text in the asked language, falling back to English. */
    static String text(JsonObject object, String key, String lc) {
        JsonElement value = object == null ? null : object.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        if (value.isJsonPrimitive()) {
            return value.getAsString();
        }
        JsonObject texts = value.getAsJsonObject();
        return texts.has(lc) ? texts.get(lc).getAsString() : str(texts, "en");
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** A signed-in or guest session with the bags it owns. */
    static final class Session {
        final String token;
        final String userId;
        final boolean member;

        Session(String token, String userId, boolean member) {
            this.token = token;
            this.userId = userId;
            this.member = member;
        }

        String cookie() {
            return "session=" + token;
        }
    }

    /** A shopping cart or shopping list: ordered item numbers with their types and quantities. */
    static final class Bag {
        final String id;
        final String owner;
        final String type;
        String name;
        final Map<String, Line> lines = new java.util.LinkedHashMap<>();

        Bag(String id, String owner, String type, String name) {
            this.id = id;
            this.owner = owner;
            this.type = type;
            this.name = name;
        }
    }

    static final class Line {
        final String itemNo;
        final String itemType;
        int quantity;

        Line(String itemNo, String itemType, int quantity) {
            this.itemNo = itemNo;
            this.itemType = itemType;
            this.quantity = quantity;
        }
    }
}
