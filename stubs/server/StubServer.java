// Stand-in for the app's backend server. The data file holds the plain replies under their paths.
// A token names a device, whose id names its user; it is checked where a user is needed.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;

public class StubServer {

    private final JsonObject data;
    private final HttpServer http;
    private final Map<String, String> deviceOfToken = new HashMap<>();
    public final List<JsonArray> adReports = new Vector<>();

    public StubServer(String dataFile, int port) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        byte[] reply = answer(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("token"), request)
                .toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private JsonObject answer(String path, String token, JsonObject request) {
        String device = deviceOfToken.get(token);
        switch (path) {
            case "/system/info":
            case "/agreement":
                return reply(200, data.get(path));
            case "/ad/grouping":
                return reply(200, data.getAsJsonObject(path).get(request.get("adCode").getAsString()));
            case "/user/token":
                device = request.get("deviceId").getAsString();
                if (isBlocked(device)) {
                    return reply(5005, null);
                }
                String newToken = UUID.randomUUID().toString();
                deviceOfToken.put(newToken, device);
                return reply(200, new JsonPrimitive(newToken));
        }
        if (device == null) {
            return reply(5004, null);
        }
        if (isBlocked(device)) {
            return reply(5005, null);
        }
        switch (path) {
            case "/user/info":
                return reply(200, new Gson().toJsonTree(Map.of("id", device)));
            case "/ad/info":
                adReports.add(request.getAsJsonArray("fields"));
                System.out.println("server: ad report " + request);
        }
        return reply(200, data.get(path));
    }

    private boolean isBlocked(String device) {
        return data.getAsJsonArray("blocked").contains(new JsonPrimitive(device));
    }

    private static JsonObject reply(int code, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", "code " + code);
        reply.add("data", data);
        return reply;
    }
}
