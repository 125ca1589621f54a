/*
 * Holds a parsed list of achievements, mapped by Gson from a JSON object whose array sits under
 * the capitalized key "Achievement". Each array element becomes one Achievement, exposed only
 * through read-only getters.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AchievementList implements Serializable {

    @SerializedName("Achievement")
    private List<Achievement> achievements;

    public List<Achievement> getAchievements() {
        return achievements;
    }

    /**
     * Declared as a non-static inner class, so each Achievement holds an implicit reference to an
     * enclosing AchievementList, and Java serialization of an Achievement writes that enclosing
     * object too.
     */
    public class Achievement implements Serializable{

        @SerializedName("id")
        private int id;

        @SerializedName("company")
        private String company;

        @SerializedName("title")
        private String title;

        @SerializedName("link")
        private String link;

        @SerializedName("description")
        private String description;

        public int getId() {
            return id;
        }

        public String getCompany() {
            return company;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getDescription() {
            return description;
        }
    }
}
