package backend.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import static backend.app.Data.num;
import static backend.app.Data.str;
import static backend.app.Data.text;

/**
 * Builds the product shapes the app parses from one catalog entry: RetailItemCommunication
 * (PascalCase keys), the search-list Product, stock availability per store and review statistics.
 */
final class Products {
    static final String[] IMAGE_SIZES = {"S1", "S2", "S3", "S4", "S5"};

    private final Data mData;

    Products(Data data) {
        mData = data;
    }

    /** Price of the product in the country, or null when it isn't sold there. */
    static Double price(JsonObject product, String cc) {
        JsonObject prices = product.getAsJsonObject("price");
        return prices != null && prices.has(cc) ? prices.get(cc).getAsDouble() : null;
    }

    static Double oldPrice(JsonObject product, String cc) {
        JsonObject prices = product.getAsJsonObject("oldPrice");
        return prices != null && prices.has(cc) ? prices.get(cc).getAsDouble() : null;
    }

    static String imageUrl(String base, JsonObject product, String size) {
        return base + "images/" + str(product, "itemNo") + "-" + size + ".png";
    }

    /** Vat-exclusive price, at the country's rate (5 %). */
    static String exclTax(double price) {
        return String.format(Locale.US, "%.2f", price / 1.05);
    }

    /** RetailItemCommunication of the product in the country and language; stock when storeNo is set. */
    JsonObject retailItem(JsonObject product, String cc, String lc, String base, String storeNo) {
        String itemNo = str(product, "itemNo");
        JsonObject item = new JsonObject();
        item.addProperty("ItemNo", itemNo);
        item.addProperty("ItemType", str(product, "type"));
        item.addProperty("ItemNoGlobal", itemNo);
        item.addProperty("ProductName", str(product, "name"));
        item.addProperty("ProductNameGlobal", str(product, "name"));
        item.addProperty("ProductTypeName", text(product, "typeName", lc));
        item.addProperty("ProductTypeNameGlobal", text(product, "typeName", "en"));
        item.addProperty("ValidDesignText", str(product, "colour"));
        if (Data.bool(product, "new")) {
            item.addProperty("NewsType", "NEW");
        }
        item.addProperty("OnlineSellable", Data.bool(product, "onlineSellable"));
        item.addProperty("BreathTakingItem", oldPrice(product, cc) != null);
        item.addProperty("ItemNumberOfPackages", "1");
        item.addProperty("DesignerNameComm", str(product, "designer"));
        item.addProperty("PipUrl", base + "web/" + cc + "/" + lc + "/p/" + itemNo);
        item.addProperty("ItemMeasureReferenceTextMetric", str(product, "measure"));
        item.addProperty("ItemMeasureReferenceTextImperial", str(product, "measure"));
        item.addProperty("ItemUnitCode", "PIECES");
        item.addProperty("isTopSeller", num(product, "popular", 0) >= 8);

        JsonObject context = new JsonObject();
        context.addProperty("LanguageCodeIso", lc);
        context.addProperty("CountryCodeIso", cc);
        item.add("GlobalisationContext", context);

        JsonArray prices = new JsonArray();
        Double price = price(product, cc);
        if (price != null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("RetailPriceType", "RegularSalesUnitPrice");
            entry.addProperty("Price", price);
            entry.addProperty("PriceExclTax", exclTax(price));
            entry.addProperty("ValidFromDateTime", "2024-01-01T00:00:00");
            prices.add(entry);
        }
        item.add("RetailItemCommPriceList", wrap("RetailItemCommPrice", prices));

        JsonArray images = new JsonArray();
        for (int i = 0; i < IMAGE_SIZES.length; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("ImageUrl", imageUrl(base, product, IMAGE_SIZES[i]));
            image.addProperty("ImageSize", IMAGE_SIZES[i]);
            image.addProperty("SortNo", "1");
            image.addProperty("ImageType", "PICTURE_SINGLE");
            images.add(image);
        }
        item.add("RetailItemImageList", wrap("RetailItemImage", images));

        JsonObject benefit = new JsonObject();
        benefit.addProperty("CustomerBenefitText", text(product, "benefit", lc));
        item.add("RetailItemCustomerBenefitList", wrap("RetailItemCustomerBenefit", one(benefit)));
        JsonObject longBenefit = new JsonObject();
        longBenefit.addProperty("LongBenefitSubject", text(product, "typeName", lc));
        longBenefit.addProperty("LongBenefitText", text(product, "benefit", lc));
        item.add("RetailItemLongBenefitList", wrap("RetailItemLongBenefit", one(longBenefit)));

        item.add("ReviewStatistics", reviewStatistics(itemNo));

        JsonObject location = product.getAsJsonObject("location");
        if (location != null) {
            item.addProperty("Aisle", str(location, "aisle"));
            item.addProperty("Location", str(location, "bin"));
        }
        if (storeNo != null && mData.store(storeNo) != null) {
            item.add("StockAvailability", stockAvailability(product, storeNo));
        }
        return item;
    }

