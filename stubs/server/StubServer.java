// Stand-in for the servers the app calls, written for this project: one local HTTP server (the JDK's
// com.sun.net.httpserver) on a free port of 127.0.0.1. It answers the account server, the weather and
// city lookup, and the watch-face, fota and firmware checks from the JSON files in stubs/server-data/
// (one handler per family), and serves the files under stubs/server-data/files/ (firmware, AGPS, apk,
// watch faces and previews) by their URL path. Unknown paths get 404. Nothing is written back:
// registrations, codes and password resets stay in memory. README says how the app is pointed here.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One endpoint family: answers the calls it knows, null for the others. */
    interface Family {
        JsonElement answer(Call call) throws IOException;
    }

    /** One request: the path (double slashes merged, no trailing slash), query and form parameters, JSON body. */
    static class Call {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final String base;
        JsonObject body;

        Call(HttpExchange exchange, String base) throws IOException {
            this.base = base;
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            this.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            addForm(exchange.getRequestURI().getRawQuery());
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json")) {
                body = new JsonParser().parse(text).getAsJsonObject();
            } else {
                addForm(text);
            }
        }

        private void addForm(String raw) throws IOException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** A path of the data ("/fota/x.bin") as a URL of this server; other values stay. */
        String url(String path) {
            return path.startsWith("/") ? base + path : path;
        }
    }

    private final File filesDir;
    private final AccountHandler account;
    private final List<Family> families = new ArrayList<>();
    private HttpServer http;

    public StubServer(File dataDir) throws IOException {
        filesDir = new File(dataDir, "files");
        account = new AccountHandler(readJson(new File(dataDir, "users.json")));
        families.add(account);
        families.add(new WeatherHandler(readJson(new File(dataDir, "weather.json"))));
        families.add(new WatchHandler(readJson(new File(dataDir, "watch.json")), filesDir));
    }

    /** Starts the stand-in on stubs/server-data/ (the project root being the working directory). */
    public static StubServer start() throws IOException {
        return new StubServer(new File("stubs/server-data")).listen();
    }

    public StubServer listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        System.out.println("Server stand-in listening on " + baseUrl());
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** The last verification code "mailed" to this account (what a user would read in the mail), or null. */
    public String lastCode(String email) {
        return account.lastCode(email);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange, baseUrl());
            for (Family family : families) {
                JsonElement answer = family.answer(call);
                if (answer != null) {
                    send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            File file = new File(filesDir, call.path);
            if (file.isFile()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", ("no " + call.path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject readJson(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }
}
