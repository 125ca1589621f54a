/*
 * Maps one reply carrying two separate arrays, "Event" into EventItem and "post" into EventPost;
 * nothing here links an entry of one list to an entry of the other. Both types hold an id, title
 * and description plus a nested object with only a logo string, and EventItem also keeps the
 * numeric oem_id beside its nested object.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventPostsResponse {

    /**
     * Either list is null when its key is absent, while an empty JSON array gives an empty list.
     */
    @SerializedName("Event")
    private List<EventItem> events;

    @SerializedName("post")
    private List<EventPost> posts;

    public List<EventItem> getEvents() {
        return events;
    }

    public List<EventPost> getPosts() {
        return posts;
    }

    public static class EventPost {

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("oem")
        private EventPostOem oem;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public EventPostOem getOem() {
            return oem;
        }

        public static class EventPostOem {

            @SerializedName("logo")
            private String logo;

            public String getLogo() {
                return logo;
            }
        }
    }

    public static class EventItem {

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        /**
         * oemId is read from its own key, not taken from the nested oem object, so either can be
         * present without the other.
         */
        @SerializedName("oem_id")
        private int oemId;
        @SerializedName("oem")
        private EventOem oem;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getOemId() {
            return oemId;
        }

        public EventOem getOem() {
            return oem;
        }

        public static class EventOem {

            @SerializedName("logo")
            private String logo;

            public String getLogo() {
                return logo;
            }
        }
    }
}
