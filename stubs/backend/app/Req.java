package backend.app;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the backend stand-in: path parameters, query, headers and body. */
final class Req {
    final String method;
    final String path;
    final String[] segments;
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> query;
    final String base;
    private final HttpExchange mExchange;
    private final byte[] mBody;

    Req(HttpExchange exchange, String base) throws IOException {
        mExchange = exchange;
        this.base = base;
        method = exchange.getRequestMethod().toUpperCase();
        path = exchange.getRequestURI().getRawPath();
        String[] raw = path.replaceAll("^/+", "").split("/", -1);
        segments = new String[raw.length];
        for (int i = 0; i < raw.length; i++) {
            segments[i] = decode(raw[i]);
        }
        query = parsePairs(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            mBody = in.readAllBytes();
        }
    }

    /** Path parameter. */
    String p(String name) {
        return params.get(name);
    }

    /** Query parameter, or null. */
    String q(String name) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    int qi(String name, int fallback) {
        try {
            return Integer.parseInt(q(name));
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    String header(String name) {
        return mExchange.getRequestHeaders().getFirst(name);
    }

    /** The country code of a {cc} path, in lower case. */
    String cc() {
        String cc = p("cc");
        return cc == null ? q("cc") : cc.toLowerCase();
    }

    String lc() {
        String lc = p("lc");
        return lc == null ? "en" : lc.toLowerCase();
    }

    byte[] bytes() {
        return mBody;
    }

    String text() {
        return new String(mBody, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty body is an empty object. */
    JsonObject json() {
        String text = text().trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            throw new Reply.Failure(Reply.error(400, "bad_request", "body is not JSON"));
        }
        throw new Reply.Failure(Reply.error(400, "bad_request", "body is not a JSON object"));
    }

    /** Fields of a form-encoded body. */
    Map<String, String> form() {
        return parsePairs(text());
    }

    private static Map<String, String> parsePairs(String raw) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return pairs;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decodeForm(eq < 0 ? pair : pair.substring(0, eq));
            pairs.put(key, eq < 0 ? "" : decodeForm(pair.substring(eq + 1)));
        }
        return pairs;
    }

    private static String decodeForm(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }
}
