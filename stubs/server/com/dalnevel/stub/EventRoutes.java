/* Part of the API stand-in (see ApiServer): events: list, create and edit, details, registration, attendees, announcements. */
package com.dalnevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * An event in Store.events: id, oem_id, user_id (organiser), title, description, web_link, picture, start_date,
 * end_date ("yyyy-MM-dd HH:mm:ss" as the app sends them), created_at, is_public_event ("1" public, "0" only
 * for shared_user_ids), max_attendees (0 for no cap), category_id, shared_user_ids, crew_ids, attendee_ids,
 * event_permission (the crew's and attendees' rights) and announcement (the latest: decripition, announcement_type "0" all users or "1" attendees, expires_at).
 * A missing list reads as empty and a missing is_public_event as public. Its agenda items are AgendaFeedRoutes'.
 */
public class EventRoutes {
    /** The request's permission boxes and the event_permission keys they set. */
    private static final String[][] PERMISSIONS = {{"eventfeed", "crew_event_feed"}, {"addagenda", "crew_add_agenda"},
            {"makeanannouncement", "crew_make_announcement"}, {"attendess_eventfeed", "attendees_event_feed"},
            {"attendess_addagenda", "attendees_add_agenda"}, {"attendess_makeanannouncement", "attendees_make_announcement"}};

