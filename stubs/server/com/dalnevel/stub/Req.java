/* Part of the API stand-in (see ApiServer): one request, its JSON, form or multipart fields and its user. */
package com.dalnevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public class Req {
    public static final int PAGE_SIZE = 10;
    public final RecordedRequest raw;
    public final Map<String, String> path;
    public final Store store;
    /** JSON body, or the form / multipart text fields as strings. */
    public final JsonObject body = new JsonObject();
    /** Multipart file parts by field name. */
    public final Map<String, byte[]> files = new HashMap<>();

    Req(RecordedRequest raw, Map<String, String> path, Store store) throws UnsupportedEncodingException {
        this.raw = raw;
        this.path = path;
        this.store = store;
        byte[] data = raw.getBody().readByteArray();
        String type = String.valueOf(raw.getHeader("Content-Type"));
        String text = new String(data, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            parseMultipart(data, type.substring(type.indexOf("boundary=") + 9));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                body.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } else if (text.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        }
    }

    private void parseMultipart(byte[] data, String boundary) {
        String all = new String(data, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = attribute(headers, "name");
            if (name == null) continue;
            if (attribute(headers, "filename") != null) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                body.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) at = headers.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    /** A body field as text, or null when absent. */
    public String str(String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A body field that must be present and not blank, else 422 with the message. */
    public String required(String name) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(422, "The " + name.replace('_', ' ') + " field is required.");
        return v;
    }

    public int intOf(String name, int dflt) {
        String v = str(name);
        return v == null || v.isEmpty() ? dflt : (int) Double.parseDouble(v);
    }

    public int pathInt(String name) {
        return Integer.parseInt(path.get(name).trim());
    }

    public String query(String name) {
        HttpUrl url = raw.getRequestUrl();
        return url.queryParameter(name);
    }

    /**
     * The page asked for with ?page= (10 records a page) of a list, newest first, as the app's paged models read it:
     * current_page, data (each record through view), per_page, total, from, to, next_page_url, prev_page_url.
     */
    public JsonObject page(List<JsonObject> records, Function<JsonObject, JsonElement> view) {
        int page = Math.max(1, query("page") == null ? 1 : Integer.parseInt(query("page")));
        JsonArray data = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(records.size(), page * PAGE_SIZE); i++) data.add(view.apply(records.get(i)));
        String url = raw.getRequestUrl().newBuilder().removeAllQueryParameters("page").build() + "?page=";
        JsonObject out = new JsonObject();
        out.addProperty("current_page", page);
        out.add("data", data);
        out.addProperty("per_page", PAGE_SIZE);
        out.addProperty("total", records.size());
        out.addProperty("from", data.size() == 0 ? 0 : from + 1);
        out.addProperty("to", from + data.size());
        out.add("next_page_url", page * PAGE_SIZE < records.size() ? new JsonPrimitive(url + (page + 1)) : JsonNull.INSTANCE);
        out.add("prev_page_url", page > 1 ? new JsonPrimitive(url + (page - 1)) : JsonNull.INSTANCE);
        return out;
    }

    /** The signed-in user named by the bearer token, else 401. */
    public JsonObject user() {
        String auth = raw.getHeader("Authorization");
        JsonObject u = auth == null ? null : store.userForToken(auth.replaceFirst("^Bearer ", ""));
        if (u == null) throw new ApiError(401, "Unauthenticated.");
        return u;
    }

    /** Keeps an uploaded file and returns the URL the server serves it under, or null when none was sent. */
    public String keepFile(String field) {
        byte[] data = files.get(field);
        return data == null ? null : store.keepFile(data);
    }
}
