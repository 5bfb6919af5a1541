// Stand-in for Google's Drive server, which can't be had here: serves on 127.0.0.1 the Drive v3
// requests that DriveServiceHelper makes (list, create, get the metadata, download the content,
// update with a resumable upload) and keeps in memory the files it is given. start() points the app's
// Drive client at it through the "drive.root.url" system property.
package drivestub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class DriveStubServer {
    /** One file kept by the server. */
    public static final class StoredFile {
        public final String id;
        public String name = "Untitled";
        public String mimeType = "application/octet-stream";
        public String content = "";

        StoredFile(String id) {
            this.id = id;
        }
    }

    private static final Gson GSON = new Gson();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, JsonObject> pendingUploads = new HashMap<>();
    private final HttpServer server;
    private final String rootUrl;
    private int nextId = 1;

    private DriveStubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        rootUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port and points the app's Drive client at it. */
    public static DriveStubServer start() throws IOException {
        DriveStubServer stub = new DriveStubServer();
        System.setProperty("drive.root.url", stub.rootUrl);
        return stub;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("drive.root.url");
    }

    /** The files kept, in the order they were created. */
    public synchronized List<StoredFile> files() {
        return new ArrayList<>(files.values());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = override != null ? override : exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        boolean gzip = "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        byte[] body = readAll(gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody());
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Any bearer token is accepted here, while Drive checks that the token is valid for the
        // file's owner.
        if (auth == null || !auth.startsWith("Bearer ")) {
            send(exchange, 401, error(401, "Login Required"));
            return;
        }
        boolean upload = path.startsWith("/upload/");
        // The Drive client asks for content under /download/, the same as the file's own address.
        String rest = upload ? path.substring("/upload".length()) : path.replaceFirst("^/download/", "/");
        if (!rest.startsWith("/drive/v3/files")) {
            send(exchange, 404, error(404, "Not found: " + path));
            return;
        }
        String id = rest.length() > "/drive/v3/files/".length() ? rest.substring("/drive/v3/files/".length()) : null;
        if (id == null && !upload && method.equals("GET")) {
            JsonObject list = new JsonObject();
            list.addProperty("kind", "drive#fileList");
            // Every kept file is listed at once: the q, pageSize and fields parameters are ignored
            // and no nextPageToken is returned, unlike Drive, which filters and pages the list.
            list.add("files", GSON.toJsonTree(new ArrayList<>(files.values()).stream().map(this::metadata).toArray()));
            send(exchange, 200, list);
        } else if (id == null && !upload && method.equals("POST")) {
            StoredFile file = new StoredFile(String.valueOf(nextId++));
            files.put(file.id, file);
            applyMetadata(file, json(body));
            send(exchange, 200, metadata(file));
        } else if (id == null) {
            // Drive accepts a new file's content in the same create request, through a multipart,
            // media or resumable upload; this stub rejects that, so a file must be created first
            // and then updated.
            send(exchange, 400, error(400, "Uploads of new files are not served"));
        } else if (!files.containsKey(id)) {
            send(exchange, 404, error(404, "File not found: " + id));
        } else if (!upload && method.equals("GET")) {
            StoredFile file = files.get(id);
            if ("media".equals(query.get("alt"))) {
                exchange.getResponseHeaders().set("Content-Type", file.mimeType);
                send(exchange, 200, file.content.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, metadata(files.get(id)));
            }
        } else if (!upload && method.equals("PATCH")) {
            applyMetadata(files.get(id), json(body));
            send(exchange, 200, metadata(files.get(id)));
        } else if (upload && "resumable".equals(query.get("uploadType")) && query.get("upload_id") == null) {
            String uploadId = "u" + nextId++;
            pendingUploads.put(uploadId, json(body));
            exchange.getResponseHeaders().set("Location",
                    rootUrl + "upload/drive/v3/files/" + id + "?uploadType=resumable&upload_id=" + uploadId);
            send(exchange, 200, new byte[0]);
        } else if (upload && pendingUploads.containsKey(query.get("upload_id")) && method.equals("PUT")) {
            StoredFile file = files.get(id);
            applyMetadata(file, pendingUploads.remove(query.get("upload_id")));
            // The content is kept as UTF-8 text, where Drive keeps raw bytes, so binary uploads
            // may not come back unchanged.
            file.content = new String(body, StandardCharsets.UTF_8);
            send(exchange, 200, metadata(file));
        } else {
            send(exchange, 400, error(400, "Not served: " + method + " " + exchange.getRequestURI()));
        }
    }

    private static void applyMetadata(StoredFile file, JsonObject metadata) {
        if (metadata.has("name")) {
            file.name = metadata.get("name").getAsString();
        }
        if (metadata.has("mimeType")) {
            file.mimeType = metadata.get("mimeType").getAsString();
        }
    }

    /**
     * Only kind, id, name and mimeType are returned, whatever the fields parameter asks for,
     * unlike Drive, which returns the fields requested.
     */
    private JsonObject metadata(StoredFile file) {
        JsonObject json = new JsonObject();
        json.addProperty("kind", "drive#file");
        json.addProperty("id", file.id);
        json.addProperty("name", file.name);
        json.addProperty("mimeType", file.mimeType);
        return json;
    }

    private static JsonObject error(int code, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", code);
        inner.addProperty("message", message);
        JsonObject json = new JsonObject();
        json.add("error", inner);
        return json;
    }

    private static JsonObject json(byte[] body) {
        return body.length == 0 ? new JsonObject() : GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
    }

    private static void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, status, GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