    static void register(ApiServer server) {
        Store store = server.store;
        // Registration OTPs sent and not yet used: "user id:event id" to the OTP.
        Map<String, String> pendingOtps = new HashMap<>();

        server.route("POST", "events-filter", req -> {
            JsonObject user = req.user();
            int oemId = store.member(req.intOf("oem_id", 0), user).get("id").getAsInt();
            synchronized (store) {
                List<JsonObject> visible = new ArrayList<>();
                for (int i = store.events.size() - 1; i >= 0; i--) {
                    JsonObject e = store.events.get(i);
                    if (e.get("oem_id").getAsInt() == oemId && canSee(e, id(user))) visible.add(e);
                }
                JsonObject out = new JsonObject();
                out.add("events", req.page(visible, e -> view(store, e, id(user), false)));
                return out;
            }
        });
        server.route("POST", "events-upload", req -> {
            JsonObject user = req.user();
            JsonObject oem = store.member(req.intOf("oem_id", 0), user);
            if (!Store.isAdmin(oem, user)) throw new ApiError(403, "Only the suite's owner and admins can add events.");
            JsonObject e = new JsonObject();
            e.add("oem_id", oem.get("id"));
            e.add("user_id", user.get("id"));
            e.add("picture", JsonNull.INSTANCE);
            e.add("attendee_ids", new JsonArray());
            JsonObject problem = fill(store, req, e);
            if (problem != null) return problem;
            synchronized (store) {
                e.addProperty("id", store.nextId());
                e.addProperty("created_at", Store.now());
                store.events.add(e);
            }
            return ApiServer.status(0, "Event created successfully.");
        });
        server.route("POST", "events-update/{id}", req -> {
            JsonObject user = req.user();
            synchronized (store) {
                JsonObject e = Store.byId(store.events, req.pathInt("id"));
                if (e == null) throw new ApiError(404, "Event not found.");
                if (e.get("user_id").getAsInt() != id(user)) throw new ApiError(403, "Only the organiser can change this event.");
                JsonObject changed = e.deepCopy();
                JsonObject problem = fill(store, req, changed);
                if (problem != null) return problem;
                if ("1".equals(req.str("delete_picture"))) changed.add("picture", JsonNull.INSTANCE);
                for (Map.Entry<String, JsonElement> field : changed.entrySet()) e.add(field.getKey(), field.getValue());
                return ApiServer.status(0, "Event updated successfully.");
            }
        });
        server.route("POST", "event-details/{id}", req -> {
            JsonObject user = req.user();
            synchronized (store) {
                JsonObject out = new JsonObject();
                out.add("EventDetails", view(store, visibleEvent(store, req.pathInt("id"), user), id(user), true));
                return out;
            }
        });
        server.route("POST", "event-delete", req -> {
            JsonObject user = req.user();
            synchronized (store) {
                JsonObject e = visibleEvent(store, req.intOf("event_id", 0), user);
                if (e.get("user_id").getAsInt() != id(user) && store.oemById(e.get("oem_id").getAsInt()).get("owner_id").getAsInt() != id(user)) {
                    throw new ApiError(403, "Only the organiser can delete this event.");
                }
                store.events.remove(e);
                return ApiServer.status(0, "Event deleted.");
            }
        });
        server.route("POST", "event-register/request-otp", req -> {
            JsonObject user = req.user();
            synchronized (store) {
                JsonObject e = visibleEvent(store, req.intOf("event_id", 0), user);
                String problem = registrationProblem(e, id(user));
                if (problem != null) throw new ApiError(422, problem);
                String to = user.has("phone") && !user.get("phone").getAsString().isEmpty() ? user.get("phone").getAsString()
                        : user.get("email").getAsString();
                pendingOtps.put(id(user) + ":" + id(e), store.sendOtp(to, "Registration for " + e.get("title").getAsString()));
                return ApiServer.status(0, "An OTP has been sent.");
            }
        });
        server.route("POST", "event-register", req -> {
            JsonObject user = req.user();
            synchronized (store) {
                JsonObject e = visibleEvent(store, req.intOf("event_id", 0), user);
                String otp = pendingOtps.get(id(user) + ":" + id(e));
                if (otp == null || !otp.equals(req.required("otp_code").trim())) return ApiServer.status(1, "Invalid OTP.");
                String problem = registrationProblem(e, id(user));
                if (problem != null) return ApiServer.status(1, problem);
                pendingOtps.remove(id(user) + ":" + id(e));
                list(e, "attendee_ids").add(id(user));
                return ApiServer.status(0, "You are registered for the event.");
            }
        });
        server.route("POST", "event-unregister/{id}", req -> {
            JsonObject user = req.user();
            synchronized (store) {
                JsonObject e = visibleEvent(store, req.pathInt("id"), user);
                if (!list(e, "attendee_ids").remove(new JsonPrimitive(id(user)))) {
                    throw new ApiError(422, "You are not registered for this event.");
                }
                return ApiServer.status(0, "You left the event.");
            }
        });
        server.route("POST", "eventattendees-list/{id}", req -> {
            JsonObject user = req.user();
            synchronized (store) {
                JsonArray attendees = new JsonArray();
                for (JsonElement a : list(visibleEvent(store, req.pathInt("id"), user), "attendee_ids")) {
                    JsonObject ref = store.userRef(a.getAsInt());
                    JsonObject row = new JsonObject();
                    for (String key : new String[] {"first_name", "last_name", "public_id"}) row.add(key, ref.get(key));
                    row.add("user_picture", ref.get("picture"));
                    attendees.add(row);
                }
                JsonObject out = new JsonObject();
                out.add("Attendeeslist", attendees);
                return out;
            }
        });
        server.route("POST", "event-make-announcement/{event_id}", req -> {
            JsonObject user = req.user();
            synchronized (store) {
                JsonObject e = visibleEvent(store, req.pathInt("event_id"), user);
                if (right(e, id(user), "make_announcement") == 0) throw new ApiError(403, "You can't make announcements for this event.");
                String text = req.str("decripition");
                if (text == null || text.trim().isEmpty()) throw new ApiError(422, "The message field is required.");
                String type = req.str("announcement_type");
                if (!"0".equals(type) && !"1".equals(type)) throw new ApiError(422, "Choose who the announcement is for.");
                int hours = req.intOf("hours", 0);
                int minutes = req.intOf("minutes", 0);
                if (hours < 0 || hours > 12 || minutes < 0 || minutes > 59 || hours * 60 + minutes == 0) {
                    throw new ApiError(422, "The duration must be between 5 minutes and 12 hours 55 minutes.");
                }
                JsonObject a = new JsonObject();
                a.addProperty("id", store.nextId());
                a.add("user_id", user.get("id"));
                a.addProperty("decripition", text);
                a.addProperty("announcement_type", type);
                a.addProperty("created_at", Store.now());
                a.addProperty("expires_at", utc(new Date(System.currentTimeMillis() + (hours * 60L + minutes) * 60000L)));
                e.add("announcement", a);
                return ApiServer.status(0, "Announcement published.");
            }
        });
    }

    /** A new event of a suite by a user, as events-upload keeps it (public, no cap, no crew). */
    public static JsonObject addEvent(Store store, int oemId, int userId, String title, String startDate, String endDate) {
        JsonObject e = new JsonObject();
        e.addProperty("oem_id", oemId);
        e.addProperty("user_id", userId);
        e.addProperty("title", title);
        e.addProperty("description", "About " + title);
        e.add("web_link", JsonNull.INSTANCE);
        e.add("picture", JsonNull.INSTANCE);
        e.addProperty("start_date", startDate);
        e.addProperty("end_date", endDate);
        e.addProperty("is_public_event", "1");
        e.addProperty("max_attendees", 0);
        e.add("category_id", JsonNull.INSTANCE);
        for (String key : new String[] {"shared_user_ids", "crew_ids", "attendee_ids"}) e.add(key, new JsonArray());
        JsonObject rights = new JsonObject();
        for (String[] p : PERMISSIONS) rights.addProperty(p[1], 0);
        e.add("event_permission", rights);
        synchronized (store) {
            e.addProperty("id", store.nextId());
            e.addProperty("created_at", Store.now());
            store.events.add(e);
        }
        return e;
    }

