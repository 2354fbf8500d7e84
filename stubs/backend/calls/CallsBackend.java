/*
 * Stand-in for the calls-shopper service behind com.galdalio.callsshopper (a remote video-call and
 * tracking service that can't be had). Started in-process on 127.0.0.1 with a free port, it sets
 * the setting calls.backend.url to itself. It takes the SDK's tracking posts
 * (POST /<region>/events and /<region>/metrics, kept in received()) and serves the embedded call
 * page's script (GET /<region>/embed/embed.js, from embed.js beside this file). Agents and the call
 * media itself are not rebuilt.
 */
package backend.calls;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class CallsBackend {
    public static final String URL_PROPERTY = "calls.backend.url";
    private static final Pattern TRACKING = Pattern.compile("/(eu|us)/(events|metrics)");
    private static final Pattern SCRIPT = Pattern.compile("/(eu|us)/embed/embed\\.js");

    /** One tracking post: its path and its JSON body. */
    public static final class Received {
        public final String path;
        public final String body;

        Received(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();

    private CallsBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static CallsBackend start() throws IOException {
        return new CallsBackend();
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        System.clearProperty(URL_PROPERTY);
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try (InputStream in = exchange.getRequestBody()) {
            if ("POST".equals(exchange.getRequestMethod()) && TRACKING.matcher(path).matches()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                synchronized (this) {
                    received.add(new Received(path, body));
                }
                exchange.sendResponseHeaders(204, -1);
            } else if ("GET".equals(exchange.getRequestMethod()) && SCRIPT.matcher(path).matches()) {
                byte[] script;
                try (InputStream resource = CallsBackend.class.getResourceAsStream("embed.js")) {
                    script = resource.readAllBytes();
                }
                exchange.getResponseHeaders().set("Content-Type", "application/javascript; charset=utf-8");
                exchange.sendResponseHeaders(200, script.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(script);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }
}
