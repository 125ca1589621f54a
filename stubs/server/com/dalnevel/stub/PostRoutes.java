/* Part of the API stand-in (see ApiServer): a suite's wall: posts, categories, subscribers, comments and ratings. */
package com.dalnevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;

public class PostRoutes {
    static void register(ApiServer server) {
        Store store = server.store;
        server.route("POST", "categories", req -> {
            req.user();
            JsonArray list = new JsonArray();
            store.categories.forEach(list::add);
            JsonObject out = new JsonObject();
            out.add("categoris", list);
            return out;
        });
        server.route("POST", "search-subscribers", req -> {
            JsonObject user = req.user();
            JsonObject oem = store.member(req.intOf("oem_id", 0), user);
            String keyword = req.required("keyword").trim().toLowerCase();
            JsonArray found = new JsonArray();
            synchronized (store) {
                for (JsonObject u : store.users) {
                    int id = u.get("id").getAsInt();
                    if (!store.isSubscribed(id, oem.get("id").getAsInt())) continue;
                    String name = u.get("first_name").getAsString() + " " + u.get("last_name").getAsString();
                    if (!(name + " " + u.get("email").getAsString()).toLowerCase().contains(keyword)) continue;
                    JsonObject ref = new JsonObject();
                    for (String key : new String[] {"id", "first_name", "last_name", "email"}) ref.add(key, u.get(key));
                    found.add(ref);
                }
            }
            JsonObject out = new JsonObject();
            out.add("user", found);
            return out;
        });
        server.route("POST", "post/postdownloads", req -> {
            JsonObject user = req.user();
            int oemId = store.member(req.intOf("oem_id", 0), user).get("id").getAsInt();
            List<JsonObject> visible = new ArrayList<>();
            synchronized (store) {
                for (int i = store.posts.size() - 1; i >= 0; i--) {
                    JsonObject p = store.posts.get(i);
                    if (p.get("oem_id").getAsInt() == oemId && canSee(p, user)) visible.add(p);
                }
                JsonObject out = new JsonObject();
                out.add("postuploads", req.page(visible, p -> {
                    JsonObject item = summary(store, p, user);
                    item.add("link", p.get("web_link"));
                    item.add("user", store.userRef(p.get("user_id").getAsInt()));
                    return item;
                }));
                return out;
            }
        });
        server.route("POST", "post-details/{id}", req -> {
            JsonObject user = req.user();
            synchronized (store) {
                JsonObject p = Store.byId(store.posts, req.pathInt("id"));
                if (p == null || !canSee(p, user)) throw new ApiError(404, "Post not found.");
                store.member(p.get("oem_id").getAsInt(), user);
                JsonObject d = summary(store, p, user);
                d.add("user_id", p.get("user_id"));
                d.add("web_link", p.get("web_link"));
                d.add("category", p.get("category_id").isJsonNull() ? JsonNull.INSTANCE : Store.byId(store.categories, p.get("category_id").getAsInt()));
                d.add("user", store.userRef(p.get("user_id").getAsInt()));
                JsonArray shared = new JsonArray();
                for (JsonElement id : p.getAsJsonArray("shared_user_ids")) {
                    JsonObject u = store.userById(id.getAsInt());
                    JsonObject ref = new JsonObject();
                    for (String key : new String[] {"id", "first_name", "last_name", "email"}) ref.add(key, u.get(key));
                    shared.add(ref);
                }
                d.add("shared_users", shared);
                d.add("post_comments", store.commentsOf("post", p.get("id").getAsInt()));
                JsonObject out = new JsonObject();
                out.add("postdetails", d);
                return out;
            }
        });
        server.route("POST", "post-upload", req -> {
            JsonObject user = req.user();
            JsonObject oem = store.member(req.intOf("oem_id", 0), user);
            if (!Store.isAdmin(oem, user)) throw new ApiError(403, "Only the suite's owner and admins can post.");
            JsonObject p = new JsonObject();
            p.addProperty("oem_id", oem.get("id").getAsInt());
            p.addProperty("user_id", user.get("id").getAsInt());
            p.add("image", JsonNull.INSTANCE);
            fill(store, req, p);
            synchronized (store) {
                p.addProperty("id", store.nextId());
                p.addProperty("created_at", Store.now());
                store.posts.add(p);
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", 0);
            out.addProperty("postuploads", "Post uploaded successfully.");
            return out;
        });
        server.route("POST", "post-update/{id}", req -> {
            JsonObject p = own(store, req, req.pathInt("id"));
            if ("1".equals(req.str("delete_image"))) p.add("image", JsonNull.INSTANCE);
            fill(store, req, p);
            JsonObject out = new JsonObject();
            out.addProperty("status", 0);
            out.addProperty("message", "Post updated successfully.");
            return out;
        });
        server.route("POST", "post-delete", req -> {
            JsonObject p = own(store, req, req.intOf("post_id", 0));
            synchronized (store) {
                store.posts.remove(p);
            }
            return new JsonObject();
        });
    }

    /** Adds a public post by this user to a suite, as post-upload does (for seeding a wall). */
    public static JsonObject addPost(Store store, int oemId, int userId, String title, String description) {
        JsonObject p = new JsonObject();
        synchronized (store) {
            p.addProperty("id", store.nextId());
            p.addProperty("oem_id", oemId);
            p.addProperty("user_id", userId);
            p.addProperty("title", title);
            p.addProperty("description", description);
            p.add("web_link", JsonNull.INSTANCE);
            p.add("image", JsonNull.INSTANCE);
            p.add("category_id", JsonNull.INSTANCE);
            p.addProperty("is_public_post", 1);
            p.add("shared_user_ids", new JsonArray());
            p.addProperty("created_at", Store.now());
            store.posts.add(p);
        }
        return p;
    }

    /** Public posts are seen by the suite's members; private ones by their author and the users shared to. */
    static boolean canSee(JsonObject post, JsonObject user) {
        int id = user.get("id").getAsInt();
        if (post.get("is_public_post").getAsInt() == 1 || post.get("user_id").getAsInt() == id) return true;
        for (JsonElement u : post.getAsJsonArray("shared_user_ids")) {
            if (u.getAsInt() == id) return true;
        }
        return false;
    }

    /** The user's own post by id, else 404 or 403. */
    private static JsonObject own(Store store, Req req, int postId) {
        JsonObject user = req.user();
        JsonObject p = Store.byId(store.posts, postId);
        if (p == null) throw new ApiError(404, "Post not found.");
        if (p.get("user_id").getAsInt() != user.get("id").getAsInt()) throw new ApiError(403, "Only the author can change this post.");
        return p;
    }

    /** The fields post-upload and post-update take, checked, written into the post. */
    private static void fill(Store store, Req req, JsonObject p) {
        String title = req.required("title");
        String description = req.required("description");
        boolean isPublic = !"0".equals(req.str("is_public_post"));
        JsonArray shared = new JsonArray();
        for (int i = 0; req.query("user_ids[" + i + "]") != null; i++) {
            int id = Integer.parseInt(req.query("user_ids[" + i + "]"));
            if (!store.isSubscribed(id, p.get("oem_id").getAsInt())) throw new ApiError(422, "The selected user ids are invalid.");
            shared.add(id);
        }
        if (!isPublic && shared.size() == 0) throw new ApiError(422, "The user ids field is required for a private post.");
        String category = req.str("category_id");
        int categoryId = category == null || category.isEmpty() ? 0 : Integer.parseInt(category);
        if (categoryId != 0 && Store.byId(store.categories, categoryId) == null) throw new ApiError(422, "The selected category id is invalid.");
        String link = req.str("web_link");
        p.addProperty("title", title);
        p.addProperty("description", description);
        // A request without the field (an update) keeps the link; an empty one clears it.
        if (link != null || !p.has("web_link")) p.addProperty("web_link", link == null || link.isEmpty() ? null : link);
        p.add("category_id", categoryId == 0 ? JsonNull.INSTANCE : new JsonPrimitive(categoryId));
        p.addProperty("is_public_post", isPublic ? 1 : 0);
        p.add("shared_user_ids", isPublic ? new JsonArray() : shared);
        String image = req.keepFile("image");
        if (image != null) p.addProperty("image", image);
    }

    /** The fields the wall and the details share: counts, average and the user's own rating. */
    private static JsonObject summary(Store store, JsonObject p, JsonObject user) {
        int id = p.get("id").getAsInt();
        JsonObject s = new JsonObject();
        for (String key : new String[] {"id", "title", "oem_id", "description", "image"}) s.add(key, p.get(key));
        s.add("date", p.get("created_at"));
        s.addProperty("comments_count", store.commentsOf("post", id).size());
        s.addProperty("ratings_count", store.ratingsOf("post", id).size());
        s.addProperty("average_rating", store.averageRating("post", id));
        JsonObject mine = store.myRating("post", id, user.get("id").getAsInt());
        s.add("my_ratings", mine == null ? JsonNull.INSTANCE : mine);
        return s;
    }

}
