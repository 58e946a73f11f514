// Stand-in for the platform's REST API (Constants.DEFAULT_BASE_URL), a server that cannot be had
// here. It listens on 127.0.0.1 on a free port and answers the five calls that the SDK's requests
// make from the regions and beacons that its caller gives it, keeping what it receives (check-ins,
// check-outs, each device's metadata) for its caller to read. It prints one line per request.
package io.alderix.platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlatformStandIn implements AutoCloseable {

    /** The header that AldeRixContext.getHeaders() sends the API key in. */
    public static final String API_KEY_HEADER = "X-Api-Key";
    private static final int AROUND_METERS = 500;
    private static final Pattern AROUND = Pattern.compile("/api/beacon/around/(-?\\d+)/(-?\\d+)/tags");
    private static final Pattern DEVICE = Pattern.compile("/api/device/([^/]+)/(check-in|check-out|metadata)");

    private final Gson gson = new Gson();
    private final String apiKey;
    private final HttpServer server;
    private final JsonArray regions = new JsonArray();
    private final List<JsonObject> beacons = new CopyOnWriteArrayList<>();
    private final List<JsonObject> checkIns = new CopyOnWriteArrayList<>();
    private final List<JsonObject> checkOuts = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> metadata = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile boolean down;

    public PlatformStandIn(String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void addRegion(String uuid, int major) {
        JsonObject region = new JsonObject();
        region.addProperty("uuid", uuid);
        region.addProperty("major", major);
        regions.add(region);
    }

    /** A real beacon when radius is 0, else a virtual one: a circle around (lat, lng). */
    public void addBeacon(String id, int major, int minor, double lat, double lng, float radius, String... tags) {
        JsonObject beacon = new JsonObject();
        beacon.addProperty("id", id);
        beacon.addProperty("major", major);
        beacon.addProperty("minor", minor);
        beacon.add("tags", gson.toJsonTree(tags));
        beacon.addProperty("virtual", radius > 0);
        beacon.addProperty("lat", lat);
        beacon.addProperty("lng", lng);
        beacon.addProperty("radius", radius);
        beacons.add(beacon);
    }

    /** While down, every call is answered 503. */
    public void setDown(boolean down) {
        this.down = down;
    }

    public List<JsonObject> checkIns() {
        return checkIns;
    }

    public List<JsonObject> checkOuts() {
        return checkOuts;
    }

    /** Each request's method and path, in order. */
    public List<String> requests() {
        return requests;
    }

    public synchronized JsonObject metadata(String deviceId) {
        return metadata.get(deviceId);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        JsonElement body = ("POST".equals(method) || "PUT".equals(method))
                ? JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) : null;
        int status;
        JsonElement answer;
        requests.add(method + " " + path);
        synchronized (this) {
            Matcher around = AROUND.matcher(path);
            Matcher device = DEVICE.matcher(path);
            if (down) {
                status = 503;
                answer = error("down");
            } else if (!apiKey.equals(exchange.getRequestHeaders().getFirst(API_KEY_HEADER))) {
                status = 401;
                answer = error("unknown API key");
            } else if ("GET".equals(method) && path.equals("/api/monitoringregions")) {
                status = 200;
                answer = regions.deepCopy();
            } else if ("GET".equals(method) && around.matches()) {
                answer = around(Integer.parseInt(around.group(1)), Integer.parseInt(around.group(2)));
                status = answer == null ? 404 : 200;
                if (answer == null) answer = error("no such beacon");
            } else if (device.matches() && body != null && body.isJsonObject()) {
                status = 200;
                answer = new JsonObject();
                JsonObject received = body.getAsJsonObject();
                if ("PUT".equals(method) && device.group(2).equals("metadata")) {
                    JsonObject stored = metadata.computeIfAbsent(device.group(1), id -> new JsonObject());
                    for (Map.Entry<String, JsonElement> entry : received.getAsJsonObject("metadata").entrySet()) {
                        stored.add(entry.getKey(), entry.getValue());
                    }
                } else if ("POST".equals(method) && !device.group(2).equals("metadata")) {
                    received.addProperty("device", device.group(1));
                    (device.group(2).equals("check-in") ? checkIns : checkOuts).add(received);
                } else {
                    status = 405;
                    answer = error("method not allowed");
                }
            } else {
                status = 404;
                answer = error("not found");
            }
        }
        System.out.println("platform: " + method + " " + path + (body == null ? "" : " " + body) + " -> " + status);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The beacon with this major and minor and every other within AROUND_METERS of it, or null. */
    private JsonArray around(int major, int minor) {
        JsonObject asked = null;
        for (JsonObject beacon : beacons) {
            if (beacon.get("major").getAsInt() == major && beacon.get("minor").getAsInt() == minor) asked = beacon;
        }
        if (asked == null) return null;
        JsonArray answer = new JsonArray();
        for (JsonObject beacon : beacons) {
            if (beacon == asked || meters(asked, beacon) <= AROUND_METERS) answer.add(beacon.deepCopy());
        }
        return answer;
    }

    /** Great-circle distance (haversine). */
    private static double meters(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("lat").getAsDouble());
        double lat2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLng = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }
}
