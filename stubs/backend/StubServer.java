/*
 * Backend stand-in. The app's own backend can't be had here, so this small server replaces it for runs
 * and tests: it answers only the paths the presenters call (and the upload), ignores the host, keeps its
 * state in memory, seeded from stubs/data.json, and does the work from each request and that state.
 * Every reply is JSON {"err":0|1,"msg":"...","data":...}. Paths that need a login read the token header.
 * Start it alone with: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.StubServer -Dstub.port=8080
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public class StubServer {

    /** Answers one path. */
    public interface Handler {
        JsonObject handle(Req req) throws Exception;
    }

    /** Answers one path that needs a login; user is the token's user. */
    public interface UserHandler {
        JsonObject handle(Req req, JsonObject user) throws Exception;
    }

    /** One request: its path, its parameters (query, form and multipart fields together) and headers. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] file;
        public String fileName;

        Req(String path) {
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public static final Gson GSON = new Gson();
    public static final String DATA_FILE = "stubs/data.json";

    /** The in-memory state: one array of objects a table. */
    public final JsonObject db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;

    public StubServer(JsonObject seed) {
        db = seed;
        Routes.registerAll(this);
    }

    /** Loads the data file and serves it on the port (0: any free port). */
    public static StubServer start(int port) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        StubServer server = new StubServer(seed);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        server.printQrCode();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080));
        System.out.println("stub server on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path that needs a login: a missing or unknown token gets err 1, error_code -1, "请先登录". */
    public void authed(String path, UserHandler handler) {
        route(path, req -> {
            JsonObject user = userByToken(req.headers.get("token"));
            if (user == null) {
                JsonObject reply = fail("请先登录");
                reply.addProperty("error_code", -1);
                return reply;
            }
            return handler.handle(req, user);
        });
    }

    // ---- replies

    public static JsonObject ok(String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("err", 0);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return reply;
    }

    public static JsonObject ok(Object data) {
        return ok("成功", data);
    }

    public static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("err", 1);
        reply.addProperty("msg", msg);
        return reply;
    }

    // ---- state

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (test.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    public List<JsonObject> where(String table, String key, String value) {
        return where(table, row -> row.has(key) && row.get(key).getAsString().equals(value));
    }

    public JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int nextId(String table) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** The rows of one page: page from 1, count 10 unless the request sends them. */
    public static JsonArray page(List<JsonObject> rows, Req req) {
        int page = Math.max(1, req.intParam("page", 1));
        int count = Math.max(1, req.intParam("count", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(rows.size(), page * count); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Stand-in for the SMS gateway: keeps a fresh 4-digit code for the phone and prints it. */
    public String newSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        JsonObject row = find("sms_codes", "phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            table("sms_codes").add(row);
        }
        row.addProperty("code", code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Stand-in for the web page that shows QR login codes: one fresh code at start, printed. */
    private void printQrCode() {
        JsonObject row = new JsonObject();
        row.addProperty("code", newToken().substring(0, 12));
        row.addProperty("status", 0);
        table("qr_codes").add(row);
        System.out.println("QR login code: " + row.get("code").getAsString());
    }

    // ---- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            Req req = parse(exchange);
            Handler handler = routes.get(req.path);
            if (handler == null) {
                send(exchange, 404, fail("no such path: " + req.path));
                return;
            }
            synchronized (this) {
                reply = handler.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, fail(String.valueOf(e)));
            return;
        }
        send(exchange, 200, reply);
    }

    private static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Req parse(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Req req = new Req(path);
        exchange.getRequestHeaders().forEach((name, values) -> req.headers.put(name.toLowerCase(), values.get(0)));
        parseQuery(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        // ISO-8859-1 maps every byte to one char, so file bytes survive the split.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName != null) {
                req.fileName = fileName;
                req.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name != null) {
                req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }
}
