package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend server, which cannot be had here. It listens on loopback only and
 * serves the calls of services.InternetClient:
 * <ul>
 * <li>GET /api/species/ — the species of data/species.json;</li>
 * <li>POST /api/entries/ — stores an entry and answers with it and its new id;</li>
 * <li>POST /api/photos/ — stores one photo (multipart: id_data, uuid, file) of a stored entry and
 * answers with PhotoUploadResponseDTO's fields.</li>
 * </ul>
 * Every call needs "Authorization: Token &lt;token&gt;" with a known token (else 401); an unknown
 * entry is 404, a malformed body 400. A repeated request uuid gets the first answer again.
 * Run alone: {@code java stubserver.StubServer PORT STUBS_DIR} (tokens from data/tokens.txt).
 */
public class StubServer {
    /** A photo as received. */
    public static class Photo {
        public final long id;
        public final long entryId;
        public final String uuid;
        public final byte[] content;

        Photo(long id, long entryId, String uuid, byte[] content) {
            this.id = id;
            this.entryId = entryId;
            this.uuid = uuid;
            this.content = content;
        }
    }

    private static final String[] REQUIRED_ENTRY_FIELDS =
            {"uuid", "species", "latitude", "longitude", "date_of_observation", "desc_place", "author"};

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<String> tokens;
    private final JsonArray species;
    private final Set<Long> speciesIds = new HashSet<>();
    private final Map<Long, JsonObject> entries = new LinkedHashMap<>();
    private final Map<String, JsonObject> entriesByUuid = new HashMap<>();
    private final Map<Long, Photo> photos = new LinkedHashMap<>();
    private final Map<String, JsonObject> photoAnswersByUuid = new HashMap<>();

    public StubServer(int port, List<String> tokens, Path speciesFile) throws IOException {
        this.tokens = tokens;
        this.species = JsonParser.parseString(Files.readString(speciesFile)).getAsJsonArray();
        for (JsonElement specie : species) {
            speciesIds.add(specie.getAsJsonObject().get("id").getAsLong());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/species/", exchange -> handle(exchange, "GET", this::species));
        server.createContext("/api/entries/", exchange -> handle(exchange, "POST", this::postEntry));
        server.createContext("/api/photos/", exchange -> handle(exchange, "POST", this::postPhoto));
    }

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs");
        StubServer stub = new StubServer(Integer.parseInt(args[0]),
                Files.readAllLines(dir.resolve("data/tokens.txt")), dir.resolve("data/species.json"));
        stub.start();
        System.out.println("Stand-in server on http://127.0.0.1:" + args[0] + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The stored entries, in the order they came. */
    public synchronized List<JsonObject> entries() {
        return new ArrayList<>(entries.values());
    }

    /** The stored photos, in the order they came. */
    public synchronized List<Photo> photos() {
        return new ArrayList<>(photos.values());
    }

    private interface Handler {
        /** Returns the answer's code and JSON body. */
        Object[] answer(HttpExchange exchange, int user) throws IOException;
    }

    private synchronized void handle(HttpExchange exchange, String method, Handler handler) throws IOException {
        Object[] answer;
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        int user = auth != null && auth.startsWith("Token ") ? tokens.indexOf(auth.substring(6).trim()) + 1 : 0;
        if (!exchange.getRequestMethod().equals(method)) {
            answer = error(405, "method not allowed");
        } else if (user == 0) {
            answer = error(401, "Недействительный токен");
        } else {
            try {
                answer = handler.answer(exchange, user);
            } catch (RuntimeException e) {
                answer = error(400, "malformed request: " + e.getMessage());
            }
        }
        byte[] body = gson.toJson(answer[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders((Integer) answer[0], body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Object[] error(int code, String detail) {
        JsonObject body = new JsonObject();
        body.addProperty("detail", detail);
        return new Object[]{code, body};
    }

    private Object[] species(HttpExchange exchange, int user) {
        return new Object[]{200, species};
    }

    private Object[] postEntry(HttpExchange exchange, int user) throws IOException {
        JsonObject entry = JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String field : REQUIRED_ENTRY_FIELDS) {
            if (!entry.has(field) || entry.get(field).isJsonNull()) {
                return error(400, field + ": обязательное поле");
            }
        }
        if (!speciesIds.contains(entry.get("species").getAsLong())) {
            return error(400, "species: неизвестный вид " + entry.get("species").getAsLong());
        }
        JsonObject known = entriesByUuid.get(entry.get("uuid").getAsString());
        if (known != null) {
            return new Object[]{200, known};
        }
        long id = entries.size() + 1;
        entry.addProperty("id", id);
        entry.addProperty("user", user);
        entries.put(id, entry);
        entriesByUuid.put(entry.get("uuid").getAsString(), entry);
        return new Object[]{201, entry};
    }

    private Object[] postPhoto(HttpExchange exchange, int user) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = Multipart.parse(contentType, exchange.getRequestBody().readAllBytes());
        if (!parts.containsKey("id_data") || !parts.containsKey("uuid") || !parts.containsKey("file")) {
            return error(400, "id_data, uuid and file are required");
        }
        long entryId = Long.parseLong(new String(parts.get("id_data"), StandardCharsets.UTF_8).trim());
        String uuid = new String(parts.get("uuid"), StandardCharsets.UTF_8).trim();
        if (!entries.containsKey(entryId)) {
            return error(404, "запись " + entryId + " не найдена");
        }
        JsonObject known = photoAnswersByUuid.get(uuid);
        if (known != null) {
            return new Object[]{200, known};
        }
        long id = photos.size() + 1;
        photos.put(id, new Photo(id, entryId, uuid, parts.get("file")));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("id_data", entryId);
        answer.addProperty("file", "/media/photos/" + entryId + "/" + id + ".jpg");
        answer.addProperty("uuid", uuid);
        answer.addProperty("status", 1);
        answer.addProperty("user", user);
        answer.add("photo_license_id", null);
        photoAnswersByUuid.put(uuid, answer);
        return new Object[]{201, answer};
    }
}
