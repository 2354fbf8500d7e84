package backend.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static backend.app.Data.num;
import static backend.app.Data.str;

/**
 * Ratings and reviews paths, from the reviews stored per item: the average rating, the summary
 * with the count per star, and the reviews filtered by rating and language, sorted and paged.
 */
final class ReviewRoutes {
    private final Data mData;
    private final Products mProducts;

    ReviewRoutes(Data data) {
        mData = data;
        mProducts = new Products(data);
    }

    void register(BackendServer server) {
        String base = "ratingsandreviews/v1/{cc}/{lc}/";
        server.on("GET", base + "ratings/{product}", this::ratings);
        server.on("GET", base + "summary/{product}", this::summary);
        server.on("GET", base + "reviews/{articleNumber}", this::reviews);
    }

    private JsonObject productOf(String segment) {
        List<JsonObject> products = mProducts.parseItems(segment);
        if (products.isEmpty()) {
            throw new Reply.Failure(Reply.error(404, "not_found", "No product " + segment));
        }
        return products.get(0);
    }

    private Object ratings(Req r) {
        JsonObject product = productOf(r.p("product"));
        List<JsonObject> reviews = mProducts.reviews(str(product, "itemNo"));
        double average = Products.average(reviews);
        JsonObject body = new JsonObject();
        body.addProperty("itemNo", str(product, "itemNo"));
        body.addProperty("itemType", str(product, "type"));
        body.addProperty("productId", str(product, "itemNo"));
        body.addProperty("productType", str(product, "type"));
        body.addProperty("averageRating", Math.round(average * 10) / 10.0);
        body.addProperty("displayValue", String.format(Locale.US, "%.1f", average));
        body.addProperty("numReviews", reviews.size());
        return body;
    }

    private Object summary(Req r) {
        JsonObject product = productOf(r.p("product"));
        List<JsonObject> reviews = mProducts.reviews(str(product, "itemNo"));
        JsonArray distribution = new JsonArray();
        int recommended = 0;
        for (int stars = 5; stars >= 1; stars--) {
            int count = 0;
            for (JsonObject review : reviews) {
                count += (int) num(review, "rating", 0) == stars ? 1 : 0;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("RatingValue", stars);
            entry.addProperty("Count", count);
            distribution.add(entry);
        }
        for (JsonObject review : reviews) {
            recommended += Data.bool(review, "recommended") ? 1 : 0;
        }
        JsonObject body = new JsonObject();
        body.addProperty("ItemNo", str(product, "itemNo"));
        body.addProperty("AverageOverallRating", Math.round(Products.average(reviews) * 10) / 10.0);
        body.addProperty("OverallRatingRange", 5);
        body.addProperty("TotalReviewCount", reviews.size());
        body.addProperty("RecommendedCount", recommended);
        body.add("RatingDistribution", distribution);
        return body;
    }

    /** Reviews with "Rating" (e.g. "5,4") and "ContentLocale" filters, "Sort" and offset/limit. */
    private Object reviews(Req r) {
        JsonObject product = productOf(r.p("articleNumber"));
        List<JsonObject> all = mProducts.reviews(str(product, "itemNo"));
        List<JsonObject> kept = new ArrayList<>();
        Set<String> ratings = r.q("Rating") == null ? null : Set.of(r.q("Rating").split(","));
        Set<String> locales = r.q("ContentLocale") == null ? null : Set.of(r.q("ContentLocale").split(","));
        for (JsonObject review : all) {
            if ((ratings == null || ratings.contains(String.valueOf((int) num(review, "rating", 0))))
                    && (locales == null || locales.contains(str(review, "locale")))) {
                kept.add(review);
            }
        }
        String sort = r.q("Sort") == null ? "SubmissionTime:desc" : r.q("Sort");
        Comparator<JsonObject> order = sort.startsWith("Rating") ? Comparator.comparing((JsonObject v) -> num(v, "rating", 0))
                : sort.startsWith("Helpfulness") ? Comparator.comparing((JsonObject v) -> num(v, "helpful", 0))
                : Comparator.comparing((JsonObject v) -> str(v, "date"));
        kept.sort(sort.endsWith(":asc") ? order : order.reversed());
        int offset = Math.max(0, r.qi("offset", 0));
        int limit = Math.max(1, r.qi("limit", 50));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(kept.size(), offset + limit); i++) {
            JsonObject review = kept.get(i);
            JsonObject entry = new JsonObject();
            entry.addProperty("Id", str(review, "id"));
            entry.addProperty("NickName", str(review, "author"));
            entry.addProperty("Rating", num(review, "rating", 0));
            entry.addProperty("Title", str(review, "title"));
            entry.addProperty("ReviewText", str(review, "text"));
            entry.addProperty("Age", age(str(review, "date"), r.lc()));
            entry.addProperty("SubmissionTime", str(review, "date"));
            entry.addProperty("ContentLocale", str(review, "locale"));
            entry.addProperty("IsRecommended", Data.bool(review, "recommended"));
            page.add(entry);
        }
        JsonArray ratingValues = new JsonArray();
        Set<String> localeValues = new LinkedHashSet<>();
        for (int stars = 5; stars >= 1; stars--) {
            ratingValues.add(value(stars + (stars == 1 ? " star" : " stars"), String.valueOf(stars), null));
        }
        for (JsonObject review : all) {
            localeValues.add(str(review, "locale"));
        }
        JsonArray locales2 = new JsonArray();
        for (String locale : localeValues) {
            locales2.add(value(locale, locale, Locale.forLanguageTag(locale.replace('_', '-')).getDisplayLanguage(Locale.ENGLISH)));
        }
        JsonArray filters = new JsonArray();
        filters.add(modifier("Rating", ratingValues));
        filters.add(modifier("ContentLocale", locales2));
        JsonArray sortValues = new JsonArray();
        sortValues.add(value("Newest", "SubmissionTime:desc", null));
        sortValues.add(value("Oldest", "SubmissionTime:asc", null));
        sortValues.add(value("Highest rating", "Rating:desc", null));
        sortValues.add(value("Lowest rating", "Rating:asc", null));
        sortValues.add(value("Most helpful", "Helpfulness:desc", null));
        JsonArray sorting = new JsonArray();
        sorting.add(modifier("Sort", sortValues));
        JsonObject body = new JsonObject();
        body.addProperty("TotalResults", kept.size());
        body.addProperty("Offset", offset);
        body.addProperty("Limit", limit);
        body.add("Reviews", page);
        body.add("AvailableFilters", filters);
        body.add("AvailableSorting", sorting);
        return body;
    }

    private static String age(String date, String lc) {
        try {
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(date), java.time.LocalDate.now());
            long months = days / 30;
            if ("ar".equals(lc)) {
                return months > 0 ? "منذ " + months + " شهر" : "منذ " + days + " يوم";
            }
            return months > 0 ? months + (months == 1 ? " month ago" : " months ago") : days + (days == 1 ? " day ago" : " days ago");
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static JsonObject modifier(String key, JsonArray values) {
        JsonObject modifier = new JsonObject();
        modifier.addProperty("Key", key);
        modifier.add("Values", values);
        return modifier;
    }

    private static JsonObject value(String label, String value, String title) {
        JsonObject entry = new JsonObject();
        entry.addProperty("Label", label);
        entry.addProperty("Value", value);
        entry.addProperty("Title", title == null ? label : title);
        return entry;
    }
}
