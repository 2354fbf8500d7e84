/*
 * Serves the catalog paths by registering handlers on the server; each handler reads the shared
 * Data and builds Gson trees, and Products turns entries into the app's item shapes. Most listings
 * start from find, which keeps entries priced for the request's country that match the category,
 * the group and all non-empty folded query words. productModel and listing then filter, sort and
 * page that list, and take their facets or filter counts from the unfiltered result. Searches add
 * the folded query to Data.searches, which popularSearches ranks later. Visual search sorts the
 * priced entries by how far their hex colour is from the average colour of the uploaded picture.
 * The upload, product and log vision paths first require a Bearer token found in Data.sessions or
 * VisionRoutes.API_KEYS, and keep uploads in an in-memory map.
 */
package backend.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static backend.app.Data.num;
import static backend.app.Data.objects;
import static backend.app.Data.str;
import static backend.app.Data.text;

/**
 * Catalog paths: category trees, search with filters and sort, product details, stock (and its restock), store
 * availability, recommendations, home content (carousel, sliders, campaigns, top categories),
 * visual search by the colour of the uploaded picture, and the placeholder product images.
 */
final class CatalogRoutes {
    /** Sort ids offered in every product list; the app sends the chosen id back as "sort". */
    static final String[][] SORTS = {
            {"RELEVANCE", "Best match", "الأكثر صلة"},
            {"PRICE_LOW_TO_HIGH", "Price: low to high", "السعر: من الأقل"},
            {"PRICE_HIGH_TO_LOW", "Price: high to low", "السعر: من الأعلى"},
            {"NEWEST", "Newest", "الأحدث"},
            {"NAME_ASCENDING", "Name", "الاسم"},
            {"MOST_POPULAR", "Most popular", "الأكثر شعبية"}};

    private final Data mData;
    private final Products mProducts;
    /** Uploaded visual-search pictures by image key. */
    private final Map<String, byte[]> mUploadedImages = new ConcurrentHashMap<>();

    CatalogRoutes(Data data) {
        mData = data;
        mProducts = new Products(data);
    }

    void register(BackendServer server) {
        String v1 = "catalog/v1/{cc}/{lc}/";
        server.on("GET", v1 + "retail", this::retail);
        server.on("GET", v1 + "newRetailsList", this::newRetailsList);
        server.on("GET", v1 + "retail/{catalogId}/{subCategoryId}", this::categoryListing);
        server.on("GET", v1 + "search", this::searchListing);
        server.on("GET", v1 + "siksearch/product", r -> productModel(r, r.q("q"), null, null, null));
        server.on("GET", v1 + "sikCategory", r -> productModel(r, null, r.q("category"), null, null));
        server.on("GET", v1 + "getOffersList", r -> productModel(r, null, null, r.q("group"), null));
        server.on("POST", v1 + "visualSearchNew/image", this::visualSearchList);
        server.on("GET", v1 + "instantSearch", this::instantSearch);
        server.on("GET", v1 + "top", this::popularSearches);
        server.on("GET", v1 + "topCategories", this::topCategories);
        server.on("GET", v1 + "getSlider", this::sliders);
        server.on("GET", "catalog/{cc}/{lc}/getcarousel", this::carousel);
        server.on("GET", v1 + "campaigns", this::campaigns);
        server.on("GET", "catalog/v2/{cc}/{lc}/product/{products}", this::products);
        server.on("GET", v1 + "store/product/{products}", this::storeAvailability);
        server.on("GET", "catalog/v2/{cc}/{lc}/store/product/{products}", this::storeRefList);
        server.on("GET", "stores/v1/{cc}/{lc}/store/{storeId}/product/{product}", this::stock);
        server.on("PUT", "stores/v1/{cc}/{lc}/store/{storeId}/product/{product}", this::restock);
        server.on("GET", "catalog/get3DObjects", this::objects3d);
        server.on("GET", "models/{file}", this::model);
        server.on("GET", v1 + "alternate-recommendation/{storeId}/{itemno}/{userId}", this::similar);
        server.on("GET", v1 + "other-recommendation/{storeId}/{productId}/{userId}", this::other);
        server.on("GET", v1 + "foryou-recommendation/{userId}", this::forYou);
        server.on("GET", v1 + "addtocart-recommendation/{itemno}", this::completeWith);
        server.on("GET", v1 + "new", r -> ranked(r, Comparator.comparing((JsonObject p) -> !Data.bool(p, "new"))
                .thenComparing(p -> -num(p, "popular", 0)), true));
        server.on("GET", v1 + "popular", r -> ranked(r, Comparator.comparing(p -> -num(p, "popular", 0)), false));
        server.on("POST", v1 + "vsearch", this::vsearch);
        server.on("POST", "customer/v1/{cc}/{lc}/grokstyle/token", this::visionToken);
        server.on("POST", "vision/upload", this::visionUpload);
        server.on("POST", "vision/get_products", this::visionProducts);
        server.on("POST", "vision/log_interaction", this::visionLog);
        server.on("GET", "images/{name}", this::image);
    }

    // ---- category trees

