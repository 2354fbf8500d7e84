package backend.app;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the answer of Firebase's Remote Config server (not the real service, which can't be
 * reached here): the values of remote_config.json, one a key, as the server sends them: text, with
 * objects and lists as their JSON text, and the web pages' URLs under this stand-in's root
 * ({@code @base/} in the file). The start host hands them to Firebase Remote Config as the fetched
 * config.
 */
public final class RemoteConfigValues {

    private RemoteConfigValues() {
    }

    /** The values with {@code @base/} replaced by the stand-in's root, e.g. http://127.0.0.1:8080/ */
    public static Map<String, String> forRoot(String root) {
        JsonObject file;
        try {
            file = Data.read("remote_config.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : file.entrySet()) {
            JsonElement value = entry.getValue();
            String text = value.isJsonPrimitive() ? value.getAsString() : BackendServer.GSON.toJson(value);
            values.put(entry.getKey(), text.replace(BackendServer.BASE_TOKEN, root));
        }
        return values;
    }
}
