// Part of the server stand-in (see StubServer), written for this project: the watch-face list and the
// fota query (POST /watchapi/v1/watch/face/query and .../fota/query, a JSON body describing the band)
// and the older firmware check (app/getAppInfo.do?product=&customerId=&deviceVersion=...), answered
// from watch.json for the band asked about. File paths of the data come back as URLs of this server;
// a firmware file's MD5 is worked out from the file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class WatchHandler implements StubServer.Family {
    /** The fields of the band that an entry may name; an entry answers a band that has the same values. */
    private static final String[] BAND_FIELDS = {"platform", "custom", "model", "modelVersion", "resolution", "watchType"};

    private final JsonObject data;
    private final File filesDir;

    WatchHandler(JsonObject data, File filesDir) {
        this.data = data;
        this.filesDir = filesDir;
    }

    @Override
    public JsonElement answer(StubServer.Call call) throws IOException {
        switch (call.path) {
            case "/watchapi/v1/watch/face/query":
                return page(forBand(data.getAsJsonArray("faces"), call));
            case "/watchapi/v1/watch/fota/query":
                return page(forBand(data.getAsJsonArray("fota"), call));
            case "/SampleApi/app/getAppInfo.do":
            case "/TalsaRoService/app/getAppInfo.do":
                return appInfo(call);
            default:
                return null;
        }
    }

    private JsonArray forBand(JsonArray entries, StubServer.Call call) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            boolean same = true;
            for (String field : BAND_FIELDS) {
                same &= !entry.has(field) || (call.body != null && call.body.has(field)
                        && entry.get(field).getAsString().equals(call.body.get(field).getAsString()));
            }
            if (same) found.add(withUrls(entry, call));
        }
        return found;
    }

    /** getAppInfo.do: the entry for the product and customer, updateFlag 1 when its version is above the band's. */
    private JsonObject appInfo(StubServer.Call call) throws IOException {
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("appInfo")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("product").getAsString().equals(call.param("product"))
                    && entry.get("customerId").getAsString().equals(call.param("customerId"))) {
                JsonObject item = withUrls(entry, call);
                item.addProperty("updateFlag", newer(entry.get("version").getAsString(), call.param("deviceVersion")) ? 1 : 0);
                items.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return reply;
    }

    private JsonObject withUrls(JsonObject entry, StubServer.Call call) throws IOException {
        JsonObject copy = entry.deepCopy();
        for (String key : entry.keySet()) {
            if (key.toLowerCase().endsWith("url")) copy.addProperty(key, call.url(entry.get(key).getAsString()));
        }
        if (entry.has("updateBinUrl")) {
            copy.addProperty("updateBinMd5", md5(new File(filesDir, entry.get("updateBinUrl").getAsString())));
        }
        return copy;
    }

    /** Compares the numbers in two versions ("A1.06" against "A1.05"). */
    private static boolean newer(String version, String than) {
        String[] a = version.replaceAll("[^\\d.]", "").split("\\.");
        String[] b = than.replaceAll("[^\\d.]", "").split("\\.");
        for (int i = 0; i < a.length; i++) {
            int mine = a[i].isEmpty() ? 0 : Integer.parseInt(a[i]);
            int theirs = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (mine != theirs) return mine > theirs;
        }
        return false;
    }

    private static String md5(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static JsonObject page(JsonArray entries) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("msg", "ok");
        reply.addProperty("nowPage", 1);
        reply.addProperty("totalPage", 1);
        reply.add("data", entries);
        return reply;
    }
}
