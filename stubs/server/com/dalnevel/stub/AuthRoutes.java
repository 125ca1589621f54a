/* Part of the API stand-in (see ApiServer): accounts and sign-in. */
package com.dalnevel.stub;

import com.google.gson.JsonObject;

public class AuthRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
        server.route("POST", "signin", req -> {
            JsonObject user = store.userByEmail(req.required("email"));
            if (user == null || !user.get("password").getAsString().equals(req.required("password"))) {
                throw new ApiError(401, "These credentials do not match our records.");
            }
            JsonObject auth = new JsonObject();
            auth.addProperty("id", user.get("id").getAsInt());
            JsonObject out = new JsonObject();
            out.add("auth", auth);
            out.addProperty("access_token", store.issueToken(user));
            return out;
        });
    }

    /** Creates an account as sign-up does (password as the app sends it: MD5, upper case). */
    public static JsonObject addUser(Store store, String firstName, String lastName, String email, String passwordHash) {
        JsonObject user = new JsonObject();
        user.addProperty("id", store.nextId());
        user.addProperty("public_id", "u" + user.get("id").getAsInt());
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        user.addProperty("email", email);
        user.addProperty("password", passwordHash);
        synchronized (store) {
            store.users.add(user);
        }
        return user;
    }
}
