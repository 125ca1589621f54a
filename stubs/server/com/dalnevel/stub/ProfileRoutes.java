/* Part of the API stand-in (see ApiServer): personal info, mini profile, settings, account, suites to leave. */
package com.dalnevel.stub;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

public class ProfileRoutes {
    /** The personal-info fields the app sends, as the user record keeps them. */
    static final String[] FIELDS = {"title", "first_name", "last_name", "country_code", "mobile_number", "email",
            "official_email_id", "address", "city", "state", "country", "gender", "dob"};

    static void register(ApiServer server) {
        Store store = server.store;
        // Account OTPs waiting for their check: "<user id>:delete" or "<user id>:deactivate" to the code.
        Map<String, String> accountOtps = new HashMap<>();

        server.route("POST", "personal-info", req -> {
            JsonObject user = req.user();
            for (String f : new String[] {"first_name", "last_name", "mobile_number", "email", "official_email_id"}) {
                req.required(f);
            }
            JsonObject out = new JsonObject();
            synchronized (store) {
                JsonObject other = store.userByEmail(req.str("email"));
                if (other != null && other != user) {
                    out.addProperty("status", 1);
                    out.addProperty("personalinfo", "The email has already been taken.");
                    return out;
                }
                for (String f : FIELDS) user.addProperty(f, req.str(f));
                String picture = req.keepFile("picture");
                if (picture != null) user.addProperty("picture", picture);
                else if ("1".equals(req.str("delete_picture"))) user.remove("picture");
            }
            out.addProperty("status", 0);
            out.addProperty("personalinfo", "Personal info updated successfully.");
            return out;
        });
        server.route("POST", "miniprofile", req -> {
            req.user();
            JsonObject user = null;
            synchronized (store) {
                for (JsonObject u : store.users) {
                    if (u.get("public_id").getAsString().equals(req.str("public_id"))) user = u;
                }
                if (user == null) throw new ApiError(404, "User not found.");
                JsonObject p = new JsonObject();
                for (String f : new String[] {"first_name", "last_name", "mobile_number", "country_code", "email",
                        "picture", "cover_image"}) {
                    p.add(f, user.get(f));
                }
                int id = user.get("id").getAsInt();
                p.add("educations", store.section(id, "education").deepCopy());
                p.add("work", store.section(id, "work").deepCopy());
                p.add("projects", store.section(id, "projects").deepCopy());
                p.add("skills", store.section(id, "skills").deepCopy());
                p.add("achievements", store.section(id, "achievements").deepCopy());
                JsonObject out = new JsonObject();
                out.add("MiniProfile", p);
                return out;
            }
        });
        server.route("POST", "change-password", req -> {
            JsonObject user = req.user();
            String old = req.required("old_password");
            String password = req.required("password");
            synchronized (store) {
                if (!user.get("password").getAsString().equals(old)) {
                    return ApiServer.status(1, "The old password is incorrect.");
                }
                user.addProperty("password", password);
            }
            return ApiServer.status(0, "Password changed successfully.");
        });
        server.route("POST", "download-profile-setting", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("notification_status", notificationsOff(req.user()));
            return out;
        });
        server.route("POST", "notification-status", req -> {
            JsonObject user = req.user();
            int value = req.intOf("notification_status", -1);
            if (value != 0 && value != 1) throw new ApiError(422, "The notification status must be 0 or 1.");
            synchronized (store) {
                user.addProperty("notification_status", value);
            }
            return ApiServer.status(0, value == 0 ? "Notifications enabled." : "Notifications disabled.");
        });
        for (String action : new String[] {"delete", "deactivate"}) {
            String path = action.equals("delete") ? "request-delete-account" : "user-request-deactivate";
            server.route("POST", path, req -> {
                JsonObject user = req.user();
                String otp = store.sendOtp(user.get("email").getAsString(), "Confirm to " + action + " your account");
                synchronized (accountOtps) {
                    accountOtps.put(user.get("id").getAsInt() + ":" + action, otp);
                }
                return ApiServer.status(0, "An OTP has been sent to confirm.");
            });
            server.route("POST", path + "-otp-check", req -> {
                JsonObject user = req.user();
                int id = user.get("id").getAsInt();
                String otp = req.required("otp_code");
                synchronized (accountOtps) {
                    if (!otp.equals(accountOtps.get(id + ":" + action))) return ApiServer.status(1, "Invalid OTP.");
                    accountOtps.remove(id + ":" + action);
                }
                synchronized (store) {
                    store.tokens.values().removeIf(userId -> userId == id);
                    if (action.equals("delete")) {
                        store.users.remove(user);
                        store.subscriptions.remove(id);
                    } else {
                        user.addProperty("active", 0);
                    }
                }
                return ApiServer.status(0, action.equals("delete") ? "Your account has been deleted." : "Your account has been deactivated.");
            });
        }
        server.route("POST", "logout", req -> {
            req.user();
            req.required("device_id");
            synchronized (store) {
                store.tokens.remove(req.raw.getHeader("Authorization").replaceFirst("^Bearer ", ""));
            }
            return ApiServer.status(0, "Logged out.");
        });
        server.route("POST", "unsubscribe-oem", req -> {
            int userId = req.user().get("id").getAsInt();
            int oemId = req.intOf("oem_id", 0);
            synchronized (store) {
                JsonObject oem = store.oemById(oemId);
                if (oem == null) throw new ApiError(404, "Suite not found.");
                if (!store.isSubscribed(userId, oemId)) return ApiServer.status(1, "You are not subscribed to this suite.");
                store.subscriptions.get(userId).remove(Integer.valueOf(oemId));
                return ApiServer.status(0, "You have unsubscribed from " + oem.get("name").getAsString() + ".");
            }
        });
    }

    /** The app's notification_status flag: true when the user turned notifications off. */
    static boolean notificationsOff(JsonObject user) {
        return user.has("notification_status") && user.get("notification_status").getAsInt() == 1;
    }

}
