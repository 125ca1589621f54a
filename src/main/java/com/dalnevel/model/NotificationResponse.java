/*
 * Maps a notification list reply with Gson into a read-only tree. The root holds a "notification"
 * array; each Notification carries its own ids, message and timestamps plus nested objects for the
 * linked event, post, agenda, three comment kinds, the creator's mini profile and the oem. Unlike
 * NotificationItem, titles and creator details live in those nested objects rather than in flat
 * fields, so reading a title means a null check on the nested object first.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {

    /**
     * Null when the key is missing; an empty array gives an empty list.
     */
    @SerializedName("notification")
    private List<Notification> notification;

    public List<Notification> getNotification() {
        return notification;
    }

    public static class Notification {

        @SerializedName("id")
        private int id;

        @SerializedName("type")
        private String type;

        /**
         * The three linked ids are Object, so Gson keeps each as a Double for a JSON number, a
         * String for a string, or null; for example an id sent as 42 comes back as the Double
         * 42.0.
         */
        @SerializedName("event_id")
        private Object eventId;

        @SerializedName("post_id")
        private Object postId;

        @SerializedName("agenda_id")
        private Object agendaId;

        @SerializedName("oem_id")
        private int oemId;

        @SerializedName("creator_user_id")
        private int creatorUserId;

        @SerializedName("message")
        private String message;

        /**
         * date is Object like the ids, while createdAt is a String; Gson picks date's runtime type
         * from the JSON value.
         */
        @SerializedName("date")
        private Object date;

        @SerializedName("created_at")
        private String createdAt;

        /**
         * Each nested reference below is null when its key is absent or JSON null, so any chain
         * such as getPost().getTitle() needs a null check on the middle object.
         */
        @SerializedName("event")
        private EventRef event;

        @SerializedName("post")
        private PostRef post;

        @SerializedName("agenda")
        private AgendaRef agenda;

        @SerializedName("postcomment")
        private PostComment postComment;

        @SerializedName("eventcomment")
        private EventComment eventComment;

        @SerializedName("agendacomment")
        private AgendaComment agendaComment;

        /**
         * The JSON key is spelled "creater_mini_profile" and the getter keeps that spelling; the
         * annotation must match the server's key exactly for Gson to fill it.
         */
        @SerializedName("creater_mini_profile")
        private CreatorProfile createrMiniProfile;

        @SerializedName("oem")
        private OemBrief oem;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public Object getEventId() {
            return eventId;
        }

        public Object getPostId() {
            return postId;
        }

        public Object getAgendaId() {
            return agendaId;
        }

        public int getOemId() {
            return oemId;
        }

        public int getCreatorUserId() {
            return creatorUserId;
        }

        public String getMessage() {
            return message;
        }

        public Object getDate() {
            return date;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public EventRef getEvent() {
            return event;
        }

        public PostRef getPost() {
            return post;
        }

        public AgendaRef getAgenda() {
            return agenda;
        }

        public PostComment getPostComment() {
            return postComment;
        }

        public EventComment getEventComment() {
            return eventComment;
        }

        public AgendaComment getAgendaComment() {
            return agendaComment;
        }

        public CreatorProfile getCreaterMiniProfile() {
            return createrMiniProfile;
        }

        public OemBrief getOem() {
            return oem;
        }

        /**
         * The Java field is text but the JSON key is "title", so getText() returns the event's
         * title.
         */
        public static class EventRef {

            @SerializedName("title")
            private String text;

            public String getText() {
                return text;
            }
        }

        public static class PostRef {

            @SerializedName("title")
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class AgendaRef {

            @SerializedName("title")
            private String title;

            public String getTitle() {
                return title;
            }
        }

        /**
         * The three comment classes share the same single title field; they stay separate types,
         * one per JSON key.
         */
        public static class PostComment {

            @SerializedName("title")
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class EventComment {

            @SerializedName("title")
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class AgendaComment {

            @SerializedName("title")
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class CreatorProfile {

            @SerializedName("first_name")
            private String firstName;

            @SerializedName("last_name")
            private String lastName;

            @SerializedName("picture")
            private String picture;

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getPicture() {
                return picture;
            }
        }

        /**
         * Holds the oem's name and two image paths exactly as sent.
         */
        public static class OemBrief {

            @SerializedName("name")
            private String name;

            @SerializedName("full_logo_path")
            private String fullLogoPath;

            @SerializedName("full_path_cover_image")
            private String fullPathCoverImage;

            public String getName() {
                return name;
            }

            public String getFullLogoPath() {
                return fullLogoPath;
            }

            public String getFullPathCoverImage() {
                return fullPathCoverImage;
            }
        }
    }
}
