package stubserver;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the platform server (visitors, complexes, front pages, user sync, cancel, images) and the
 * search server (POST .../_search), which cannot be had here. Data: System property stub.data, default
 * stubs/server/data. Replies: {"success":true,"data":…} or {"success":false,"error":{"message":…}}.
 */
public class StubServer {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final File data = new File(System.getProperty("stub.data", "stubs/server/data"));
    private final JsonNode complexes;
    private final JsonNode establishments;
    private final AtomicInteger lastVisitor = new AtomicInteger(1000);
    private final Map<Integer, JsonNode> syncs = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, Long> delays = new HashMap<>();

    private StubServer(int port) throws IOException {
        complexes = JSON.readTree(new File(data, "complexes.json"));
        establishments = JSON.readTree(new File(data, "establishments.json"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start() throws IOException {
        return new StubServer(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The next {@code times} requests whose path ends with {@code path} answer success:false. */
    public synchronized void failNext(String path, int times) {
        failures.put(path, times);
    }

    /** The next request whose path ends with {@code path} answers {@code millis} ms late. */
    public synchronized void delayNext(String path, long millis) {
        delays.put(path, millis);
    }

    private synchronized long delay(String path) {
        for (String d : delays.keySet()) if (path.endsWith(d)) return delays.remove(d);
        return 0;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Thread.sleep(delay(path));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (failing(path)) {
                error(ex, 500, "simulated failure of " + path);
            } else if (path.endsWith("/_search")) {
                send(ex, 200, "application/json", JSON.writeValueAsBytes(Search.run(establishments, body, q)));
            } else if (path.equals("/visitor") && ex.getRequestMethod().equals("POST")) {
                int id = lastVisitor.incrementAndGet();
                ok(ex, JSON.createObjectNode().put("id", id).put("name", "Visitor " + id).put("type", "visitor").set("complexes", JSON.createArrayNode()));
            } else if (path.equals("/complexes")) {
                ok(ex, complexes);
            } else if (path.equals("/frontpage")) {
                File page = new File(data, "frontpage_" + Integer.parseInt(q.get("complex")) + ".json");
                if (page.isFile()) ok(ex, JSON.readTree(page));
                else error(ex, 404, "unknown complex " + q.get("complex"));
            } else if (path.equals("/usersync")) {
                ok(ex, sync(Integer.parseInt(q.get("user"))));
            } else if (path.equals("/cancel") && ex.getRequestMethod().equals("POST")) {
                cancel(ex, JSON.readTree(body));
            } else if (path.equals("/image")) {
                File png = new File(data, "images/" + Integer.parseInt(q.get("id")) + ".png");
                if (png.isFile()) send(ex, 200, "image/png", Files.readAllBytes(png.toPath()));
                else error(ex, 404, "no image " + q.get("id"));
            } else {
                error(ex, 404, "no such call " + ex.getRequestMethod() + " " + path);
            }
        } catch (RuntimeException | JsonProcessingException e) {
            error(ex, 400, "bad request: " + e.getMessage());
        }
    }

    private synchronized boolean failing(String path) {
        for (Map.Entry<String, Integer> f : failures.entrySet())
            if (path.endsWith(f.getKey())) {
                if (f.getValue() <= 1) failures.remove(f.getKey());
                else f.setValue(f.getValue() - 1);
                return true;
            }
        return false;
    }

    /** The user's synced data: a copy of usersync/<uid>.json (else default.json) kept in memory, so cancels stay. */
    private JsonNode sync(int uid) throws IOException {
        JsonNode s = syncs.get(uid);
        if (s == null) {
            File own = new File(data, "usersync/" + uid + ".json");
            s = JSON.readTree(own.isFile() ? own : new File(data, "usersync/default.json"));
            JsonNode prev = syncs.putIfAbsent(uid, s);
            if (prev != null) s = prev;
        }
        return s;
    }

    private void cancel(HttpExchange ex, JsonNode req) throws IOException {
        String type = req.path("type").asText();
        String list = type.equals("booking") ? "bookings" : type.equals("order") ? "orders" : null;
        if (list != null) {
            JsonNode s = sync(req.path("user").asInt());
            synchronized (s) {
                for (JsonNode item : s.path(list))
                    if (item.path("id").asInt() == req.path("id").asInt(-1)) {
                        ((ObjectNode) item).put("status", 2);
                        ok(ex, item);
                        return;
                    }
            }
        }
        error(ex, 404, "no " + type + " " + req.path("id").asText());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    private static void ok(HttpExchange ex, JsonNode data) throws IOException {
        ObjectNode env = JSON.createObjectNode().put("success", true);
        env.set("data", data);
        send(ex, 200, "application/json", JSON.writeValueAsBytes(env));
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        ObjectNode env = JSON.createObjectNode().put("success", false);
        env.putObject("error").put("message", message);
        send(ex, code, "application/json", JSON.writeValueAsBytes(env));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
