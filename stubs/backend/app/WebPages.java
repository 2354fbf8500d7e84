package backend.app;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import static backend.app.Data.str;

/**
 * The store's web pages that the app opens in its web views (their URLs come from the remote
 * config, see RemoteConfigValues, and from the configuration): a short plain page each, from
 * web.json; the reviews page with the product's ratings and reviews, the Tamara page with the
 * instalments of the amount it is given, a store's survey.
 */
final class WebPages {
    private final Data mData;
    private final Products mProducts;
    private final JsonObject mPages;

    WebPages(Data data) throws IOException {
        mData = data;
        mProducts = new Products(data);
        mPages = Data.read("web.json").getAsJsonObject("pages");
    }

    void register(BackendServer server) {
        server.on("GET", "web/reviews/{itemNo}", this::reviews);
        server.on("GET", "web/{page}", r -> page(r, null));
        server.on("GET", "web/{cc}/{lc}/{page}", r -> page(r, r.cc()));
        server.on("GET", "web/{cc}/{lc}/survey/{id}", this::survey);
    }

    /** A store's survey (content.json's surveys), its title and teaser in the language asked for. */
    private Object survey(Req r) {
        for (var store : mData.content.getAsJsonObject("surveys").entrySet()) {
            for (JsonObject survey : Data.objects(store.getValue().getAsJsonArray())) {
                if (str(survey, "id").equals(r.p("id"))) {
                    return html(Data.text(survey, "title", r.lc()), Data.text(survey, "teaser", r.lc()));
                }
            }
        }
        return Reply.error(404, "not_found", "No survey " + r.p("id"));
    }

    private Object page(Req r, String country) {
        String name = r.p("page");
        JsonObject page = mPages.getAsJsonObject(name);
        if (page == null) {
            return Reply.error(404, "not_found", "No page " + name);
        }
        String text = str(page, "text");
        if (country != null) {
            text += " (" + country.toUpperCase(Locale.ROOT) + ")";
        }
        if (r.q("amount") != null) {
            try {
                double amount = Double.parseDouble(r.q("amount"));
                text += String.format(Locale.US, " %.2f now, then 3 payments of %.2f.", amount / 4, amount / 4);
            } catch (NumberFormatException e) {
                return Reply.error(400, "bad_request", "amount is not a number");
            }
        }
        return html(str(page, "title"), text);
    }

    private Object reviews(Req r) {
        JsonObject product = mData.product(r.p("itemNo"));
        if (product == null) {
            return Reply.error(404, "not_found", "No product " + r.p("itemNo"));
        }
        List<JsonObject> reviews = mProducts.reviews(str(product, "itemNo"));
        StringBuilder text = new StringBuilder(String.format(Locale.US, "%s: %.1f of 5 from %d reviews.",
                str(product, "name"), Products.average(reviews), reviews.size()));
        for (JsonObject review : reviews) {
            text.append("</p><p>").append(str(review, "title")).append(": ").append(str(review, "text"));
        }
        return html("Ratings and reviews", text.toString());
    }

    static Reply html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return Reply.raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
