package backend.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Visual-search paths beside the catalog ones: the objects found in a picture (vision/regions),
 * the API keys the visual-search SDK may send instead of a session token (vision.json), and the
 * visual search result page with the products of the item numbers it is given.
 */
final class VisionRoutes {
    /** Keys the visual-search SDK is configured with; the vision paths take them as Bearer tokens. */
    static final Set<String> API_KEYS = new HashSet<>();
    /** A pixel belongs to an object when its colour is this far from the picture's border colour. */
    private static final double OBJECT_DISTANCE = 60;

    private final Data mData;
    private final Products mProducts;

    VisionRoutes(Data data) throws IOException {
        mData = data;
        mProducts = new Products(data);
        try (InputStream in = VisionRoutes.class.getResourceAsStream("vision.json");
             InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (JsonElement key : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("apiKeys")) {
                API_KEYS.add(key.getAsString());
            }
        }
    }

    void register(BackendServer server) {
        server.on("POST", "vision/regions", this::regions);
        server.on("GET", "search/{cc}/{lc}/visual-search-result-page", this::resultPage);
    }

    /** The products of the comma-separated item numbers in "products", in their order. */
    private Object resultPage(Req r) {
        if (r.q("products") == null) {
            return Reply.error(400, "bad_request", "products is required");
        }
        JsonArray items = new JsonArray();
        for (String itemNo : r.q("products").split(",")) {
            JsonObject product = mData.product(itemNo.trim().replaceFirst("^s", ""));
            if (product != null) {
                items.add(mProducts.listItem(product, r.cc(), r.lc(), r.base));
            }
        }
        JsonObject main = new JsonObject();
        main.add("items", items);
        main.addProperty("totalProductCount", items.size());
        JsonObject products = new JsonObject();
        products.add("main", main);
        JsonObject page = new JsonObject();
        page.add("products", products);
        JsonObject body = new JsonObject();
        body.add("visualSearchResultPage", page);
        return body;
    }

    /**
     * The box, in fractions of the picture, around the pixels that differ from the colour of the
     * picture's border; none when the picture is one colour.
     */
    private Object regions(Req r) throws IOException {
        Map<String, byte[]> parts = CatalogRoutes.multipart(r);
        byte[] bytes = parts.containsKey("image_file") ? parts.get("image_file") : r.bytes();
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            return Reply.error(400, "bad_request", "image_file is not a readable image");
        }
        int w = image.getWidth();
        int h = image.getHeight();
        long[] sum = new long[3];
        int n = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y += (x == 0 || x == w - 1) ? 1 : Math.max(1, h - 1)) {
                int rgb = image.getRGB(x, y);
                sum[0] += rgb >> 16 & 255;
                sum[1] += rgb >> 8 & 255;
                sum[2] += rgb & 255;
                n++;
            }
        }
        int minX = w;
        int minY = h;
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                double dr = (rgb >> 16 & 255) - sum[0] / (double) n;
                double dg = (rgb >> 8 & 255) - sum[1] / (double) n;
                double db = (rgb & 255) - sum[2] / (double) n;
                if (Math.sqrt(dr * dr + dg * dg + db * db) > OBJECT_DISTANCE) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        JsonArray regions = new JsonArray();
        if (maxX >= 0) {
            JsonObject box = new JsonObject();
            box.addProperty("left", minX / (float) w);
            box.addProperty("top", minY / (float) h);
            box.addProperty("right", (maxX + 1) / (float) w);
            box.addProperty("bottom", (maxY + 1) / (float) h);
            regions.add(box);
        }
        JsonObject body = new JsonObject();
        body.add("regions", regions);
        return body;
    }
}