    /** Sets an event's fields from an events-upload or events-update request; a status-1 reply when one is wrong. */
    private static JsonObject fill(Store store, Req req, JsonObject e) {
        String title = req.required("title");
        String description = req.required("description");
        Date start = date(req.required("start_date"));
        Date end = date(req.required("end_date"));
        if (start == null || end == null) return ApiServer.status(1, "The start and end dates must be dates.");
        if (end.before(start)) return ApiServer.status(1, "The end date must be after the start date.");
        int max = req.intOf("max_attendees", 0);
        if (max < 0) return ApiServer.status(1, "The maximum attendees must be 0 or more.");
        String category = req.str("category_id");
        boolean hasCategory = category != null && !category.isEmpty();
        if (hasCategory && Store.byId(store.categories, Integer.parseInt(category)) == null) return ApiServer.status(1, "The selected category is invalid.");
        String isPublic = "0".equals(req.str("is_public_event")) ? "0" : "1";
        JsonArray shared = queryIds(req, "user_ids");
        JsonArray crew = queryIds(req, "crew_ids");
        if (isPublic.equals("0") && shared.size() == 0) return ApiServer.status(1, "Choose the users a private event is shared with.");
        int oemId = e.get("oem_id").getAsInt();
        for (JsonElement u : isPublic.equals("0") ? concat(shared, crew) : crew) {
            if (!store.isSubscribed(u.getAsInt(), oemId)) return ApiServer.status(1, "The selected users must be subscribers of the suite.");
        }
        String link = req.str("web_link");
        e.addProperty("title", title);
        e.addProperty("description", description);
        e.add("web_link", link == null || link.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(link));
        e.addProperty("start_date", req.str("start_date"));
        e.addProperty("end_date", req.str("end_date"));
        e.addProperty("max_attendees", max);
        e.add("category_id", hasCategory ? new JsonPrimitive(Integer.parseInt(category)) : JsonNull.INSTANCE);
        e.addProperty("is_public_event", isPublic);
        e.add("shared_user_ids", isPublic.equals("0") ? shared : new JsonArray());
        e.add("crew_ids", crew);
        JsonObject rights = new JsonObject();
        for (String[] p : PERMISSIONS) rights.addProperty(p[1], req.intOf(p[0], 0) == 1 ? 1 : 0);
        e.add("event_permission", rights);
        String picture = req.keepFile("image");
        if (picture != null) e.addProperty("picture", picture);
        return null;
    }

    /** The event as the app's models read it: EventSummary for the list, EventDetails for event-details. */
    private static JsonObject view(Store store, JsonObject e, int userId, boolean details) {
        int id = id(e);
        JsonObject v = new JsonObject();
        for (String key : new String[] {"id", "title", "description", "start_date", "end_date", "oem_id", "picture"}) v.add(key, e.get(key));
        v.addProperty("has_registerd", list(e, "attendee_ids").contains(new JsonPrimitive(userId)));
        JsonObject mine = store.myRating("event", id, userId);
        if (mine != null) {
            JsonObject rating = new JsonObject();
            for (String key : new String[] {"id", "user_id", "rating", "created_at"}) rating.add(key, mine.get(key));
            rating.addProperty("event_id", id);
            v.add("my_ratings", rating);
        }
        JsonArray comments = store.commentsOf("event", id);
        v.addProperty("comments_count", comments.size());
        v.addProperty("ratings_count", store.ratingsOf("event", id).size());
        v.addProperty("average_rating", store.averageRating("event", id));
        v.addProperty("attendees_count", list(e, "attendee_ids").size());
        JsonObject organiser = store.userRef(e.get("user_id").getAsInt());
        organiser.add("logo", organiser.get("picture"));
        v.add("user", organiser);
        if (!details) {
            v.add("link", e.get("web_link"));
            return v;
        }
        for (String key : new String[] {"web_link", "user_id", "max_attendees", "local_timezone", "event_permission"}) v.add(key, e.get(key));
        v.addProperty("can_add_agenda", right(e, userId, "add_agenda"));
        v.addProperty("can_add_feeds", right(e, userId, "event_feed"));
        v.addProperty("can_add_announcemenent", right(e, userId, "make_announcement"));
        v.addProperty("is_crew_member", list(e, "crew_ids").contains(new JsonPrimitive(userId)) ? 1 : 0);
        JsonObject a = e.has("announcement") ? e.getAsJsonObject("announcement") : null;
        boolean audience = a != null && (a.get("announcement_type").getAsString().equals("0") || right(e, userId, "") == 1
                || list(e, "attendee_ids").contains(new JsonPrimitive(userId)));
        if (audience && a.get("expires_at").getAsString().compareTo(Store.now()) > 0) v.add("announcement", a);
        if (e.has("category_id") && !e.get("category_id").isJsonNull()) v.add("category", Store.byId(store.categories, e.get("category_id").getAsInt()));
        v.add("shared_users", users(store, list(e, "shared_user_ids")));
        v.add("crew_users", users(store, list(e, "crew_ids")));
        v.add("eventagenda", AgendaFeedRoutes.agendaOf(store, id(e)));
        v.add("event_comments", comments);
        return v;
    }

