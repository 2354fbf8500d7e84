/*
 * Stand-in for the chat-bot service behind com.pelvedor.orichat (a remote bot service that can't be
 * had). The chat SDK addresses its services on the bot page's host with the default port, so this
 * server, started in-process on 127.0.0.1 with a free port, is reached as the HTTP proxy: start()
 * sets the settings http.proxyHost and http.proxyPort to it, and stop() clears them (loopback
 * addresses never go through the proxy). It takes error logs (POST /api/errorLogs) and events
 * (POST /androidSDK/events), kept in received(), and serves a bot page (GET /) that answers nothing.
 */
package backend.chat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ChatBackend {
    private static final String PAGE = "<!DOCTYPE html><html><body><p>The assistant is not available.</p>"
        + "<button onclick=\"OriAndroid.close()\">Close</button></body></html>";

    /** One post: its host, path, API key header and JSON body. */
    public static final class Received {
        public final String host;
        public final String path;
        public final String apiKey;
        public final String body;

        Received(String host, String path, String apiKey, String body) {
            this.host = host;
            this.path = path;
            this.apiKey = apiKey;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new ArrayList<>();

    private ChatBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public static ChatBackend start() throws IOException {
        return new ChatBackend();
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try (InputStream in = exchange.getRequestBody()) {
            if ("POST".equals(exchange.getRequestMethod())
                && ("/api/errorLogs".equals(path) || "/androidSDK/events".equals(path))) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                synchronized (this) {
                    received.add(new Received(exchange.getRequestHeaders().getFirst("Host"), path,
                        exchange.getRequestHeaders().getFirst("x-api-key"), body));
                }
                // The error log is answered with the log it created; an event with no content.
                byte[] answer = path.startsWith("/api") ? body.getBytes(StandardCharsets.UTF_8) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(answer.length == 0 ? 204 : 201, answer.length == 0 ? -1 : answer.length);
                if (answer.length > 0) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(answer);
                    }
                }
            } else if ("GET".equals(exchange.getRequestMethod())) {
                byte[] page = PAGE.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, page.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(page);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }
}
