/*
 * Maps a JSON reply whose top-level "AgendaDetails" object describes one agenda entry. Gson fills
 * the private fields by reflection through the @SerializedName keys, and callers read them back
 * through getters only. The nested static classes mirror nested JSON objects: a speaker record, a
 * user record, a my_ratings rating object and a list of comments, each comment carrying its own
 * author record. A key missing from the JSON leaves its field at the Java default, so object and
 * list getters can return null and numeric getters return 0 or 0.0. Every type here implements
 * Serializable, so a parsed entry can be passed on whole through Java serialization.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AgendaDetailsResponse implements Serializable {

    /**
     * Stays null when the reply has no "AgendaDetails" key, and every detail read goes through
     * this one reference.
     */
    @SerializedName("AgendaDetails")
    private AgendaDetails agendaDetails;

    public AgendaDetails getAgendaDetails() {
        return agendaDetails;
    }

    public static class AgendaDetails implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("event_id")
        private int eventId;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("purpose")
        private String purpose;
        @SerializedName("location")
        private String location;
        @SerializedName("local_timezone")
        private String localTimezone;
        /**
         * start_time is kept as the raw JSON string; nothing here parses it or applies
         * localTimezone to it.
         */
        @SerializedName("start_time")
        private String startTime;
        /**
         * Nothing here ties commentsCount to the size of agendaComments, or ratingsCount to any
         * list; each count is read exactly as sent, and a missing key gives 0.
         */
        @SerializedName("comments_count")
        private int commentsCount;
        @SerializedName("ratings_count")
        private int ratingsCount;
        /**
         * Read as a double, so a fractional average such as 4.5 survives; a reply without the key
         * gives 0.0, which looks the same as a real zero average.
         */
        @SerializedName("average_rating")
        private double averageRating;
        @SerializedName("my_ratings")
        private AgendaRating myRatings;
        @SerializedName("speaker_details")
        private SpeakerDetails speakerDetails;
        @SerializedName("user")
        private AgendaUser user;

        /**
         * The list keeps the order of the JSON array; getAgendaComments hands back this same list
         * object, so a change a caller makes to it shows up in every later call.
         */
        @SerializedName("agenda_comment")
        private List<AgendaComment> agendaComments;

        public int getId() {
            return id;
        }

        public int getEventId() {
            return eventId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getLocation() {
            return location;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public int getRatingsCount() {
            return ratingsCount;
        }

        public double getAverageRating() {
            return averageRating;
        }

        public String getLocalTimezone() {
            return localTimezone;
        }

        public AgendaRating getMyRatings() {
            return myRatings;
        }

        public SpeakerDetails getSpeakerDetails() {
            return speakerDetails;
        }

        public AgendaUser getUser() {
            return user;
        }

        public List<AgendaComment> getAgendaComments() {
            return agendaComments;
        }

        /**
         * Same id, first_name and last_name shape as SpeakerDetails, but kept as a separate type,
         * so neither can be passed where the other is expected.
         */
        public static class AgendaUser implements Serializable {

            @SerializedName("id")
            private int id;
            @SerializedName("first_name")
            private String firstName;
            @SerializedName("last_name")
            private String lastName;

            public int getId() {
                return id;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }
        }

        public static class AgendaComment implements Serializable {

            @SerializedName("text")
            private String text;
            @SerializedName("created_at")
            private String createdAt;
            @SerializedName("user")
            private CommentAuthor user;

            public String getText() {
                return text;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public CommentAuthor getUser() {
                return user;
            }

            /**
             * publicId has no private modifier, so other code in com.dalnevel.model can read or
             * set it directly, while firstName and picture are reachable only through their
             * getters.
             */
            public static class CommentAuthor implements Serializable {

                @SerializedName("first_name")
                private String firstName;
                @SerializedName("picture")
                private String picture;

                @SerializedName("public_id")
                String publicId;

                public String getPublicId() {
                    return publicId;
                }

                public String getFirstName() {
                    return firstName;
                }

                public String getPicture() {
                    return picture;
                }
            }
        }

        public static class SpeakerDetails implements Serializable {

            @SerializedName("id")
            private int id;
            @SerializedName("first_name")
            private String firstName;
            @SerializedName("last_name")
            private String lastName;

            public int getId() {
                return id;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }
        }

        /**
         * rating is an int, so Gson can read the JSON value into it only when that value is a
         * whole number.
         */
        public static class AgendaRating implements Serializable {

            @SerializedName("id")
            private int id;
            @SerializedName("rating")
            private int rating;

            public int getId() {
                return id;
            }

            public int getRating() {
                return rating;
            }
        }
    }
}
