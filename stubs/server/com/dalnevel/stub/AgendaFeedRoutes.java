/* Part of the API stand-in (see ApiServer): an event's agenda and feed. */
package com.dalnevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class AgendaFeedRoutes {

    static void register(ApiServer server) {
        Store store = server.store;

        server.route("POST", "agenda-upload", req -> {
            int userId = req.user().get("id").getAsInt();
            JsonObject event = ownEvent(store, req.intOf("event_id", 0), userId);
            JsonObject item = new JsonObject();
            item.addProperty("id", store.nextId());
            item.addProperty("event_id", event.get("id").getAsInt());
            item.addProperty("user_id", userId);
            item.addProperty("created_at", Store.now());
            fillAgenda(store, req, item);
            synchronized (store) {
                store.agenda.add(item);
            }
            return ApiServer.message("Agenda added successfully");
        });
        server.route("POST", "agenda-update/{id}", req -> {
            int userId = req.user().get("id").getAsInt();
            JsonObject item = Store.byId(store.agenda, req.pathInt("id"));
            if (item == null) throw new ApiError(404, "Agenda not found.");
            if (item.get("user_id").getAsInt() != userId) throw new ApiError(403, "You can only edit your own agenda.");
            fillAgenda(store, req, item);
            return ApiServer.message("Agenda updated successfully");
        });
        server.route("POST", "agenda-details/{id}", req -> {
            int userId = req.user().get("id").getAsInt();
            JsonObject item = Store.byId(store.agenda, req.pathInt("id"));
            if (item == null) throw new ApiError(404, "Agenda not found.");
            JsonObject details = agendaItem(store, item);
            for (String key : new String[] {"event_id", "purpose"}) details.add(key, item.get(key));
            details.add("my_ratings", ratingRef(store.myRating("agenda", item.get("id").getAsInt(), userId)));
            int speaker = item.get("speaker").getAsInt();
            details.add("speaker_details", speaker == 0 ? JsonNull.INSTANCE : store.userRef(speaker));
            details.add("user", store.userRef(item.get("user_id").getAsInt()));
            details.add("agenda_comment", store.commentsOf("agenda", item.get("id").getAsInt()));
            JsonObject out = new JsonObject();
            out.add("AgendaDetails", details);
            return out;
        });
        server.route("POST", "agenda-delete", req -> {
            int userId = req.user().get("id").getAsInt();
            JsonObject item = Store.byId(store.agenda, req.intOf("agenda_id", 0));
            if (item == null) throw new ApiError(404, "Agenda not found.");
            if (item.get("user_id").getAsInt() != userId) throw new ApiError(403, "You can only delete your own agenda.");
            synchronized (store) {
                store.agenda.remove(item);
            }
            return ApiServer.message("Agenda deleted successfully");
        });

        server.route("POST", "eventfeed", req -> {
            int userId = req.user().get("id").getAsInt();
            int eventId = event(store, req.intOf("event_id", 0)).get("id").getAsInt();
            JsonArray data = new JsonArray();
            synchronized (store) {
                for (int i = store.eventFeeds.size() - 1; i >= 0; i--) {
                    JsonObject feed = store.eventFeeds.get(i);
                    if (feed.get("event_id").getAsInt() == eventId) data.add(feedItem(store, feed, userId));
                }
            }
            JsonObject page = new JsonObject();
            page.add("data", data);
            JsonObject out = new JsonObject();
            out.add("eventpost", page);
            return out;
        });
        server.route("POST", "eventfeedupload", req -> {
            int userId = req.user().get("id").getAsInt();
            JsonObject event = event(store, req.intOf("event_id", 0));
            JsonObject out = new JsonObject();
            String description = req.str("description");
            if (description == null || description.trim().isEmpty()) {
                out.addProperty("status", 1);
                out.addProperty("eventpostuploads", "The description field is required.");
                return out;
            }
            JsonObject feed = new JsonObject();
            feed.addProperty("id", store.nextId());
            feed.addProperty("event_id", event.get("id").getAsInt());
            feed.addProperty("oem_id", event.get("oem_id").getAsInt());
            feed.addProperty("user_id", userId);
            feed.addProperty("description", description);
            feed.addProperty("image", req.keepFile("image"));
            feed.addProperty("created_at", Store.now());
            synchronized (store) {
                store.eventFeeds.add(feed);
            }
            out.addProperty("status", 0);
            out.addProperty("eventpostuploads", "Feed posted successfully");
            return out;
        });
        server.route("POST", "eventfeedupload/{id}", req -> {
            int userId = req.user().get("id").getAsInt();
            JsonObject feed = Store.byId(store.eventFeeds, req.pathInt("id"));
            if (feed == null) throw new ApiError(404, "Feed not found.");
            String description = req.str("description");
            if (feed.get("user_id").getAsInt() != userId) return ApiServer.status(1, "You can only edit your own feed.");
            if (description == null || description.trim().isEmpty()) return ApiServer.status(1, "The description field is required.");
            feed.addProperty("description", description);
            if (req.files.containsKey("image")) feed.addProperty("image", req.keepFile("image"));
            else if ("1".equals(req.str("image"))) feed.add("image", JsonNull.INSTANCE);
            return ApiServer.status(0, "Feed updated successfully");
        });
        server.route("POST", "eventfeed-details/{id}", req -> {
            int userId = req.user().get("id").getAsInt();
            JsonObject feed = Store.byId(store.eventFeeds, req.pathInt("id"));
            JsonObject out = new JsonObject();
            if (feed == null) {
                out.add("postdetails", JsonNull.INSTANCE);
                return out;
            }
            JsonObject details = feedItem(store, feed, userId);
            for (String key : new String[] {"event_id", "oem_id", "user_id"}) details.add(key, feed.get(key));
            details.add("web_link", JsonNull.INSTANCE);
            details.add("post_comments", store.commentsOf("eventfeed", feed.get("id").getAsInt()));
            out.add("postdetails", details);
            return out;
        });
        server.route("POST", "eventfeed-delete", req -> {
            int userId = req.user().get("id").getAsInt();
            JsonObject feed = Store.byId(store.eventFeeds, req.intOf("event_feed_id", 0));
            if (feed == null) throw new ApiError(404, "Feed not found.");
            if (feed.get("user_id").getAsInt() != userId) throw new ApiError(403, "You can only delete your own feed.");
            synchronized (store) {
                store.eventFeeds.remove(feed);
            }
            return ApiServer.message("Feed deleted successfully");
        });
    }

    /** An event's agenda items, earliest first, in the shape EventDetailsResponse.EventDetails.AgendaItem reads. */
    public static JsonArray agendaOf(Store store, int eventId) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            store.agenda.stream().filter(a -> a.get("event_id").getAsInt() == eventId)
                    .sorted((a, b) -> a.get("start_time").getAsString().compareTo(b.get("start_time").getAsString()))
                    .forEach(a -> out.add(agendaItem(store, a)));
        }
        return out;
    }

    private static JsonObject agendaItem(Store store, JsonObject a) {
        JsonObject item = new JsonObject();
        for (String key : new String[] {"id", "title", "description", "location", "local_timezone", "start_time"}) {
            item.add(key, a.get(key));
        }
        counts(store, "agenda", a.get("id").getAsInt(), item);
        return item;
    }

    /** Title, description, room, schedule (local "MM/dd/yyyy hh:mm a" in local_timezone, kept in UTC) and speaker. */
    private static void fillAgenda(Store store, Req req, JsonObject item) {
        String title = req.required("title");
        String description = req.required("description");
        String zone = req.required("local_timezone");
        SimpleDateFormat in = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone(zone));
        in.setLenient(false);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String start;
        try {
            start = utc.format(in.parse(req.required("start_time")));
        } catch (ParseException e) {
            throw new ApiError(422, "The start time is not a valid date.");
        }
        int speaker = req.intOf("speaker", 0);
        if (speaker != 0 && store.userById(speaker) == null) throw new ApiError(422, "The selected speaker is invalid.");
        item.addProperty("title", title);
        item.addProperty("description", description);
        item.addProperty("purpose", req.str("purpose") == null ? "" : req.str("purpose"));
        item.addProperty("location", req.str("location"));
        item.addProperty("local_timezone", zone);
        item.addProperty("start_time", start);
        item.addProperty("speaker", speaker);
    }

    private static JsonObject feedItem(Store store, JsonObject feed, int userId) {
        JsonObject item = new JsonObject();
        int id = feed.get("id").getAsInt();
        item.addProperty("id", id);
        item.add("title", JsonNull.INSTANCE);
        item.add("description", feed.get("description"));
        item.add("image", feed.get("image"));
        item.add("date", feed.get("created_at"));
        counts(store, "eventfeed", id, item);
        item.add("my_ratings", ratingRef(store.myRating("eventfeed", id, userId)));
        item.add("user", store.userRef(feed.get("user_id").getAsInt()));
        return item;
    }

    private static void counts(Store store, String type, int id, JsonObject into) {
        into.addProperty("comments_count", store.commentsOf(type, id).size());
        into.addProperty("ratings_count", store.ratingsOf(type, id).size());
        into.addProperty("average_rating", store.averageRating(type, id));
    }

    private static JsonElement ratingRef(JsonObject rating) {
        if (rating == null) return JsonNull.INSTANCE;
        JsonObject out = new JsonObject();
        out.add("id", rating.get("id"));
        out.add("rating", rating.get("rating"));
        return out;
    }

    private static JsonObject event(Store store, int eventId) {
        JsonObject event = Store.byId(store.events, eventId);
        if (event == null) throw new ApiError(404, "Event not found.");
        return event;
    }

    /** The event, when this user organises it (only the organiser adds agenda items). */
    private static JsonObject ownEvent(Store store, int eventId, int userId) {
        JsonObject event = event(store, eventId);
        if (event.get("user_id").getAsInt() != userId) throw new ApiError(403, "Only the organiser can add agenda items.");
        return event;
    }


}
