/*
 * Replacement for the app's content server, a Parse server and the host of its files, which can't
 * be had here: a small HTTP server on loopback. It answers the Parse REST queries that the Parse
 * SDK makes from the rows in <data>/<class>.json, serves the files under <data> at /files/, and
 * answers /generate_204 as the connectivity check host does, for requests that reach it as an
 * HTTP proxy. The app's setting parse_server_url points at it.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ContentServer {
    private final File dataDir;
    private final HttpServer server;

    public ContentServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/parse/classes/", this::answerQuery);
        server.createContext("/files/", this::serveFile);
        server.createContext("/generate_204", this::answerNoContent);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The SDK posts a query as JSON with _method GET: where, keys and limit, each as a string.
     */
    private void answerQuery(HttpExchange exchange) throws IOException {
        try {
            JSONObject query = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String className = exchange.getRequestURI().getPath().substring("/parse/classes/".length());
            File rowsFile = new File(dataDir, className + ".json");
            JSONArray rows = rowsFile.isFile() ? new JSONArray(new String(Files.readAllBytes(rowsFile.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
            JSONObject where = new JSONObject(query.optString("where", "{}"));
            List<String> keys = query.has("keys") ? Arrays.asList(query.getString("keys").split(",")) : null;
            int limit = query.optInt("limit", Integer.MAX_VALUE);
            JSONArray results = new JSONArray();
            for (int i = 0; i < rows.length() && results.length() < limit; i++) {
                JSONObject row = rows.getJSONObject(i);
                if (matches(row, where)) {
                    results.put(select(row, keys));
                }
            }
            send(exchange, 200, "application/json", new JSONObject().put("results", results).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 400, "application/json", new JSONObject().toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean matches(JSONObject row, JSONObject where) throws JSONException {
        for (Iterator<String> names = where.keys(); names.hasNext(); ) {
            String name = names.next();
            if (!String.valueOf(row.opt(name)).equals(String.valueOf(where.get(name)))) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject select(JSONObject row, List<String> keys) throws JSONException {
        if (keys == null) {
            return row;
        }
        JSONObject selected = new JSONObject().put("objectId", row.get("objectId"));
        for (String key : keys) {
            if (row.has(key)) {
                selected.put(key, row.get(key));
            }
        }
        return selected;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(dataDir, exchange.getRequestURI().getPath().substring("/files/".length())).getCanonicalFile();
        if (!file.isFile() || !file.getPath().startsWith(dataDir.getPath() + File.separator)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, file.getName().endsWith(".json") ? "application/json" : "image/png", Files.readAllBytes(file.toPath()));
    }

    /**
     * The check wants status 204 with a Content-Length of 0, which the JDK's server leaves out
     * for 204 unless it is set by hand.
     */
    private void answerNoContent(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Length", "0");
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