    /** The search-list Product, with its RetailItemCommunication inside. */
    JsonObject listItem(JsonObject product, String cc, String lc, String base) {
        JsonObject item = new JsonObject();
        String itemNo = str(product, "itemNo");
        item.addProperty("id", itemNo);
        item.addProperty("itemNo", itemNo);
        item.addProperty("itemType", str(product, "type"));
        item.addProperty("name", str(product, "name"));
        item.addProperty("typeName", text(product, "typeName", lc));
        item.addProperty("itemMeasureReferenceText", str(product, "measure"));
        item.addProperty("mainImageUrl", imageUrl(base, product, "S5"));
        item.addProperty("pipUrl", base + "web/" + cc + "/" + lc + "/p/" + itemNo);
        item.addProperty("onlineSellable", Data.bool(product, "onlineSellable"));
        item.addProperty("availableInMoreOptions", variants(product).size() > 1);
        Double old = oldPrice(product, cc);
        if (old != null) {
            item.addProperty("oldPrice", String.format(Locale.US, "%.2f", old));
        }
        item.add("retailItemComm", retailItem(product, cc, lc, base, null));
        return item;
    }

    /** Products sharing the name: the colour variants. */
    List<JsonObject> variants(JsonObject product) {
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject other : mData.products()) {
            if (str(other, "name").equals(str(product, "name"))) {
                list.add(other);
            }
        }
        return list;
    }

    /** StockAvailabilityResponse: one StockAvailability entry for the store. */
    JsonObject stockAvailability(JsonObject product, String storeNo) {
        int stock = stock(product, storeNo);
        JsonObject availability = new JsonObject();
        availability.addProperty("SalesMethodCode", "1");
        availability.addProperty("AvailableStock", String.valueOf(stock));
        availability.addProperty("InStockProbabilityCode", stock == 0 ? "LOW" : stock < 5 ? "MEDIUM" : "HIGH");
        availability.addProperty("InStockRangeCode", "YES");
        availability.addProperty("InCustomerOrderRangeCode", "YES");
        availability.addProperty("AvailableType", "STOCK");
        availability.addProperty("quantity", String.valueOf(stock));
        availability.addProperty("updateDateTime", java.time.Instant.now().toString());
        if (stock == 0) {
            // The restock date only.
            availability.addProperty("RestockDateTime", java.time.LocalDate.now().plusDays(3) + "T00:00:00");
        }
        JsonObject location = product.getAsJsonObject("location");
        if (location != null) {
            // A string, as the app reads it: two digits of aisle, two of location, two more.
            availability.addProperty("RecommendedSalesLocation", str(location, "aisle") + str(location, "bin") + "00");
        }
        JsonObject entry = new JsonObject();
        entry.add("RetailItemAvailability", availability);
        JsonObject key = new JsonObject();
        key.addProperty("ClassType", "GROUP");
        key.addProperty("ClassUnitType", "STO");
        key.addProperty("ClassUnitCode", storeNo);
        entry.add("ClassUnitKey", key);
        JsonObject itemKey = new JsonObject();
        itemKey.addProperty("ItemNo", str(product, "itemNo"));
        itemKey.addProperty("ItemType", str(product, "type"));
        entry.add("ItemKey", itemKey);
        JsonObject response = new JsonObject();
        response.add("StockAvailability", one(entry));
        return response;
    }

    static int stock(JsonObject product, String storeNo) {
        JsonObject stock = product.getAsJsonObject("stock");
        return stock != null && stock.has(storeNo) ? stock.get(storeNo).getAsInt() : 0;
    }

    /** ReviewStatistics from the stored reviews of the item. */
    JsonObject reviewStatistics(String itemNo) {
        List<JsonObject> reviews = reviews(itemNo);
        JsonObject statistics = new JsonObject();
        statistics.addProperty("totalReviewCount", String.valueOf(reviews.size()));
        JsonObject rating = new JsonObject();
        double average = average(reviews);
        rating.addProperty("ratingValue", String.format(Locale.US, "%.1f", average));
        rating.addProperty("ratingRange", "5");
        rating.addProperty("ratingPercentage", String.valueOf(Math.round(average * 20)));
        statistics.add("primaryRating", rating);
        return statistics;
    }

    List<JsonObject> reviews(String itemNo) {
        return Data.objects(mData.people.getAsJsonObject("reviews").getAsJsonArray(itemNo));
    }

    static double average(List<JsonObject> reviews) {
        double sum = 0;
        for (JsonObject review : reviews) {
            sum += num(review, "rating", 0);
        }
        return reviews.isEmpty() ? 0 : sum / reviews.size();
    }

    /** Splits a product path segment: "art,10000001;spr,2" or "10000001,10000002". */
    List<JsonObject> parseItems(String segment) {
        List<JsonObject> list = new java.util.ArrayList<>();
        if (segment == null) {
            return list;
        }
        for (String part : segment.split("[;,]")) {
            JsonObject product = mData.product(part.trim());
            if (product != null && !list.contains(product)) {
                list.add(product);
            }
        }
        return list;
    }

    static JsonObject wrap(String key, JsonArray list) {
        JsonObject object = new JsonObject();
        object.add(key, list);
        return object;
    }

    static JsonArray one(JsonObject element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }
}
