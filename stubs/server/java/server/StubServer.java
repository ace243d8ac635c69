// Stand-in for the app's REST API server, which these machines can't reach: a small HTTP server
// (the JDK's com.sun.net.httpserver and Gson) that serves the TssApi endpoints under /api/ from the
// data file stubs/server/data.json, held in memory (logins, Bearer tokens, creates and updates).
// Run it with: java -cp <classpath> server.StubServer <port, 0 = free port> <data file>
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** Path under which the API is served; the app's base URL is url(). */
    static final String PREFIX = "/api/";

    private final HttpServer http;
    private final ExecutorService executor;
    private final DataStore store;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port, String dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new DataStore(dataFile);
        store.setBaseUrl("http://localhost:" + http.getAddress().getPort() + PREFIX);
        addRoutes();
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0 = a free one) with the data file; for tests in the same JVM. */
    public static StubServer start(int port, String dataFile) throws IOException {
        return new StubServer(port, dataFile);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The app's base URL for this server, e.g. http://localhost:8080/api/ */
    public String url() {
        return store.getBaseUrl();
    }

    /** The in-memory data, for a test that checks what a request changed. */
    public DataStore getStore() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String dataFile = args.length > 1 ? args[1] : "stubs/server/data.json";
        StubServer server = start(port, dataFile);
        System.out.println("Stub server listening on " + server.url());
    }

    private void addRoutes() {
        // Token endpoint and the reset path take no Bearer token; everything else does.
        route("POST", "oauth/access_token.json", false, store::accessToken);
        route("GET", "v1.3/users/me.json", true, store::usersMe);
        route("POST", "v1.3/users/changepassword.json", true, store::changePassword);
        route("POST", "v1.3/Users/changepassword.json", false, store::resetPassword);
        route("POST", "v1.3/devices/register.json", true, store::registerDevice);
        route("POST", "v1.3/devices/deregister.json", true, store::deregisterDevice);
        route("GET", "v1.3/onlines/index.json", true, store::onlineIndex);
        route("POST", "v1.3/onlines/index.json", true, store::onlineIndexByMode);
        route("GET", "v1.3/onlines/index/([^/]+)\\.json", true, store::onlineIndexForUnit);
        route("POST", "v1.3/onlines/index/([^/]+)\\.json", true, store::onlineFeaturesForUnit);
        route("GET", "v1.3/onlines/functions/([^/]+)/([^/]+)/([^/]+)\\.json", true, store::onlineFunction);
        route("POST", "v1.3/onlines/drives.json", true, store::drives);
        route("POST", "v1.3/onlines/data.json", true, store::driveDetail);
        route("GET", "v1.3/drivebooks/info/([^/]+)/all/(-?\\d+)/(-?\\d+)\\.json", true, store::drivebookInfo);
        route("POST", "v1.3/drivebooks/read.json", true, store::drivebookRead);
        route("POST", "v1.3/drivebooks/update.json", true, store::drivebookUpdate);
        route("POST", "v1.3/drivebooks/releaseLock.json", true, store::drivebookReleaseLock);
        route("GET", "v1.3/driveTypes/getList.json", true, store::driveTypes);
        route("POST", "v1.3/driveTypes/create.json", true, store::createDriveType);
        route("GET", "v1.3/fuelCardsDatas/recent/([^/]+)\\.json", true, store::recentFuelings);
        route("POST", "v1.3/fuelCardsDatas/create.json", true, store::createFueling);
        route("POST", "v1.3/corrections/create.json", true, store::createTachoCorrection);
        route("POST", "v1.3/motoCorrections/create.json", true, store::createMotoCorrection);
        route("GET", "v1.3/codebooks/getList/currencys.json", true, store::currencies);
        route("GET", "v1.3/codebooks/getList/quantitys.json", true, store::quantities);
        route("GET", "v1.3/codebooks/getList/products/fk_groups_product_id/([^/]+)\\.json", true, store::products);
        route("POST", "v1.3/units/read.json", true, store::unitInformation);
        route("GET", "v1.3/unitNotifications/index.json", true, store::allNotifications);
        route("GET", "v1.3/unitNotifications/index/([^/]+)\\.json", true, store::unitNotifications);
        route("PUT", "v1.3/unitNotifications/open/([^/]+)\\.json", true, store::openNotification);
        route("PUT", "v1.3/unitNotifications/openAll.json", true, store::openAllNotifications);
        route("PUT", "v1.3/unitNotifications/openAll/([^/]+)\\.json", true, store::openAllUnitNotifications);
        route("POST", "v1.3/deviceLogs/create.json", true, store::createDeviceLog);
        // The success URL that a push message names; the message id comes as a query parameter.
        route("GET", "v1.3/pushMessages/confirm/([^/]+)\\.json", false, store::confirmPushMessage);
        // Anything else under /api/ is a document of the data file (module pages, icons), if any.
        route("GET", "(.+)", false, store::document);
    }

    private void route(String method, String regex, boolean authenticated, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), authenticated, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "server_error", String.valueOf(e));
        }
        String text = reply.body == null ? "" : reply.body;
        if (reply.contentType.startsWith("application/json") || reply.contentType.startsWith("text/")) {
            text = text.replace("{base}", store.getBaseUrl());
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        if (!path.startsWith(PREFIX)) {
            return Reply.error(404, "not_found", "No such path: " + path);
        }
        String relative = path.substring(PREFIX.length());
        String method = exchange.getRequestMethod();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(relative);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown |= !route.pattern.pattern().equals("(.+)");
            if (!route.method.equals(method)) {
                continue;
            }
            Request request = new Request();
            request.method = method;
            request.path = relative;
            for (int i = 1; i <= matcher.groupCount(); i++) {
                request.pathParams.add(URLDecoder.decode(matcher.group(i), StandardCharsets.UTF_8));
            }
            request.query = parseForm(exchange.getRequestURI().getRawQuery());
            request.headers = exchange.getRequestHeaders();
            request.rawBody = readBody(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                request.form = parseForm(request.rawBody);
            } else if (!request.rawBody.isEmpty()) {
                JsonElement element = JsonParser.parseString(request.rawBody);
                request.body = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            }
            if (route.authenticated) {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                Reply refused = store.authenticate(authorization, request);
                if (refused != null) {
                    return refused;
                }
            }
            return route.handler.handle(request);
        }
        return pathKnown ? Reply.error(405, "method_not_allowed", method + " " + relative)
                : Reply.error(404, "not_found", "No such path: " + relative);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean authenticated;
        final Handler handler;

        Route(String method, Pattern pattern, boolean authenticated, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.authenticated = authenticated;
            this.handler = handler;
        }
    }

    /** One request: path groups, query, form or JSON body, and the user its token belongs to. */
    static final class Request {
        String method;
        String path;
        final List<String> pathParams = new ArrayList<>();
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        Map<String, List<String>> headers = new HashMap<>();
        String rawBody = "";
        JsonObject body = new JsonObject();
        JsonObject user;

        String path(int index) {
            return pathParams.get(index);
        }

        int queryInt(String name, int fallback) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** A body member as a string, or null when absent or JSON null. */
        String bodyString(String name) {
            JsonElement element = body.get(name);
            return element == null || element.isJsonNull() ? null : element.getAsString();
        }
    }

    /** An HTTP status with its body. */
    static final class Reply {
        final int status;
        final String contentType;
        final String body;

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", DataStore.GSON.toJson(body));
        }

        /** A body like {"error":"invalid_credentials","message":"..."} */
        static Reply error(int status, String error, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("error", error);
            if (message != null) {
                body.addProperty("message", message);
            }
            return json(status, body);
        }
    }
}
