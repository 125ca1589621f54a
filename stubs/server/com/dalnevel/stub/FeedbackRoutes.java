/* Part of the API stand-in (see ApiServer): comments and ratings on posts, events, feed posts and agenda items. */
package com.dalnevel.stub;

import com.google.gson.JsonObject;

public class FeedbackRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("POST", "comment", req -> {
            JsonObject user = req.user();
            return store.addComment(req.required("type"), req.intOf("id", 0), user.get("id").getAsInt(), req.required("text"), Store.now());
        });
        server.route("POST", "rating", req -> {
            int userId = req.user().get("id").getAsInt();
            String type = req.required("type");
            int targetId = req.intOf("id", 0);
            synchronized (store) {
                if (store.myRating(type, targetId, userId) != null) throw new ApiError(422, "Already rated.");
                JsonObject r = new JsonObject();
                r.addProperty("id", store.nextId());
                r.addProperty("type", type);
                r.addProperty("target_id", targetId);
                r.addProperty("user_id", userId);
                r.addProperty("rating", rating(req));
                r.addProperty("created_at", Store.now());
                store.ratings.add(r);
                return r;
            }
        });
        server.route("POST", "rating/{id}", req -> {
            int userId = req.user().get("id").getAsInt();
            synchronized (store) {
                JsonObject r = Store.byId(store.ratings, req.pathInt("id"));
                if (r == null || r.get("user_id").getAsInt() != userId) throw new ApiError(404, "No such rating.");
                r.addProperty("rating", rating(req));
                return r;
            }
        });
    }

    private static int rating(Req req) {
        int rating = req.intOf("rating", 0);
        if (rating < 1 || rating > 5) throw new ApiError(422, "The rating must be between 1 and 5.");
        return rating;
    }
}
