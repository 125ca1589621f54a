/* Part of the API stand-in (see ApiServer): profile sections: skills, education, work, projects, achievements. */
package com.dalnevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

public class SectionRoutes {

    /** Fills a new or changed record from the request. */
    private interface Fill {
        void fill(Req req, JsonObject record);
    }

    static void register(ApiServer server) {
        Store store = server.store;
        // The skill catalogue: a name (case-insensitive) to its skills_id.
        Map<String, Integer> catalogue = new HashMap<>();

        crud(server, "user-skills", "skills", "skills", (req, r) -> {
            String name = req.required("name").trim();
            synchronized (store) {
                r.addProperty("skills_id", catalogue.computeIfAbsent(name.toLowerCase(), k -> store.nextId()));
            }
            r.addProperty("skill_name", name);
        });
        crud(server, "user-education", "education", "education", (req, r) -> {
            r.add("education", named(req.required("education")));
            r.addProperty("education_types_id", req.intOf("education_types_id", 0));
            r.addProperty("field_of_study", req.str("field_of_study"));
            r.add("institution", named(req.str("institution")));
            r.addProperty("to_year", req.str("to_year"));
        });
        crud(server, "work", "work", "Work", (req, r) -> {
            r.addProperty("company", req.str("company"));
            r.addProperty("title", req.required("title"));
            r.addProperty("location", req.str("location"));
            r.addProperty("start", req.required("start"));
            r.addProperty("end", req.str("end"));
            r.addProperty("description", req.str("description"));
            r.addProperty("current_working", req.intOf("current_working", 0));
        });
        Fill project = (req, r) -> {
            for (String key : new String[] {"company", "location", "link", "description"}) {
                r.addProperty(key, req.str(key));
            }
            r.addProperty("title", req.required("title"));
            r.addProperty("year", req.required("year"));
            // A new file replaces the picture, "1" removes it, and otherwise it stays as it was.
            String picture = req.keepFile("picture");
            if (picture != null || "1".equals(req.str("picture")) || !r.has("picture")) {
                r.addProperty("picture", picture);
            }
        };
        crud(server, "project-details", "projects", "projects", project);
        // A multipart edit comes as POST with the method named in "_method".
        server.route("POST", "project-details/{id}", req -> {
            String method = String.valueOf(req.str("_method"));
            if (!method.equalsIgnoreCase("PATCH") && !method.equalsIgnoreCase("PUT")) {
                throw new ApiError(405, "The POST method is not supported for this route.");
            }
            return update(req, "projects", project);
        });
        crud(server, "user-achievement", "achievements", "Achievement", (req, r) -> {
            r.addProperty("company", req.required("company"));
            r.addProperty("title", req.required("title"));
            r.addProperty("link", req.str("link"));
            r.addProperty("description", req.required("description"));
        });
    }

    /** GET path (the user's list under listKey), POST path, PUT path/{id}, DELETE path/{id}. */
    private static void crud(ApiServer server, String path, String section, String listKey, Fill fill) {
        Store store = server.store;
        server.route("GET", path, req -> {
            JsonArray list = list(req, section);
            JsonObject out = new JsonObject();
            synchronized (store) {
                out.add(listKey, list.deepCopy());
            }
            return out;
        });
        server.route("POST", path, req -> {
            JsonArray list = list(req, section);
            JsonObject record = new JsonObject();
            record.addProperty("id", store.nextId());
            fill.fill(req, record);
            synchronized (store) {
                list.add(record);
            }
            return saved(record);
        });
        server.route("PUT", path + "/{id}", req -> update(req, section, fill));
        server.route("DELETE", path + "/{id}", req -> {
            JsonArray list = list(req, section);
            synchronized (store) {
                if (!Store.removeById(list, req.pathInt("id"))) throw new ApiError(404, "No such record.");
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", "Deleted.");
            return out;
        });
    }

    private static JsonObject update(Req req, String section, Fill fill) {
        JsonArray list = list(req, section);
        int id = req.pathInt("id");
        synchronized (req.store) {
            for (int i = 0; i < list.size(); i++) {
                JsonObject record = list.get(i).getAsJsonObject();
                if (record.get("id").getAsInt() == id) {
                    JsonObject changed = record.deepCopy();
                    fill.fill(req, changed);
                    list.set(i, changed);
                    return saved(changed);
                }
            }
        }
        throw new ApiError(404, "No such record.");
    }

    /** The reply to a save: status 0 (as StatusResponse2 reads it) and the record as stored. */
    private static JsonObject saved(JsonObject record) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 0);
        out.addProperty("message", "Saved.");
        out.add("data", record.deepCopy());
        return out;
    }

    private static JsonArray list(Req req, String section) {
        return req.store.section(req.user().get("id").getAsInt(), section);
    }

    private static JsonObject named(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        return o;
    }
}
