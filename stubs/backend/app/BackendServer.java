package backend.app;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST backend (not the real service): one small HTTP server on 127.0.0.1,
 * written from the app's own Retrofit interfaces and models. It answers every path those
 * interfaces declare from the data files in this folder (catalog, countries and stores, offers,
 * users, reviews) and keeps carts, shopping lists and sessions in memory while it runs.
 *
 * The services root (BASE_URL, system property {@code app.backend.url}) is the server root; the
 * single sign-on paths (BASE_SSO_URL, property {@code app.sso.url}) are served under
 * {@link #SSO_PREFIX}.
 */
public final class BackendServer {

    public static final String SSO_PREFIX = "/sso/api/";
    /** Data files write URLs of this server as "@base/..."; answers carry the real root. */
    static final String BASE_TOKEN = "@base/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final List<Route> mRoutes = new ArrayList<>();
    private final String mBaseUrl;

    private BackendServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        Data data = Data.load();
        new ConfigRoutes(data).register(this);
        new CatalogRoutes(data).register(this);
        new CustomerRoutes(data).register(this);
        new ListRoutes(data).register(this);
        new CheckoutRoutes(data).register(this);
        new ReviewRoutes(data).register(this);
        new VisionRoutes(data).register(this);
        new WebPages(data).register(this);
        mExecutor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::serve);
        mServer.start();
    }

    /** Starts the server on 127.0.0.1 at the given port, or at a free one for port 0. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /**
     * Starts the server on a free port and points the app at it: sets {@code app.backend.url} to
     * {@link #getBaseUrl()} and {@code app.sso.url} to {@link #getSsoUrl()}
     * and {@code app.search.url} (the visual search result page) to its search/ paths.
     */
    public static BackendServer startForApp() throws IOException {
        BackendServer server = start(0);
        System.setProperty("app.backend.url", server.getBaseUrl());
        System.setProperty("app.sso.url", server.getSsoUrl());
        System.setProperty("app.search.url", server.getBaseUrl() + "search/");
        return server;
    }

    /** Root of the services, ending in "/", e.g. http://127.0.0.1:8080/ */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /** Root of the single sign-on paths, e.g. http://127.0.0.1:8080/sso/api/ */
    public String getSsoUrl() {
        return mBaseUrl + SSO_PREFIX.substring(1);
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** Registers a handler; {name} segments of the pattern become path parameters. */
    void on(String method, String pattern, Handler handler) {
        mRoutes.add(new Route(method, pattern, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req(exchange, mBaseUrl);
            reply = dispatch(req);
        } catch (Reply.Failure f) {
            reply = f.reply;
        } catch (Exception e) {
            reply = Reply.error(500, "server_error", String.valueOf(e));
        }
        byte[] body = reply.body == null ? new byte[0]
                : reply.body instanceof byte[] ? (byte[]) reply.body
                : GSON.toJson(reply.body).replace(BASE_TOKEN, mBaseUrl).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private Reply dispatch(Req req) throws Exception {
        boolean pathKnown = false;
        for (Route route : mRoutes) {
            if (route.matches(req)) {
                if (!route.method.equals(req.method)) {
                    pathKnown = true;
                    continue;
                }
                Object result = route.handler.handle(req);
                return result instanceof Reply ? (Reply) result : Reply.ok(result);
            }
        }
        return pathKnown ? Reply.error(405, "method_not_allowed", req.method + " " + req.path)
                : Reply.error(404, "not_found", req.path);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = start(port);
        System.out.println("Backend stand-in: app.backend.url=" + server.getBaseUrl()
                + " app.sso.url=" + server.getSsoUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.replaceAll("^/+", "").split("/");
            this.handler = handler;
        }

        boolean matches(Req req) {
            String[] segments = req.segments;
            if (segments.length != parts.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].startsWith("{") && !parts[i].equals(segments[i])) {
                    return false;
                }
            }
            req.params.clear();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    req.params.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                }
            }
            return true;
        }
    }
}