    /**
     * 1 when the user may do this ("add_agenda", "event_feed", "make_announcement") on the event: the organiser
     * always, the crew and the attendees when the organiser allowed it. An empty right asks for organiser or crew.
     */
    private static int right(JsonObject e, int userId, String right) {
        if (e.get("user_id").getAsInt() == userId) return 1;
        JsonObject rights = e.has("event_permission") ? e.getAsJsonObject("event_permission") : new JsonObject();
        if (list(e, "crew_ids").contains(new JsonPrimitive(userId))) {
            return right.isEmpty() || rights.has("crew_" + right) && rights.get("crew_" + right).getAsInt() == 1 ? 1 : 0;
        }
        return list(e, "attendee_ids").contains(new JsonPrimitive(userId)) && !right.isEmpty()
                && rights.has("attendees_" + right) && rights.get("attendees_" + right).getAsInt() == 1 ? 1 : 0;
    }

    /** Why the user can't register for the event now, or null. */
    private static String registrationProblem(JsonObject e, int userId) {
        if (e.get("user_id").getAsInt() == userId) return "The organiser does not register for the event.";
        JsonArray attendees = list(e, "attendee_ids");
        if (attendees.contains(new JsonPrimitive(userId))) return "You are already registered for this event.";
        if (e.get("start_date").getAsString().substring(0, 10).compareTo(Store.now().substring(0, 10)) <= 0) {
            return "Registration for this event is closed.";
        }
        int max = e.has("max_attendees") ? e.get("max_attendees").getAsInt() : 0;
        if (max > 0 && attendees.size() >= max) return "The event is full.";
        return null;
    }

    /** The event when the user may see it (a member of its suite, and it is public, theirs or shared with them), else 404. */
    private static JsonObject visibleEvent(Store store, int eventId, JsonObject user) {
        JsonObject e = Store.byId(store.events, eventId);
        if (e == null || !canSee(e, id(user))) throw new ApiError(404, "Event not found.");
        store.member(e.get("oem_id").getAsInt(), user);
        return e;
    }

    static boolean canSee(JsonObject e, int userId) {
        JsonPrimitive me = new JsonPrimitive(userId);
        return !e.has("is_public_event") || e.get("is_public_event").getAsString().equals("1") || e.get("user_id").getAsInt() == userId
                || list(e, "shared_user_ids").contains(me) || list(e, "crew_ids").contains(me);
    }

    /** The ids sent as query parameters name[0], name[1], ... in index order. */
    private static JsonArray queryIds(Req req, String name) {
        TreeMap<Integer, Integer> ids = new TreeMap<>();
        for (String key : req.raw.getRequestUrl().queryParameterNames()) {
            if (key.startsWith(name + "[")) ids.put(Integer.parseInt(key.substring(name.length() + 1, key.length() - 1)), Integer.parseInt(req.query(key)));
        }
        JsonArray out = new JsonArray();
        for (int id : ids.values()) if (!out.contains(new JsonPrimitive(id))) out.add(id);
        return out;
    }

    private static JsonArray users(Store store, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject ref = store.userRef(id.getAsInt());
            ref.add("email", store.userById(id.getAsInt()).get("email"));
            out.add(ref);
        }
        return out;
    }

    /** A list field of the event (created empty when missing). */
    private static JsonArray list(JsonObject e, String key) {
        if (!e.has(key) || !e.get(key).isJsonArray()) e.add(key, new JsonArray());
        return e.getAsJsonArray(key);
    }

    private static JsonArray concat(JsonArray a, JsonArray b) {
        JsonArray out = a.deepCopy();
        out.addAll(b);
        return out;
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", else null. */
    private static Date date(String text) {
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setLenient(false);
            try {
                return f.parse(text.trim());
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    private static String utc(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

}
