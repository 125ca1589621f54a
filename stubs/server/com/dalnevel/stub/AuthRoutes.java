/* Part of the API stand-in (see ApiServer): accounts, sign-up with OTP, sign-in, Google sign-in, password reset. */
package com.dalnevel.stub;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthRoutes {

    static void register(ApiServer server) {
        Store store = server.store;
        // OTPs issued and not yet used: sign-up by user id, password reset by email (lower case).
        Map<Integer, String> signupOtps = new HashMap<>();
        Map<String, String> resetOtps = new HashMap<>();

        server.route("POST", "signin", req -> {
            JsonObject user = store.userByEmail(req.required("email"));
            if (user == null || !user.get("password").getAsString().equals(req.required("password"))) {
                throw new ApiError(401, "These credentials do not match our records.");
            }
            if (user.has("email_verified") && user.get("email_verified").getAsInt() == 0) {
                return ApiServer.message("Please verify your email address first.");
            }
            if (user.has("active") && user.get("active").getAsInt() == 0) return ApiServer.message("This account has been deactivated.");
            keepDevice(user, req);
            return signedIn(store, user);
        });

        server.route("POST", "check-google", req -> {
            JsonObject user = store.userByEmail(req.required("email"));
            if (user == null) return ApiServer.message("No account uses this Google email yet. Please sign up.");
            String googleId = req.str("google_unique_id");
            if (googleId != null && !googleId.isEmpty()) user.addProperty("google_unique_id", googleId);
            user.addProperty("email_verified", 1);
            keepDevice(user, req);
            return signedIn(store, user);
        });

        server.route("POST", "signup", req -> {
            String[] fields = {"first_name", "last_name", "mobile_number", "email", "official_email_id", "password"};
            for (String f : fields) req.required(f);
            String mobile = req.str("mobile_number");
            if (!mobile.matches("[0-9]{6,15}")) throw new ApiError(422, "The mobile number format is invalid.");
            if (!req.str("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(422, "The email must be a valid email address.");
            if (store.userByEmail(req.str("email")) != null) return ApiServer.message("The email has already been taken.");
            String googleId = req.str("google_unique_id");
            boolean google = googleId != null && !googleId.isEmpty();
            JsonObject user = addUser(store, req.str("first_name"), req.str("last_name"), req.str("email"), req.str("password"));
            for (String f : new String[] {"mobile_number", "official_email_id", "country_code", "promotional_email_enable", "oem_id"}) {
                if (req.str(f) != null) user.addProperty(f, req.str(f));
            }
            keepDevice(user, req);
            user.addProperty("email_verified", google ? 1 : 0);
            if (google) {
                user.addProperty("google_unique_id", googleId);
                JsonObject out = new JsonObject();
                out.add("auth", account(user));
                out.addProperty("access_token", store.issueToken(user));
                return out;
            }
            int id = user.get("id").getAsInt();
            synchronized (signupOtps) {
                signupOtps.put(id, store.sendOtp(req.str("email"), "Verify your account"));
            }
            JsonObject auth = new JsonObject();
            auth.addProperty("id", id);
            JsonObject out = new JsonObject();
            out.add("auth", auth);
            return out;
        });

        server.route("POST", "otp", req -> {
            int id = req.intOf("user_id", 0);
            String otp = req.required("otp");
            JsonObject user = store.userById(id);
            synchronized (signupOtps) {
                if (user == null || !otp.equals(signupOtps.get(id))) return ApiServer.message("The OTP is invalid.");
                signupOtps.remove(id);
            }
            user.addProperty("email_verified", 1);
            JsonObject auth = account(user);
            auth.addProperty("role_id", 2);
            auth.addProperty("status", 1);
            auth.addProperty("email_verified", 1);
            auth.addProperty("profile_status", 0);
            auth.addProperty("subscription_status", store.subscriptions.getOrDefault(id, List.of()).isEmpty() ? 0 : 1);
            JsonObject out = new JsonObject();
            out.add("auth", auth);
            out.addProperty("access_token", store.issueToken(user));
            return out;
        });

        server.route("POST", "forgot-password", req -> {
            JsonObject user = store.userByEmail(req.required("email"));
            if (user == null) return ApiServer.message("We can't find a user with that email address.");
            String email = user.get("email").getAsString();
            synchronized (resetOtps) {
                resetOtps.put(email.toLowerCase(), store.sendOtp(email, "Reset your password"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("email", email);
            return out;
        });

        server.route("POST", "reset-password/otp", req -> {
            String email = req.required("email").trim().toLowerCase();
            String otp = req.required("otp_code");
            String password = req.required("password");
            JsonObject user = store.userByEmail(email);
            JsonObject out = new JsonObject();
            synchronized (resetOtps) {
                if (user == null || !otp.equals(resetOtps.get(email))) {
                    out.addProperty("status", 0);
                    out.addProperty("auth", "The OTP is invalid.");
                    return out;
                }
                resetOtps.remove(email);
            }
            user.addProperty("password", password);
            out.addProperty("status", 1);
            out.addProperty("auth", "Your password has been reset.");
            return out;
        });

        server.route("GET", "personal-info", req -> {
            JsonObject user = req.user();
            JsonObject info = new JsonObject();
            info.addProperty("user_id", user.get("id").getAsInt());
            List<Integer> suites = store.subscriptions.getOrDefault(user.get("id").getAsInt(), List.of());
            info.addProperty("oem_id", suites.isEmpty() ? 0 : suites.get(0));
            info.addProperty("notification_status", ProfileRoutes.notificationsOff(user));
            for (String f : new String[] {"first_name", "last_name", "country_code", "mobile_number", "email", "official_email_id",
                    "picture", "title", "gender", "address", "dob", "state", "city", "country", "zip_code", "bio"}) {
                if (user.has(f)) info.add(f, user.get(f));
            }
            JsonObject out = new JsonObject();
            out.add("personalinfo", info);
            return out;
        });
    }


    private static void keepDevice(JsonObject user, Req req) {
        for (String f : new String[] {"device_type", "device_id", "device_token"}) {
            if (req.str(f) != null) user.addProperty(f, req.str(f));
        }
    }

    /** The account fields of a user as the sign-up and OTP replies carry them. */
    private static JsonObject account(JsonObject user) {
        JsonObject auth = new JsonObject();
        for (String f : new String[] {"id", "first_name", "last_name", "country_code", "mobile_number", "email", "official_email_id", "picture"}) {
            if (user.has(f)) auth.add(f, user.get(f));
        }
        return auth;
    }

    /** The sign-in reply: the user id, a new token and the first suite the user owns or has joined, with the member's user_id. */
    private static JsonObject signedIn(Store store, JsonObject user) {
        int id = user.get("id").getAsInt();
        JsonObject auth = new JsonObject();
        auth.addProperty("id", id);
        JsonObject out = new JsonObject();
        out.add("auth", auth);
        synchronized (store) {
            for (JsonObject oem : store.oems) {
                if (oem.get("owner_id").getAsInt() == id || store.isSubscribed(id, oem.get("id").getAsInt())) {
                    JsonObject member = oem.deepCopy();
                    member.addProperty("user_id", id);
                    out.add("oem", member);
                    break;
                }
            }
        }
        out.addProperty("access_token", store.issueToken(user));
        return out;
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
