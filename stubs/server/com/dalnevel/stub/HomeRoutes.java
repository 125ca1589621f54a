/* Part of the API stand-in (see ApiServer): home: subscribed suites, subscription by code, support, search, notifications, announcements. */
package com.dalnevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
        // Subscriptions waiting for their OTP: user id to {suite code, OTP}.
        Map<Integer, String[]> pending = new HashMap<>();
        // User id to the server time of the user's last `notification` call (the badge counts what came after).
        Map<Integer, String> lastFetch = new HashMap<>();
        // Support messages as they came in.
        List<JsonObject> support = new ArrayList<>();

        server.route("POST", "subscribed-oems", req -> {
            int userId = req.user().get("id").getAsInt();
            JsonArray oems = new JsonArray();
            JsonArray announcements = new JsonArray();
            synchronized (store) {
                for (int oemId : store.subscriptions.getOrDefault(userId, new ArrayList<>())) {
                    JsonObject oem = store.oemById(oemId).deepCopy();
                    oem.addProperty("isSubscribed", true);
                    oem.addProperty("is_owner_access", oem.get("owner_id").getAsInt() == userId ? 1 : 0);
                    oem.addProperty("is_admin_access", 0);
                    for (JsonElement admin : oem.getAsJsonArray("admin_ids")) {
                        if (admin.getAsInt() == userId) oem.addProperty("is_admin_access", 1);
                    }
                    oems.add(oem);
                }
                // An event's announcement (set by the events part: {"decripition", optional "expires_at"}).
                for (JsonObject event : store.events) {
                    JsonObject a = event.has("announcement") && event.get("announcement").isJsonObject()
                            ? event.getAsJsonObject("announcement") : null;
                    if (a == null || !visible(store, event, userId) || "1".equals(text(a, "announcement_type"))
                            && event.get("user_id").getAsInt() != userId && !attendeeOrCrew(event, userId)
                            || a.has("expires_at") && a.get("expires_at").getAsString().compareTo(Store.now()) < 0) continue;
                    JsonObject ref = new JsonObject();
                    ref.add("id", event.get("id"));
                    ref.add("title", event.get("title"));
                    JsonObject out = new JsonObject();
                    out.add("oem_id", event.get("oem_id"));
                    out.add("decripition", a.get("decripition"));
                    out.add("event", ref);
                    announcements.add(out);
                }
            }
            int badge = 0;
            for (JsonObject n : notifications(store, userId)) {
                if (n.get("created_at").getAsString().compareTo(lastFetch.getOrDefault(userId, "")) > 0) badge++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("badge", badge);
            out.add("subscribed_oems", oems);
            out.add("event_announcements", announcements);
            return out;
        });

        server.route("POST", "subscribe-oemcode", req -> {
            JsonObject user = req.user();
            int userId = user.get("id").getAsInt();
            String code = req.required("oem_code").trim();
            JsonObject oem = oemByCode(store, code);
            if (oem == null) return ApiServer.status(1, "Invalid OEM code.");
            if (store.isSubscribed(userId, oem.get("id").getAsInt())) return ApiServer.status(1, "You are already subscribed to this suite.");
            String to = user.has("phone") && !user.get("phone").getAsString().isEmpty() ? user.get("phone").getAsString()
                    : user.get("email").getAsString();
            synchronized (pending) {
                pending.put(userId, new String[] {oem.get("oem_code").getAsString(), store.sendOtp(to, "Subscription to " + oem.get("name").getAsString())});
            }
            return ApiServer.status(0, "OTP sent.");
        });

        server.route("POST", "subscribe-oemcode-verify", req -> {
            int userId = req.user().get("id").getAsInt();
            String code = req.required("oem_code").trim();
            String otp = req.required("otp_code").trim();
            synchronized (pending) {
                String[] p = pending.get(userId);
                if (p == null || !p[0].equalsIgnoreCase(code) || !p[1].equals(otp)) return ApiServer.status(1, "Invalid OTP.");
                pending.remove(userId);
            }
            JsonObject oem = oemByCode(store, code);
            store.subscribe(userId, oem.get("id").getAsInt());
            JsonObject out = ApiServer.status(0, "Subscribed to " + oem.get("name").getAsString() + ".");
            out.add("Oem", oem.deepCopy());
            return out;
        });

        server.route("POST", "support", req -> {
            JsonObject m = new JsonObject();
            m.addProperty("id", store.nextId());
            m.add("user_id", req.user().get("id"));
            m.addProperty("subject", req.required("subject"));
            m.addProperty("description", req.required("description"));
            m.addProperty("created_at", Store.now());
            synchronized (support) {
                support.add(m);
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", "Your message is sent to the admin.");
            return out;
        });

        server.route("POST", "search", req -> {
            int userId = req.user().get("id").getAsInt();
            String keyword = req.required("keyword").trim().toLowerCase();
            int oemId = req.intOf("oem_id", 0);
            JsonObject out = new JsonObject();
            out.add("Event", matches(store, store.events, userId, oemId, keyword));
            out.add("post", matches(store, store.posts, userId, oemId, keyword));
            return out;
        });

        server.route("POST", "notification", req -> {
            int userId = req.user().get("id").getAsInt();
            String since = req.required("last_sync_time");
            JsonArray out = new JsonArray();
            for (JsonObject n : notifications(store, userId)) {
                if (n.get("created_at").getAsString().compareTo(since) > 0) out.add(n);
            }
            lastFetch.put(userId, Store.now());
            JsonObject reply = new JsonObject();
            reply.add("notification", out);
            return reply;
        });
    }


    private static JsonObject oemByCode(Store store, String code) {
        synchronized (store) {
            for (JsonObject o : store.oems) {
                if (o.get("oem_code").getAsString().equalsIgnoreCase(code) && o.get("active").getAsInt() == 1) return o;
            }
        }
        return null;
    }

    /** Posts or events of the user's suites (one suite when oemId is not 0) with the keyword in title or description. */
    /** A post or event the user may see: in one of the user's suites, and public, theirs or shared with them. */
    private static boolean visible(Store store, JsonObject r, int userId) {
        if (!store.isSubscribed(userId, r.get("oem_id").getAsInt())) return false;
        if (!r.has("is_public_post") && !r.has("is_public_event")) return true;
        return r.has("is_public_post") ? PostRoutes.canSee(r, store.userById(userId)) : EventRoutes.canSee(r, userId);
    }

    private static boolean attendeeOrCrew(JsonObject event, int userId) {
        JsonPrimitive me = new JsonPrimitive(userId);
        return event.has("attendee_ids") && event.getAsJsonArray("attendee_ids").contains(me)
                || event.has("crew_ids") && event.getAsJsonArray("crew_ids").contains(me);
    }

    private static JsonArray matches(Store store, List<JsonObject> records, int userId, int oemId, String keyword) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonObject r : records) {
                int recordOem = r.get("oem_id").getAsInt();
                String text = (text(r, "title") + "\n" + text(r, "description")).toLowerCase();
                if (!visible(store, r, userId) || oemId != 0 && oemId != recordOem || !text.contains(keyword)) continue;
                JsonObject o = new JsonObject();
                for (String key : new String[] {"id", "title", "description", "oem_id"}) o.add(key, r.get(key));
                JsonObject oem = store.oemById(recordOem);
                JsonObject ref = new JsonObject();
                ref.add("id", oem.get("id"));
                ref.add("name", oem.get("name"));
                ref.add("logo", oem.get("logo"));
                o.add("oem", ref);
                out.add(o);
            }
        }
        return out;
    }

    /**
     * What the user is told about, oldest first: new posts and events of the user's suites by others, and
     * others' comments on the user's own posts and events. Each takes the id of the record it tells of.
     */
    static List<JsonObject> notifications(Store store, int userId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject p : store.posts) {
                if (visible(store, p, userId) && p.get("user_id").getAsInt() != userId) {
                    out.add(notification(store, "new_post", p, p, null));
                }
            }
            for (JsonObject e : store.events) {
                if (visible(store, e, userId) && e.get("user_id").getAsInt() != userId) {
                    out.add(notification(store, "new_event", e, e, null));
                }
            }
            for (JsonObject c : store.comments) {
                String type = c.get("type").getAsString();
                JsonObject target = type.equals("post") ? Store.byId(store.posts, c.get("target_id").getAsInt())
                        : type.equals("event") ? Store.byId(store.events, c.get("target_id").getAsInt()) : null;
                if (target != null && target.get("user_id").getAsInt() == userId && c.get("user_id").getAsInt() != userId) {
                    out.add(notification(store, "new_comment", c, target, type));
                }
            }
        }
        out.sort(Comparator.comparing(n -> n.get("created_at").getAsString()));
        return out;
    }

    /** One notification about {@code source} (a post, an event or a comment on {@code target}). */
    private static JsonObject notification(Store store, String type, JsonObject source, JsonObject target, String commentOn) {
        String on = commentOn != null ? commentOn : type.substring(4);
        JsonObject n = new JsonObject();
        n.add("id", source.get("id"));
        n.addProperty("type", type);
        n.add(on + "_id", target.get("id"));
        n.add("oem_id", target.get("oem_id"));
        n.add("creator_user_id", source.get("user_id"));
        JsonObject title = new JsonObject();
        title.add("title", target.get("title"));
        n.add(on, title);
        if (commentOn != null) {
            JsonObject comment = new JsonObject();
            comment.add("title", source.get("text"));
            n.add(on + "comment", comment);
        }
        n.addProperty("message", type.replace('_', ' ') + ": " + text(target, "title"));
        n.addProperty("created_at", text(source, "created_at"));
        n.addProperty("date", text(source, "created_at"));
        n.add("creater_mini_profile", store.userRef(source.get("user_id").getAsInt()));
        JsonObject oem = store.oemById(target.get("oem_id").getAsInt());
        JsonObject ref = new JsonObject();
        ref.add("name", oem.get("name"));
        ref.add("full_logo_path", oem.get("logo"));
        ref.add("full_path_cover_image", oem.get("cover_image"));
        n.add("oem", ref);
        return n;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
