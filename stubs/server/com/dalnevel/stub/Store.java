/* Part of the API stand-in (see ApiServer): the in-memory state (accounts, tokens, OTP outbox, records). */
package com.dalnevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    /** A message the server "sent" (an OTP mail): who to, what, and the code. */
    public static class Mail {
        public final String to;
        public final String subject;
        public final String otp;

        Mail(String to, String subject, String otp) {
            this.to = to;
            this.subject = subject;
            this.otp = otp;
        }
    }

    private final Random random = new Random();
    private int nextId = 1;
    String filesUrl;

    public final List<JsonObject> users = new ArrayList<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final List<Mail> outbox = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** Suites: id, name, email, domain, logo, oem_code, cover_image, description, active, owner_id, admin_ids[]. */
    public final List<JsonObject> oems = new ArrayList<>();
    /** Subscriptions: user id to the ids of the suites the user has joined. */
    public final Map<Integer, List<Integer>> subscriptions = new HashMap<>();
    /** Posts: id, oem_id, user_id, title, description, web_link, image, category_id, is_public_post, created_at, ... */
    public final List<JsonObject> posts = new ArrayList<>();
    /** Events: id, oem_id, user_id, title, description, web_link, image, start_date, end_date, created_at, ... */
    public final List<JsonObject> events = new ArrayList<>();

    public synchronized int nextId() {
        return nextId++;
    }

    public synchronized JsonObject userByEmail(String email) {
        for (JsonObject u : users) {
            if (u.get("email").getAsString().equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    public synchronized JsonObject userById(int id) {
        for (JsonObject u : users) {
            if (u.get("id").getAsInt() == id) return u;
        }
        return null;
    }

    public synchronized JsonObject userForToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : userById(id);
    }

    public synchronized String issueToken(JsonObject user) {
        String token = "tok" + Long.toHexString(random.nextLong());
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    /** Issues a 6-digit OTP, puts it in the outbox and returns it. */
    public synchronized String sendOtp(String to, String subject) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        outbox.add(new Mail(to, subject, otp));
        return otp;
    }

    /** The last OTP sent to this address, or null. */
    public synchronized String lastOtp(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to.equalsIgnoreCase(to)) return outbox.get(i).otp;
        }
        return null;
    }

    public synchronized String keepFile(byte[] data) {
        String name = "f" + nextId() + ".png";
        files.put(name, data);
        return filesUrl + name;
    }

    /** Creates a suite with this code, owned by the given user (0 for none). */
    public synchronized JsonObject addOem(String name, String code, int ownerId) {
        JsonObject oem = new JsonObject();
        oem.addProperty("id", nextId());
        oem.addProperty("name", name);
        oem.addProperty("email", code.toLowerCase() + "@suite.example");
        oem.addProperty("domain", code.toLowerCase() + ".example");
        oem.addProperty("logo", filesUrl + "logo.png");
        oem.addProperty("cover_image", filesUrl + "cover.png");
        oem.addProperty("oem_code", code);
        oem.addProperty("description", name + " suite");
        oem.addProperty("active", 1);
        oem.addProperty("owner_id", ownerId);
        oem.add("admin_ids", new JsonArray());
        oems.add(oem);
        return oem;
    }

    public synchronized JsonObject oemById(int id) {
        for (JsonObject o : oems) {
            if (o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    public synchronized void subscribe(int userId, int oemId) {
        List<Integer> ids = subscriptions.computeIfAbsent(userId, k -> new ArrayList<>());
        if (!ids.contains(oemId)) ids.add(oemId);
    }

    /** Whether the user owns the suite or is one of its admins. */
    public static boolean isAdmin(JsonObject oem, JsonObject user) {
        return oem.get("owner_id").getAsInt() == user.get("id").getAsInt() || oem.getAsJsonArray("admin_ids").contains(user.get("id"));
    }

    /** The suite when the user is its owner, an admin or a subscriber, else 404 or 403. */
    public synchronized JsonObject member(int oemId, JsonObject user) {
        JsonObject oem = oemById(oemId);
        if (oem == null) throw new ApiError(404, "Suite not found.");
        if (!isAdmin(oem, user) && !isSubscribed(user.get("id").getAsInt(), oemId)) throw new ApiError(403, "You are not subscribed to this suite.");
        return oem;
    }

    public synchronized boolean isSubscribed(int userId, int oemId) {
        return subscriptions.getOrDefault(userId, new ArrayList<>()).contains(oemId);
    }

    /** Comments: id, type ("post", "event", "eventfeed", "agenda"), target_id, user_id, text, created_at. */
    public final List<JsonObject> comments = new ArrayList<>();
    /** Ratings, one per user and target: id, type, target_id, user_id, rating. */
    public final List<JsonObject> ratings = new ArrayList<>();

    /** Keeps a comment of a user on a target and returns it. */
    public synchronized JsonObject addComment(String type, int targetId, int userId, String text, String createdAt) {
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId());
        c.addProperty("type", type);
        c.addProperty("target_id", targetId);
        c.addProperty("user_id", userId);
        c.addProperty("text", text);
        c.addProperty("created_at", createdAt);
        comments.add(c);
        return c;
    }

    /** The server's clock as it writes times: "yyyy-MM-dd HH:mm:ss" in UTC. */
    public static String now() {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date());
    }

    /** The public face of a user as the app's models read it: id, public_id, first_name, last_name, picture. */
    public synchronized JsonObject userRef(int userId) {
        JsonObject u = userById(userId);
        JsonObject ref = new JsonObject();
        ref.addProperty("id", userId);
        for (String key : new String[] {"public_id", "first_name", "last_name", "picture"}) {
            if (u != null && u.has(key)) ref.add(key, u.get(key));
        }
        return ref;
    }

    /** The comments on a target, oldest first, each with its author under "user". */
    public synchronized JsonArray commentsOf(String type, int targetId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : comments) {
            if (c.get("type").getAsString().equals(type) && c.get("target_id").getAsInt() == targetId) {
                JsonObject copy = c.deepCopy();
                copy.add("user", userRef(c.get("user_id").getAsInt()));
                out.add(copy);
            }
        }
        return out;
    }

    public synchronized List<JsonObject> ratingsOf(String type, int targetId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : ratings) {
            if (r.get("type").getAsString().equals(type) && r.get("target_id").getAsInt() == targetId) out.add(r);
        }
        return out;
    }

    public synchronized double averageRating(String type, int targetId) {
        List<JsonObject> list = ratingsOf(type, targetId);
        double sum = 0;
        for (JsonObject r : list) sum += r.get("rating").getAsInt();
        return list.isEmpty() ? 0 : sum / list.size();
    }

    /** This user's rating of a target ({id, rating}), or null. */
    public synchronized JsonObject myRating(String type, int targetId, int userId) {
        for (JsonObject r : ratingsOf(type, targetId)) {
            if (r.get("user_id").getAsInt() == userId) return r;
        }
        return null;
    }

    /** Finds a record of a list by id, or null. */
    public static JsonObject byId(List<JsonObject> list, int id) {
        synchronized (list) {
            for (JsonObject o : list) {
                if (o.get("id").getAsInt() == id) return o;
            }
        }
        return null;
    }

    /** Removes the records of a list with this id; true when one was there. */
    public static boolean removeById(JsonArray list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Profile sections per user id, by name ("skills", "education", "work", "projects", "achievements"):
     * the records as the section list endpoints send them (SectionRoutes).
     */
    public final Map<Integer, Map<String, JsonArray>> sections = new HashMap<>();

    public synchronized JsonArray section(int userId, String name) {
        return sections.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(name, k -> new JsonArray());
    }

    /** The categories posts and events are filed under (the server's reference list): id, title. */
    public final List<JsonObject> categories = new ArrayList<>();

    {
        String[] titles = {"General", "News", "Jobs", "Events"};
        for (int i = 0; i < titles.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", i + 1);
            c.addProperty("title", titles[i]);
            categories.add(c);
        }
    }

    /** Agenda items: id, event_id, user_id, title, description, purpose, location, local_timezone, start_time (UTC), speaker (user id, 0 for none). */
    public final List<JsonObject> agenda = new ArrayList<>();
    /** Event feed posts: id, event_id, oem_id, user_id, description, image (URL or null), created_at. */
    public final List<JsonObject> eventFeeds = new ArrayList<>();
}