    /** Older tree: CatalogList of top elements with their CatalogElement children. */
    private Object retail(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject top : mData.categories()) {
            JsonObject listing = new JsonObject();
            JsonObject catalog = new JsonObject();
            catalog.addProperty("CatalogId", str(top, "id"));
            catalog.addProperty("CatalogName", text(top, "name", r.lc()));
            catalog.addProperty("CatalogUrl", r.base + "web/" + r.cc() + "/" + r.lc() + "/cat/" + str(top, "id"));
            listing.add("Catalog", catalog);
            JsonArray elements = new JsonArray();
            for (JsonObject child : objects(top.getAsJsonArray("children"))) {
                elements.add(catalogElement(r, child));
            }
            listing.add("CatalogElementList", Products.wrap("CatalogElement", elements));
            list.add(listing);
        }
        JsonObject body = new JsonObject();
        body.add("CatalogList", list);
        return body;
    }

    private JsonObject catalogElement(Req r, JsonObject category) {
        JsonObject element = new JsonObject();
        element.addProperty("CatalogElementId", str(category, "id"));
        element.addProperty("CatalogElementType", "CHAPTER");
        element.addProperty("CatalogElementName", text(category, "name", r.lc()));
        element.addProperty("CatalogElementUrl", r.base + "web/" + r.cc() + "/" + r.lc() + "/cat/" + str(category, "id"));
        return element;
    }

    /** Newer tree: catalogList of {id, name, subCategories}. */
    private Object newRetailsList(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject top : mData.categories()) {
            JsonObject element = categoryEntry(r, top);
            JsonArray children = new JsonArray();
            for (JsonObject child : objects(top.getAsJsonArray("children"))) {
                children.add(categoryEntry(r, child));
            }
            element.add("subCategories", children);
            list.add(element);
        }
        JsonObject body = new JsonObject();
        body.add("catalogList", list);
        return body;
    }

    private JsonObject categoryEntry(Req r, JsonObject category) {
        JsonObject element = new JsonObject();
        element.addProperty("id", str(category, "id"));
        element.addProperty("name", text(category, "name", r.lc()));
        element.addProperty("imageUrl", r.base + "images/" + str(category, "id") + ".png");
        return element;
    }

    private Object topCategories(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement id : mData.content.getAsJsonArray("topCategories")) {
            JsonObject category = mData.category(id.getAsString());
            if (category != null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("categoryId", str(category, "id"));
                entry.addProperty("categoryName", text(category, "name", r.lc()));
                entry.addProperty("categoryImageUrl", r.base + "images/" + str(category, "id") + ".png");
                list.add(entry);
            }
        }
        JsonObject body = new JsonObject();
        body.add("catalogList", list);
        return body;
    }

    // ---- searching

    /**
     * The catalog entries sold in the country that match all words of the query. A scanned barcode
     * (the item number and six more digits) and an article number as a price tag prints it (100.000.05)
     * find the product whose number it is.
     */
    List<JsonObject> find(String cc, String query, String category, String group) {
        List<JsonObject> found = new ArrayList<>();
        String[] words = query == null ? new String[0] : fold(query).replaceAll("^(\\d{3})\\.(\\d{3})\\.(\\d{2})$", "$1$2$3")
                .replaceAll("^(\\d{8})\\d{6}$", "$1").split("\\s+");
        for (JsonObject product : mData.products()) {
            if (Products.price(product, cc) == null) {
                continue;
            }
            if (category != null && !mData.inCategory(product, category)) {
                continue;
            }
            if (group != null && !inGroup(product, group)) {
                continue;
            }
            if (matches(product, words)) {
                found.add(product);
            }
        }
        return found;
    }

    private static boolean inGroup(JsonObject product, String group) {
        JsonArray groups = product.getAsJsonArray("groups");
        if (groups != null) {
            for (JsonElement g : groups) {
                if (g.getAsString().equalsIgnoreCase(group)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matches(JsonObject product, String[] words) {
        JsonObject category = mData.category(str(product, "category"));
        JsonObject top = mData.topCategoryOf(str(product, "category"));
        String haystack = fold(String.join(" ", str(product, "itemNo"), str(product, "name"), str(product, "colour"),
                text(product, "typeName", "en"), text(product, "typeName", "ar"),
                text(category, "name", "en"), text(category, "name", "ar"),
                text(top, "name", "en"), text(top, "name", "ar")));
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            // A plural "s" still matches: "lamps" finds "lamp".
            String stem = word.length() > 3 && word.endsWith("s") ? word.substring(0, word.length() - 1) : word;
            if (!haystack.contains(stem)) {
                return false;
            }
        }
        return true;
    }

    static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    /** Applies "key=a,b:key2=true" filters (category, colour, new, online). */
    private List<JsonObject> applyFilter(List<JsonObject> products, Map<String, Set<String>> filter, String cc) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject product : products) {
            boolean keep = true;
            for (Map.Entry<String, Set<String>> entry : filter.entrySet()) {
                Set<String> values = entry.getValue();
                switch (entry.getKey()) {
                    case "category":
                        keep &= values.stream().anyMatch(v -> mData.inCategory(product, v));
                        break;
                    case "colour":
                        keep &= values.contains(colourKey(str(product, "colour")));
                        break;
                    case "new":
                        keep &= Data.bool(product, "new");
                        break;
                    case "online":
                        keep &= Data.bool(product, "onlineSellable");
                        break;
                    case "price":
                        keep &= values.stream().anyMatch(v -> inRange(Products.price(product, cc), v));
                        break;
                    default:
                        break;
                }
            }
            if (keep) {
                kept.add(product);
            }
        }
        return kept;
    }

    static Map<String, Set<String>> parseFilter(String filter) {
        Map<String, Set<String>> parsed = new LinkedHashMap<>();
        if (filter == null) {
            return parsed;
        }
        for (String part : filter.split(":")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                parsed.computeIfAbsent(part.substring(0, eq).trim().toLowerCase(Locale.ROOT), k -> new LinkedHashSet<>())
                        .addAll(List.of(part.substring(eq + 1).split(",")));
            }
        }
        return parsed;
    }

    /** "min-max" (either end may be empty). */
    private static boolean inRange(Double price, String range) {
        if (price == null) {
            return false;
        }
        String[] ends = range.split("-", -1);
        try {
            double min = ends[0].isEmpty() ? 0 : Double.parseDouble(ends[0]);
            double max = ends.length < 2 || ends[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(ends[1]);
            return price >= min && price <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Colour filter values carry numeric keys (the app uses them as item ids). */
    private String colourKey(String colour) {
        int index = 1;
        for (String c : allColours()) {
            if (c.equals(colour)) {
                return String.valueOf(100 + index);
            }
            index++;
        }
        return "0";
    }

    private Set<String> allColours() {
        Set<String> colours = new TreeSet<>();
        for (JsonObject product : mData.products()) {
            colours.add(str(product, "colour"));
        }
        return colours;
    }

    private void sort(List<JsonObject> products, String sort, String cc, String query) {
        if (sort == null) {
            sort = "RELEVANCE";
        }
        Comparator<JsonObject> order;
        switch (sort.toUpperCase(Locale.ROOT)) {
            case "PRICE_LOW_TO_HIGH":
                order = Comparator.comparing(p -> Products.price(p, cc));
                break;
            case "PRICE_HIGH_TO_LOW":
                order = Comparator.comparing((JsonObject p) -> Products.price(p, cc)).reversed();
                break;
            case "NEWEST":
                order = Comparator.comparing((JsonObject p) -> !Data.bool(p, "new"));
                break;
            case "NAME_ASCENDING":
                order = Comparator.comparing(p -> fold(str(p, "name")));
                break;
            case "MOST_POPULAR":
                order = Comparator.comparing(p -> -num(p, "popular", 0));
                break;
            default:
                // Relevance: names starting with the query first, then popularity.
                String q = query == null ? "" : fold(query);
                order = Comparator.comparing((JsonObject p) -> q.isEmpty() || !fold(str(p, "name")).startsWith(q))
                        .thenComparing(p -> -num(p, "popular", 0));
                break;
        }
        products.sort(order.thenComparing(p -> str(p, "itemNo")));
    }

    /** ProductModel: one page of products with the sort and filter facets of the whole result. */
    private Object productModel(Req r, String query, String category, String group, List<JsonObject> preset) {
        String cc = r.cc();
        if (query == null && category == null && group == null && preset == null) {
            return Reply.error(400, "bad_request", "q, category or group is required");
        }
        if (category != null && mData.category(category) == null) {
            return Reply.error(404, "not_found", "No category " + category);
        }
        if (query != null) {
            mData.searches.merge(fold(query), 1, Integer::sum);
        }
        List<JsonObject> all = preset != null ? preset : find(cc, query, category, group);
        Map<String, Set<String>> filter = parseFilter(r.q("filter"));
        // The older search call sends its filters and sort as separate parameters.
        if (r.q("chapterid") != null) {
            filter.computeIfAbsent("category", k -> new LinkedHashSet<>()).add(r.q("chapterid"));
        }
        if (r.q("color") != null) {
            filter.computeIfAbsent("colour", k -> new LinkedHashSet<>()).add(
                    r.q("color").matches("\\d+") ? r.q("color") : colourKey(r.q("color")));
        }
        if (r.q("price") != null) {
            filter.computeIfAbsent("price", k -> new LinkedHashSet<>()).add(r.q("price"));
        }
        if ("true".equals(r.q("buyableonline"))) {
            filter.put("online", Set.of("true"));
        }
        List<JsonObject> result = applyFilter(all, filter, cc);
        if (preset == null) {
            sort(result, r.q("sort") != null ? r.q("sort") : legacySort(r), cc, query);
        }
        int count = Math.max(1, r.qi("pcount", 24));
        int offset = r.q("token") != null ? r.qi("token", 0) : Math.max(0, r.qi("pindex", 1) - 1) * count;
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(result.size(), offset + count); i++) {
            page.add(mProducts.listItem(result.get(i), cc, r.lc(), r.base));
        }
        JsonObject body = new JsonObject();
        body.addProperty("totalProductCount", result.size());
        body.add("products", page);
        body.add("sort", sortFacet(r.q("sort"), r.lc()));
        body.add("filters", facets(all, filter, r.lc(), cc));
        if (offset + count < result.size()) {
            body.addProperty("moreToken", String.valueOf(offset + count));
        }
        if (category != null) {
            JsonObject cat = new JsonObject();
            cat.addProperty("id", category);
            cat.addProperty("name", text(mData.category(category), "name", r.lc()));
            body.add("category", cat);
        }
        return body;
    }

    private static JsonObject sortFacet(String selected, String lc) {
        JsonArray values = new JsonArray();
        for (String[] sort : SORTS) {
            JsonObject value = new JsonObject();
            value.addProperty("id", sort[0]);
            value.addProperty("key", sort[0]);
            value.addProperty("name", "ar".equals(lc) ? sort[2] : sort[1]);
            value.addProperty("title", "ar".equals(lc) ? sort[2] : sort[1]);
            // A value with an event action is a sort option: the filter drawer keeps one chosen.
            value.addProperty("eventAction", "sort_" + sort[0].toLowerCase(Locale.ROOT));
            value.addProperty("selected", selected == null ? sort[0].equals("RELEVANCE") : sort[0].equalsIgnoreCase(selected));
            values.add(value);
        }
        JsonObject facet = new JsonObject();
        facet.addProperty("name", "ar".equals(lc) ? "ترتيب" : "Sort");
        facet.add("values", values);
        return facet;
    }

    /** Facets over the unfiltered result, with counts and the applied values selected. */
    private JsonArray facets(List<JsonObject> all, Map<String, Set<String>> filter, String lc, String cc) {
        Map<String, Integer> categories = new LinkedHashMap<>();
        Map<String, Integer> colours = new LinkedHashMap<>();
        int fresh = 0;
        int online = 0;
        for (JsonObject product : all) {
            categories.merge(str(product, "category"), 1, Integer::sum);
            colours.merge(str(product, "colour"), 1, Integer::sum);
            fresh += Data.bool(product, "new") ? 1 : 0;
            online += Data.bool(product, "onlineSellable") ? 1 : 0;
        }
        JsonArray facets = new JsonArray();
        JsonArray values = new JsonArray();
        categories.forEach((id, n) -> values.add(facetValue(id, text(mData.category(id), "name", lc), n, null,
                filter.getOrDefault("category", Set.of()).contains(id))));
        facets.add(facet("category", "ar".equals(lc) ? "الفئة" : "Category", "MULTI", values));
        JsonArray colourValues = new JsonArray();
        colours.forEach((colour, n) -> colourValues.add(facetValue(colourKey(colour), colour, n, hex(colour),
                filter.getOrDefault("colour", Set.of()).contains(colourKey(colour)))));
        facets.add(facet("colour", "ar".equals(lc) ? "اللون" : "Colour", "COLOR", colourValues));
        if (fresh > 0) {
            facets.add(facet("new", "ar".equals(lc) ? "جديد" : "New", "SINGLE",
                    single(facetValue("true", "ar".equals(lc) ? "جديد" : "New", fresh, null, filter.containsKey("new")))));
        }
        if (online > 0) {
            facets.add(facet("online", "ar".equals(lc) ? "متوفر أونلاين" : "Available online", "SINGLE",
                    single(facetValue("true", "ar".equals(lc) ? "متوفر أونلاين" : "Available online", online, null,
                            filter.containsKey("online")))));
        }
        return facets;
    }

    /** The colour's hex code without "#" (the app prefixes it). */
    private String hex(String colour) {
        for (JsonObject product : mData.products()) {
            if (str(product, "colour").equals(colour)) {
                return str(product, "hex").replace("#", "");
            }
        }
        return "FFFFFF";
    }

    private static JsonArray single(JsonObject value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    private static JsonObject facet(String key, String title, String type, JsonArray values) {
        JsonObject facet = new JsonObject();
        facet.addProperty("key", key);
        facet.addProperty("name", title);
        facet.addProperty("title", title);
        facet.addProperty("facetType", type);
        boolean selected = false;
        for (JsonElement value : values) {
            selected |= value.getAsJsonObject().get("selected").getAsBoolean();
        }
        facet.addProperty("selected", selected);
        facet.addProperty("enable", true);
        facet.add("values", values);
        return facet;
    }

    private static JsonObject facetValue(String key, String name, int count, String hex, boolean selected) {
        JsonObject value = new JsonObject();
        value.addProperty("key", key);
        value.addProperty("id", key);
        value.addProperty("name", name);
        value.addProperty("title", name);
        value.addProperty("count", count);
        if (hex != null) {
            value.addProperty("hexCode", hex);
        }
        value.addProperty("selected", selected);
        return value;
    }

    // ---- older listing (indexFrom/indexTo with sorttype, chapterid, color, price, buyableonline)

    private Object categoryListing(Req r) {
        String category = r.q("chapterid") != null ? r.q("chapterid") : r.p("subCategoryId");
        if (mData.category(category) == null) {
            category = r.p("catalogId");
        }
        if (mData.category(category) == null) {
            return Reply.error(404, "not_found", "No category " + r.p("subCategoryId"));
        }
        return listing(r, find(r.cc(), null, category, null));
    }

    private Object searchListing(Req r) {
        String query = r.q("query");
        if (query == null) {
            return Reply.error(400, "bad_request", "query is required");
        }
        mData.searches.merge(fold(query), 1, Integer::sum);
        List<JsonObject> found = find(r.cc(), query, r.q("chapterid"), null);
        return listing(r, found);
    }

    /** The sort id for "sorttype" (PRICE, NAME, NEWEST...) and "sortorder" (1: descending). */
    private static String legacySort(Req r) {
        String sortType = r.q("sorttype") == null ? "RELEVANCE" : r.q("sorttype").toUpperCase(Locale.ROOT);
        boolean descending = "1".equals(r.q("sortorder"));
        return sortType.startsWith("PRICE") ? (descending ? "PRICE_HIGH_TO_LOW" : "PRICE_LOW_TO_HIGH")
                : sortType.startsWith("NAME") ? "NAME_ASCENDING" : sortType;
    }

    /** ProductListing: RetailItemComm list, ProductCount, AvailableFilters and SortList. */
    Object listing(Req r, List<JsonObject> found) {
        String cc = r.cc();
        List<JsonObject> result = new ArrayList<>(found);
        if (r.q("color") != null) {
            result.removeIf(p -> !str(p, "colour").equalsIgnoreCase(r.q("color")) && !colourKey(str(p, "colour")).equals(r.q("color")));
        }
        if (r.q("price") != null) {
            result.removeIf(p -> !inRange(Products.price(p, cc), r.q("price")));
        }
        if ("true".equals(r.q("buyableonline"))) {
            result.removeIf(p -> !Data.bool(p, "onlineSellable"));
        }
        sort(result, legacySort(r), cc, r.q("query"));
        int from = Math.max(1, r.qi("indexFrom", 1));
        int to = Math.max(from, r.qi("indexTo", result.size()));
        JsonArray items = new JsonArray();
        for (int i = from - 1; i < Math.min(result.size(), to); i++) {
            items.add(mProducts.retailItem(result.get(i), cc, r.lc(), r.base, null));
        }
        JsonObject body = new JsonObject();
        body.add("RetailItemComm", items);
        body.addProperty("ProductCount", result.size());
        JsonArray categoryFilters = new JsonArray();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject product : found) {
            counts.merge(str(product, "category"), 1, Integer::sum);
        }
        counts.forEach((id, n) -> {
            JsonObject f = new JsonObject();
            f.addProperty("CategoryId", id);
            f.addProperty("CategoryName", text(mData.category(id), "name", r.lc()));
            f.addProperty("NoOfItems", n);
            categoryFilters.add(f);
        });
        JsonArray colourFilters = new JsonArray();
        for (String colour : allColours()) {
            JsonObject f = new JsonObject();
            f.addProperty("ColourId", colourKey(colour));
            f.addProperty("ColourName", colour);
            f.addProperty("ColourHex", hex(colour));
            colourFilters.add(f);
        }
        JsonObject available = new JsonObject();
        available.add("CategoryFilter", Products.wrap("CategoryFilter", categoryFilters));
        available.add("ColourFilter", Products.wrap("ColourFilter", colourFilters));
        JsonObject price = new JsonObject();
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JsonObject product : found) {
            Double value = Products.price(product, cc);
            if (value != null) {
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
        }
        price.addProperty("MinPrice", max == 0 ? "0" : String.valueOf(min));
        price.addProperty("MaxPrice", String.valueOf(max));
        available.add("PriceFilter", price);
        body.add("AvailableFilters", available);
        JsonArray sorts = new JsonArray();
        for (String[] s : SORTS) {
            JsonObject entry = new JsonObject();
            entry.addProperty("SortType", s[0]);
            entry.addProperty("SortName", "ar".equals(r.lc()) ? s[2] : s[1]);
            sorts.add(entry);
        }
        body.add("SortList", Products.wrap("Sort", sorts));
        return body;
    }

    // ---- instant and popular searches

    private Object instantSearch(Req r) {
        String query = r.q("q");
        JsonArray result = new JsonArray();
        if (query != null) {
            String folded = fold(query);
            for (JsonObject category : allCategories()) {
                for (String lc : new String[]{"en", "ar"}) {
                    if (fold(text(category, "name", lc)).contains(folded)) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("label", text(category, "name", r.lc()));
                        entry.addProperty("metadata", "category");
                        JsonObject cat = new JsonObject();
                        cat.addProperty("key", str(category, "id"));
                        cat.addProperty("name", text(category, "name", r.lc()));
                        cat.addProperty("url", r.base + "web/" + r.cc() + "/" + r.lc() + "/cat/" + str(category, "id"));
                        entry.add("category", cat);
                        result.add(entry);
                        break;
                    }
                }
            }
            Set<String> completions = new LinkedHashSet<>();
            for (JsonObject product : find(r.cc(), query, null, null)) {
                completions.add(fold(str(product, "name") + " " + text(product, "typeName", r.lc())));
                JsonObject entry = new JsonObject();
                entry.addProperty("label", str(product, "name"));
                entry.addProperty("metadata", "product");
                entry.add("product", instantProduct(r, product));
                result.add(entry);
            }
            for (String completion : completions) {
                JsonObject entry = new JsonObject();
                entry.addProperty("label", completion);
                entry.addProperty("metadata", "completion");
                JsonObject c = new JsonObject();
                c.addProperty("text", completion);
                c.addProperty("metadata", "completion");
                entry.add("completion", c);
                result.add(entry);
            }
        }
        if (result.isEmpty()) {
            // Nothing matches: one entry saying so, the label the map's item search looks for (the
            // product search shows its text).
            JsonObject entry = new JsonObject();
            entry.addProperty("label", "No result found");
            entry.addProperty("metadata", "completion");
            JsonObject c = new JsonObject();
            c.addProperty("text", "No result found");
            c.addProperty("metadata", "completion");
            entry.add("completion", c);
            result.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("result", result);
        return body;
    }

    private JsonObject instantProduct(Req r, JsonObject product) {
        JsonObject p = new JsonObject();
        String itemNo = str(product, "itemNo");
        p.addProperty("id", itemNo);
        p.addProperty("pa_no", str(product, "category"));
        p.addProperty("itemNoGlobal", itemNo);
        p.addProperty("name", str(product, "name"));
        p.addProperty("typeName", text(product, "typeName", r.lc()));
        p.addProperty("itemMeasureReferenceText", str(product, "measure"));
        p.addProperty("mainImageUrl", Products.imageUrl(r.base, product, "S5"));
        p.addProperty("pipUrl", r.base + "web/" + r.cc() + "/" + r.lc() + "/p/" + itemNo);
        p.addProperty("onlineSellable", Data.bool(product, "onlineSellable"));
        p.addProperty("lastChance", false);
        p.addProperty("priceNumeral", Products.price(product, r.cc()));
        p.addProperty("currencyCode", mData.currencyCode(r.cc()));
        JsonArray colors = new JsonArray();
        List<JsonObject> variants = mProducts.variants(product);
        variants.sort(Comparator.comparing(v -> !str(v, "itemNo").equals(itemNo))); // its own colour first
        for (JsonObject variant : variants) {
            JsonObject c = new JsonObject();
            c.addProperty("id", colourKey(str(variant, "colour")));
            c.addProperty("name", str(variant, "colour"));
            c.addProperty("hex", str(variant, "hex").replace("#", ""));
            colors.add(c);
        }
        p.add("colors", colors);
        return p;
    }

    private List<JsonObject> allCategories() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject top : mData.categories()) {
            all.add(top);
            all.addAll(objects(top.getAsJsonArray("children")));
        }
        return all;
    }

    /** The most searched phrases that find something, then the stored popular ones. */
    private Object popularSearches(Req r) {
        List<Map.Entry<String, Integer>> searched = new ArrayList<>(mData.searches.entrySet());
        searched.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        Set<String> texts = new LinkedHashSet<>();
        for (Map.Entry<String, Integer> entry : searched) {
            if (!find(r.cc(), entry.getKey(), null, null).isEmpty()) {
                texts.add(entry.getKey());
            }
        }
        for (JsonElement phrase : mData.content.getAsJsonArray("popularSearches")) {
            texts.add(phrase.getAsString());
        }
        JsonArray result = new JsonArray();
        texts.stream().limit(8).forEach(t -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("text", t);
            result.add(entry);
        });
        JsonObject body = new JsonObject();
        body.add("result", result);
        return body;
    }

    // ---- home content

    private Object carousel(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject carousel : objects(mData.content.getAsJsonArray("carousels"))) {
            JsonObject copy = carousel.deepCopy();
            for (JsonObject slide : objects(copy.getAsJsonArray("slides"))) {
                slide.addProperty("market", r.cc());
                slide.addProperty("status", "published");
                // The app's product-list link: what follows its "=" is the category.
                slide.addProperty("link", "plp?category=" + str(slide, "category"));
                if (slide.has("category")) {
                    slide.addProperty("filter", "category=" + str(slide, "category"));
                }
            }
            data.add(copy);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    /** The country's campaigns (none for another) in the app's Campaign shape, in the language. */
    private Object campaigns(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject campaign : objects(mData.content.getAsJsonObject("campaigns").getAsJsonArray(r.cc()))) {
            JsonObject copy = campaign.deepCopy();
            copy.addProperty("MainHeadline", text(campaign, "MainHeadline", r.lc()));
            list.add(copy);
        }
        return list;
    }

    /**
     * Product sliders (new, popular or an offer group) of the page the app asks for with "type"
     * (home, browse: the slider's "pages"); all when absent. A slider whose group has a product
     * list of its own says so ("has_gena_page"), for which the app shows its "see all", with the
     * names and picture of that list (all of which the app's "see all" reads).
     */
    private Object sliders(Req r) {
        String page = r.q("type");
        JsonArray result = new JsonArray();
        for (JsonObject slider : objects(mData.content.getAsJsonArray("sliders"))) {
            if (page != null && !slider.getAsJsonArray("pages").contains(new com.google.gson.JsonPrimitive(page.toLowerCase(Locale.ROOT)))) {
                continue;
            }
            List<JsonObject> products;
            switch (str(slider, "type")) {
                case "new":
                    products = find(r.cc(), null, null, null);
                    products.removeIf(p -> !Data.bool(p, "new"));
                    break;
                case "popular":
                    products = find(r.cc(), null, null, null);
                    products.sort(Comparator.comparing(p -> -num(p, "popular", 0)));
                    break;
                default:
                    products = find(r.cc(), null, null, str(slider, "group"));
                    break;
            }
            JsonArray items = new JsonArray();
            for (JsonObject product : products) {
                JsonObject item = new JsonObject();
                item.addProperty("productName", str(product, "name"));
                item.addProperty("itemNo", str(product, "itemNo"));
                item.add("retailItemComm", mProducts.retailItem(product, r.cc(), r.lc(), r.base, null));
                items.add(item);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("unique_identifier", str(slider, "unique_identifier"));
            entry.addProperty("title", "ar".equals(r.lc()) ? str(slider, "title_ar") : str(slider, "title"));
            entry.addProperty("title_ar", str(slider, "title_ar"));
            entry.addProperty("view_all_title", "View all");
            entry.addProperty("view_all_title_ar", "عرض الكل");
            if (slider.has("group")) {
                entry.addProperty("group_name", str(slider, "group"));
            }
            for (String key : new String[] {"has_gena_page", "category_name", "category_name_ar", "inspirational_image"}) {
                if (slider.has(key)) {
                    entry.add(key, slider.get(key).deepCopy());
                }
            }
            entry.add("local_merchandise_data", items);
            result.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("result", result);
        return body;
    }

    // ---- products and stock

    private Object products(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject product : mProducts.parseItems(r.p("products"))) {
            list.add(mProducts.retailItem(product, r.cc(), r.lc(), r.base, null));
        }
        if (list.isEmpty()) {
            return Reply.error(404, "not_found", "No product " + r.p("products"));
        }
        return list;
    }

    private Object stock(Req r) {
        List<JsonObject> items = mProducts.parseItems(r.p("product"));
        if (mData.store(r.p("storeId")) == null) {
            return Reply.error(404, "not_found", "No store " + r.p("storeId"));
        }
        if (items.isEmpty()) {
            return Reply.error(404, "not_found", "No product " + r.p("product"));
        }
        return mProducts.stockAvailability(items.get(0), r.p("storeId"));
    }

    /** The store's own count of a product's stock ({"quantity": n}, not a path of the app's): it restocks it. */
    private Object restock(Req r) {
        Object answer = stock(r);
        if (answer instanceof Reply) {
            return answer;
        }
        mProducts.parseItems(r.p("product")).get(0).getAsJsonObject("stock").add(r.p("storeId"), r.json().get("quantity"));
        return stock(r);
    }

    private List<JsonObject> askedStores(Req r) {
        List<JsonObject> stores = new ArrayList<>();
        String asked = r.q("stores") == null ? null : r.q("stores").replaceAll("(?i)%2C", ",");
        for (JsonObject store : mData.stores(r.cc())) {
            if (asked == null || List.of(asked.split("[,;]+")).contains(str(store, "no"))) {
                stores.add(store);
            }
        }
        return stores;
    }

    /** StockAvailabilityCIAResponse: cash-and-carry availability per asked store. */
    private Object storeAvailability(Req r) {
        List<JsonObject> items = mProducts.parseItems(r.p("products"));
        if (items.isEmpty()) {
            return Reply.error(404, "not_found", "No product " + r.p("products"));
        }
        JsonArray availabilities = new JsonArray();
        JsonArray locations = new JsonArray();
        for (JsonObject product : items) {
            for (JsonObject store : askedStores(r)) {
                int stock = Products.stock(product, str(store, "no"));
                JsonObject key = new JsonObject();
                key.addProperty("ClassUnitCode", str(store, "no"));
                key.addProperty("ClassUnitType", "STO");
                JsonObject itemKey = new JsonObject();
                itemKey.addProperty("itemNo", str(product, "itemNo"));
                itemKey.addProperty("itemType", str(product, "type"));
                JsonObject thisDay = new JsonObject();
                thisDay.addProperty("messageType", stock == 0 ? "OUT_OF_STOCK" : stock < 5 ? "LOW_IN_STOCK" : "HIGH_IN_STOCK");
                JsonObject probability = new JsonObject();
                probability.add("thisDay", thisDay);
                JsonObject availability = new JsonObject();
                availability.addProperty("quantity", stock);
                availability.addProperty("updateDateTime", java.time.Instant.now().toString());
                availability.add("probability", probability);
                JsonObject inRange = new JsonObject();
                inRange.addProperty("inRange", true);
                JsonObject cashCarry = new JsonObject();
                cashCarry.add("availability", availability);
                cashCarry.add("range", inRange);
                JsonObject homeDelivery = new JsonObject();
                homeDelivery.add("range", inRange.deepCopy());
                JsonObject buying = new JsonObject();
                buying.add("cashCarry", cashCarry);
                buying.add("homeDelivery", homeDelivery);
                JsonObject entry = new JsonObject();
                entry.add("classUnitKey", key);
                entry.add("itemKey", itemKey);
                entry.add("buyingOption", buying);
                availabilities.add(entry);
                JsonObject location = product.getAsJsonObject("location");
                if (location != null) {
                    JsonObject sales = new JsonObject();
                    sales.addProperty("id", str(location, "aisle") + "-" + str(location, "bin"));
                    sales.addProperty("type", "AISLE_BIN");
                    sales.add("classUnitKey", key.deepCopy());
                    sales.add("itemKey", itemKey.deepCopy());
                    locations.add(sales);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("availabilities", availabilities);
        body.addProperty("timestamp", java.time.Instant.now().toString());
        body.addProperty("traceId", mData.nextId("T"));
        body.add("salesLocations", locations);
        return body;
    }

    /** StoreRefList: the asked stores with the stock of the (first) product in each. */
    private Object storeRefList(Req r) {
        List<JsonObject> items = mProducts.parseItems(r.p("products"));
        if (items.isEmpty()) {
            return Reply.error(404, "not_found", "No product " + r.p("products"));
        }
        JsonArray refs = new JsonArray();
        for (JsonObject store : askedStores(r)) {
            JsonObject ref = ConfigRoutes.storeRef(store, r.base);
            ref.add("StockAvailable", mProducts.stockAvailability(items.get(0), str(store, "no")));
            refs.add(ref);
        }
        return Products.wrap("StoreRef", refs);
    }

    private Object objects3d(Req r) {
        String itemNo = r.q("articleNo");
        JsonObject models = mData.content.getAsJsonObject("models3d");
        if (itemNo == null || !models.has(itemNo)) {
            return Reply.error(404, "not_found", "No 3D model for " + itemNo);
        }
        String name = models.get(itemNo).getAsString();
        JsonObject body = new JsonObject();
        for (String quality : new String[]{"RQP1", "RQP2", "RQP3"}) {
            body.addProperty(quality + "-usdz", r.base + "models/" + name + "-" + quality + ".usdz");
            body.addProperty(quality + "-glb", r.base + "models/" + name + "-" + quality + ".glb");
        }
        return body;
    }

    /**
     * The placeholder model get3DObjects hands out ("name-RQPn.glb"): a GLB box of the product's
     * measure (centimetres: width, depth, height) in its colour.
     */
    private Object model(Req r) {
        String name = r.p("file").replaceAll("-RQP\\d\\.glb$", "");
        JsonObject product = null;
        for (Map.Entry<String, JsonElement> entry : mData.content.getAsJsonObject("models3d").entrySet()) {
            if (r.p("file").endsWith(".glb") && entry.getValue().getAsString().equals(name)) {
                product = mData.product(entry.getKey());
            }
        }
        if (product == null) {
            return Reply.error(404, "not_found", "No model " + r.p("file"));
        }
        List<Float> cm = new ArrayList<>();
        java.util.regex.Matcher number = java.util.regex.Pattern.compile("\\d+").matcher(str(product, "measure"));
        while (number.find()) {
            cm.add(Float.parseFloat(number.group()) / 100f);
        }
        float w = cm.isEmpty() ? 1f : cm.get(0);
        float h = cm.isEmpty() ? 1f : cm.get(cm.size() - 1);
        float d = cm.size() > 2 ? cm.get(1) : Math.min(w, h);
        java.nio.ByteBuffer bin = java.nio.ByteBuffer.allocate(168).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 8; i++) {
            bin.putFloat((i & 1) == 0 ? -w / 2 : w / 2).putFloat((i & 2) == 0 ? 0 : h).putFloat((i & 4) == 0 ? -d / 2 : d / 2);
        }
        for (int index : new int[]{0, 4, 6, 0, 6, 2, 1, 3, 7, 1, 7, 5, 0, 1, 5, 0, 5, 4, 2, 6, 7, 2, 7, 3, 0, 2, 3, 0, 3, 1, 4, 5, 7, 4, 7, 6}) {
            bin.putShort((short) index);
        }
        int rgb = Integer.parseInt(str(product, "hex").replace("#", ""), 16);
        String json = String.format(Locale.US, "{\"asset\":{\"version\":\"2.0\"},\"scene\":0,\"scenes\":[{\"nodes\":[0]}],"
                + "\"nodes\":[{\"mesh\":0,\"name\":\"%s\"}],\"meshes\":[{\"primitives\":[{\"attributes\":{\"POSITION\":0},\"indices\":1,\"material\":0}]}],"
                + "\"materials\":[{\"pbrMetallicRoughness\":{\"baseColorFactor\":[%.3f,%.3f,%.3f,1]}}],\"buffers\":[{\"byteLength\":168}],"
                + "\"bufferViews\":[{\"buffer\":0,\"byteLength\":96,\"target\":34962},{\"buffer\":0,\"byteOffset\":96,\"byteLength\":72,\"target\":34963}],"
                + "\"accessors\":[{\"bufferView\":0,\"componentType\":5126,\"count\":8,\"type\":\"VEC3\",\"min\":[%s,0,%s],\"max\":[%s,%s,%s]},"
                + "{\"bufferView\":1,\"componentType\":5123,\"count\":36,\"type\":\"SCALAR\"}]}",
                name, (rgb >> 16 & 255) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f, -w / 2, -d / 2, w / 2, h, d / 2);
        byte[] text = (json + "   ".substring(0, (4 - json.length() % 4) % 4)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.nio.ByteBuffer glb = java.nio.ByteBuffer.allocate(28 + text.length + 168).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        glb.putInt(0x46546C67).putInt(2).putInt(glb.capacity());
        glb.putInt(text.length).putInt(0x4E4F534A).put(text);
        glb.putInt(168).putInt(0x004E4942).put(bin.array());
        return Reply.raw("model/gltf-binary", glb.array());
    }

    // ---- recommendations

    private JsonObject recommendation(Req r, List<JsonObject> products) {
        JsonArray items = new JsonArray();
        products.stream().limit(8).forEach(p -> items.add(mProducts.retailItem(p, r.cc(), r.lc(), r.base, null)));
        JsonObject body = new JsonObject();
        body.add("RetailItemComm", items);
        return body;
    }

    /** Same category, in stock at the store first. */
    private Object similar(Req r) {
        JsonObject product = mData.product(r.p("itemno"));
        if (product == null) {
            return Reply.error(404, "not_found", "No product " + r.p("itemno"));
        }
        List<JsonObject> similar = find(r.cc(), null, str(product, "category"), null);
        similar.remove(product);
        String store = r.p("storeId");
        similar.sort(Comparator.comparing((JsonObject p) -> Products.stock(p, store) == 0)
                .thenComparing(p -> -num(p, "popular", 0)));
        return recommendation(r, similar);
    }

    /** Goes well with (same top category, other kind), from the series (same name), others also viewed. */
    private Object other(Req r) {
        JsonObject product = mData.product(r.p("productId"));
        if (product == null) {
            return Reply.error(404, "not_found", "No product " + r.p("productId"));
        }
        JsonObject top = mData.topCategoryOf(str(product, "category"));
        List<JsonObject> goesWell = find(r.cc(), null, top == null ? null : str(top, "id"), null);
        goesWell.removeIf(p -> str(p, "category").equals(str(product, "category")));
        List<JsonObject> series = new ArrayList<>(mProducts.variants(product));
        series.remove(product);
        List<JsonObject> viewed = find(r.cc(), null, null, null);
        viewed.remove(product);
        viewed.sort(Comparator.comparing(p -> -num(p, "popular", 0)));
        JsonArray data = new JsonArray();
        addSlider(r, data, "goes-well-with", goesWell);
        addSlider(r, data, "from-series", series);
        addSlider(r, data, "others-also-viewed", viewed);
        JsonObject body = new JsonObject();
        body.add("otherRecommendationsData", data);
        return body;
    }

    private void addSlider(Req r, JsonArray data, String name, List<JsonObject> products) {
        if (products.isEmpty()) {
            return;
        }
        JsonObject slider = new JsonObject();
        slider.addProperty("recommendationName", name);
        slider.add("retailItemCommunications", recommendation(r, products).get("RetailItemComm"));
        data.add(slider);
    }

    /** For a user: the categories bought before, else the most popular. */
    private Object forYou(Req r) {
        JsonObject user = mData.userById(r.p("userId"));
        Set<String> bought = new LinkedHashSet<>();
        Set<String> categories = new LinkedHashSet<>();
        if (user != null) {
            for (JsonObject order : objects(user.getAsJsonArray("orders"))) {
                for (JsonObject line : objects(order.getAsJsonArray("lines"))) {
                    JsonObject product = mData.product(str(line, "itemNo"));
                    if (product != null) {
                        bought.add(str(product, "itemNo"));
                        categories.add(str(product, "category"));
                    }
                }
            }
        }
        List<JsonObject> all = find(r.cc(), null, null, null);
        all.removeIf(p -> bought.contains(str(p, "itemNo")));
        all.sort(Comparator.comparing((JsonObject p) -> !categories.contains(str(p, "category")))
                .thenComparing(p -> -num(p, "popular", 0)));
        return recommendation(r, all);
    }

    /** Complete the purchase: same top category, other kinds of product. */
    private Object completeWith(Req r) {
        JsonObject product = mData.product(r.p("itemno"));
        if (product == null) {
            return Reply.error(404, "not_found", "No product " + r.p("itemno"));
        }
        JsonObject top = mData.topCategoryOf(str(product, "category"));
        List<JsonObject> list = find(r.cc(), null, top == null ? null : str(top, "id"), null);
        list.removeIf(p -> str(p, "category").equals(str(product, "category")));
        if (list.isEmpty()) {
            list = find(r.cc(), null, null, null);
            list.removeIf(p -> str(p, "category").equals(str(product, "category")));
        }
        return recommendation(r, list);
    }

    /** New or popular products, indexFrom/indexTo 1-based and inclusive. */
    private Object ranked(Req r, Comparator<JsonObject> order, boolean onlyNew) {
        List<JsonObject> list = find(r.cc(), null, null, null);
        if (onlyNew) {
            list.removeIf(p -> !Data.bool(p, "new"));
        }
        list.sort(order);
        int from = Math.max(1, r.qi("indexFrom", 1));
        int to = Math.max(from, r.qi("indexTo", list.size()));
        JsonArray items = new JsonArray();
        for (int i = from - 1; i < Math.min(list.size(), to); i++) {
            items.add(mProducts.retailItem(list.get(i), r.cc(), r.lc(), r.base, null));
        }
        return items;
    }

    // ---- visual search: the products whose colour is nearest to the picture's

    private Object visualSearchList(Req r) {
        JsonObject body = r.json();
        String image = null;
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                image = entry.getValue().getAsString();
            }
        }
        int[] colour = image == null ? null : averageColour(decodeBase64(image));
        if (colour == null) {
            return Reply.error(400, "bad_request", "No readable image");
        }
        return productModel(r, null, null, null, byColour(r.cc(), colour));
    }

    private Object vsearch(Req r) throws IOException {
        byte[] image = multipartFile(r);
        int[] colour = image == null ? null : averageColour(image);
        if (colour == null) {
            return Reply.error(400, "bad_request", "No readable image");
        }
        return searchResponses(r, byColour(r.cc(), colour), mData.nextId("VS"), 10);
    }

    private JsonObject searchResponses(Req r, List<JsonObject> products, String responseId, int max) {
        JsonArray list = new JsonArray();
        String cc = r.cc() == null ? "ae" : r.cc();
        products.stream().limit(max).forEach(p -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("itemNo", str(p, "itemNo"));
            entry.addProperty("itemType", str(p, "type"));
            entry.addProperty("responseId", responseId);
            entry.add("retailItemComm", mProducts.retailItem(p, cc, r.lc(), r.base, null));
            list.add(entry);
        });
        JsonObject body = new JsonObject();
        body.addProperty("responseId", responseId);
        body.add("products", list);
        return body;
    }

    private List<JsonObject> byColour(String cc, int[] colour) {
        List<JsonObject> products = find(cc, null, null, null);
        products.sort(Comparator.comparing(p -> distance(colour, str(p, "hex"))));
        return products;
    }

    private static double distance(int[] rgb, String hex) {
        int value = Integer.parseInt(hex.replace("#", ""), 16);
        int dr = rgb[0] - (value >> 16 & 255);
        int dg = rgb[1] - (value >> 8 & 255);
        int db = rgb[2] - (value & 255);
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }

    private static byte[] decodeBase64(String s) {
        try {
            return Base64.getMimeDecoder().decode(s.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Average colour of the picture (optionally of a 0..1 box of it), or null when unreadable. */
    static int[] averageColour(byte[] bytes, double... box) {
        try {
            BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                return null;
            }
            int x0 = box.length == 4 ? (int) (box[0] * image.getWidth()) : 0;
            int x1 = box.length == 4 ? (int) Math.max(x0 + 1, box[1] * image.getWidth()) : image.getWidth();
            int y0 = box.length == 4 ? (int) (box[2] * image.getHeight()) : 0;
            int y1 = box.length == 4 ? (int) Math.max(y0 + 1, box[3] * image.getHeight()) : image.getHeight();
            long r = 0;
            long g = 0;
            long b = 0;
            long n = 0;
            for (int y = y0; y < Math.min(y1, image.getHeight()); y++) {
                for (int x = x0; x < Math.min(x1, image.getWidth()); x++) {
                    int rgb = image.getRGB(x, y);
                    r += rgb >> 16 & 255;
                    g += rgb >> 8 & 255;
                    b += rgb & 255;
                    n++;
                }
            }
            return n == 0 ? null : new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
        } catch (IOException e) {
            return null;
        }
    }

    /** The first file part of a multipart/form-data body (or the whole body when not multipart). */
    private static byte[] multipartFile(Req r) {
        Map<String, byte[]> parts = multipart(r);
        for (byte[] part : parts.values()) {
            if (averageColour(part) != null) {
                return part;
            }
        }
        return parts.isEmpty() ? r.bytes() : null;
    }

    /** Parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(Req r) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = r.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        byte[] body = r.bytes();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, boundary, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, java.nio.charset.StandardCharsets.UTF_8);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            parts.put(name.find() ? name.group(1) : "part" + parts.size(), content);
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A token for the vision paths; it lives one hour. */
    private Object visionToken(Req r) {
        Data.Session session = mData.newSession(null);
        JsonObject body = new JsonObject();
        body.addProperty("accessToken", session.token);
        body.addProperty("expiration", System.currentTimeMillis() / 1000 + 3600);
        return body;
    }

    private void requireBearer(Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !mData.sessions.containsKey(auth.substring(7).trim())
                && !VisionRoutes.API_KEYS.contains(auth.substring(7).trim())) {
            throw new Reply.Failure(Reply.error(401, "unauthorized", "A valid Bearer token is required"));
        }
    }

    private Object visionUpload(Req r) {
        requireBearer(r);
        byte[] image = multipartFile(r);
        if (image == null || averageColour(image) == null) {
            return Reply.error(400, "bad_request", "image_file is not a readable image");
        }
        String key = mData.nextId("IMG");
        mUploadedImages.put(key, image);
        JsonObject body = new JsonObject();
        body.addProperty("image_key", key);
        body.addProperty("imageKey", key);
        return body;
    }

    private Object visionProducts(Req r) {
        requireBearer(r);
        Map<String, byte[]> parts = multipart(r);
        String key = parts.containsKey("image_key") ? new String(parts.get("image_key"), java.nio.charset.StandardCharsets.UTF_8) : "";
        byte[] image = mUploadedImages.get(key);
        if (image == null) {
            return Reply.error(404, "not_found", "No uploaded image " + key);
        }
        double[] box = new double[4];
        String[] names = {"bbox.rect_x0", "bbox.rect_x1", "bbox.rect_y0", "bbox.rect_y1"};
        for (int i = 0; i < 4; i++) {
            box[i] = parts.containsKey(names[i]) ? Double.parseDouble(new String(parts.get(names[i]), java.nio.charset.StandardCharsets.UTF_8)) : i % 2;
        }
        int max = parts.containsKey("max_results") ? Integer.parseInt(new String(parts.get("max_results"), java.nio.charset.StandardCharsets.UTF_8).trim()) : 20;
        String corpus = parts.containsKey("corpus") ? new String(parts.get("corpus"), java.nio.charset.StandardCharsets.UTF_8) : "en_AE";
        String cc = corpus.contains("_") ? corpus.substring(corpus.indexOf('_') + 1).toLowerCase(Locale.ROOT) : "ae";
        int[] colour = averageColour(image, box);
        return searchResponses(r, byColour(cc, colour), mData.nextId("VS"), max);
    }

    private Object visionLog(Req r) {
        requireBearer(r);
        JsonObject body = new JsonObject();
        body.addProperty("status", "logged");
        body.addProperty("logged", true);
        body.addProperty("id", mData.nextId("L"));
        return body;
    }

    // ---- placeholder images: one solid colour per product (its own), category or banner

    private Object image(Req r) throws IOException {
        String name = r.p("name").replaceAll("\\.png$", "");
        String itemNo = name.contains("-") ? name.substring(0, name.indexOf('-')) : name;
        JsonObject product = mData.product(itemNo);
        int rgb;
        if (product != null) {
            rgb = Integer.parseInt(str(product, "hex").replace("#", ""), 16);
        } else if (mData.category(name) != null || name.startsWith("banner") || name.startsWith("pill")) {
            rgb = 0x0058A3 + (name.hashCode() & 0x3F3F);
        } else {
            return Reply.error(404, "not_found", "No image " + name);
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.raw("image/png", out.toByteArray());
    }
}
