/*
 * Stand-in for the app's REST server, which is not available here: a small working in-memory server
 * for the endpoints APIInterface declares, on okhttp3 MockWebServer, bound to 127.0.0.1 at a free port.
 * Each *Routes class registers the endpoints of one part of the app; the state lives in Store.
 */
package com.dalnevel.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ApiServer extends Dispatcher {

    /** Answers one request: a JsonElement (sent with 200) or a ready MockResponse. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    public static final String API_PREFIX = "/api/";
    public static final String FILES_PREFIX = "/files/";

    public final Store store = new Store();
    private final MockWebServer server = new MockWebServer();
    private final List<Route> routes = new ArrayList<>();

    public ApiServer() {
        server.setDispatcher(this);
        AuthRoutes.register(this);
        HomeRoutes.register(this);
        ProfileRoutes.register(this);
        SectionRoutes.register(this);
        PostRoutes.register(this);
        EventRoutes.register(this);
        AgendaFeedRoutes.register(this);
        FeedbackRoutes.register(this);
    }

    /** Starts on 127.0.0.1 at a free port and returns the API base URL (ends with "/"). */
    public String start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        store.filesUrl = "http://127.0.0.1:" + server.getPort() + FILES_PREFIX;
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + API_PREFIX;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        try {
            if (path.startsWith(FILES_PREFIX)) {
                byte[] data = store.files.get(path.substring(FILES_PREFIX.length()));
                if (data == null) return error(404, "Not found");
                return new MockResponse().setBody(new okio.Buffer().write(data));
            }
            if (!path.startsWith(API_PREFIX)) return error(404, "Not found");
            String[] parts = path.substring(API_PREFIX.length()).split("/");
            for (Route route : routes) {
                Map<String, String> params = match(route, request.getMethod(), parts);
                if (params == null) continue;
                Object result = route.handler.handle(new Req(request, params, store));
                if (result instanceof MockResponse) return (MockResponse) result;
                return json(200, result == null ? new JsonObject() : (JsonElement) result);
            }
            return error(404, "No such endpoint: " + request.getMethod() + " " + path);
        } catch (ApiError e) {
            return error(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return error(500, String.valueOf(e));
        }
    }

    private static Map<String, String> match(Route route, String method, String[] parts) {
        if (!route.method.equals(method) || route.parts.length != parts.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            String p = route.parts[i];
            if (p.startsWith("{")) params.put(p.substring(1, p.length() - 1), parts[i]);
            else if (!p.equals(parts[i])) return null;
        }
        return params;
    }

    public static MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    public static MockResponse error(int status, String message) {
        return json(status, message(message));
    }

    /** A reply {"message"}: how the app reads the server's word, refusals included. */
    public static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    /** A reply {"status", "message"}: status 0 for done, else refused. */
    public static JsonObject status(int status, String text) {
        JsonObject o = message(text);
        o.addProperty("status", status);
        return o;
    }
}
