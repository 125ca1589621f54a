/*
 * Maps a reply whose "eventpost" object wraps a "data" array of post items, so callers go through
 * getEventPost() and then getItems() to reach the list, and either level is null when its key is
 * absent. Each item carries a title and description, an image reference, a date string, comment
 * and rating counts, an average rating, a my_ratings rating object and a small user record. Gson
 * fills every field by reflection; none of these classes offers setters, so a parsed reply is only
 * read.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventPostResponse {

    @SerializedName("eventpost")
    private EventPostData eventPost;

    public EventPostData getEventPost() {
        return eventPost;
    }

    public static class EventPostData {
        /**
         * The wrapping object holds only this list; any other keys Gson finds beside "data" are
         * skipped because no field matches them.
         */
        @SerializedName("data")
        private List<EventPostItem> items;

        public List<EventPostItem> getItems() {
            return items;
        }

        public static class EventPostItem {

            @SerializedName("id")
            private int id;
            @SerializedName("title")
            private String title;
            @SerializedName("description")
            private String description;
            @SerializedName("image")
            private String image;
            /**
             * date stays the raw JSON string; nothing here parses or formats it.
             */
            @SerializedName("date")
            private String date;
            @SerializedName("comments_count")
            private int commentsCount;
            @SerializedName("ratings_count")
            private int ratingsCount;
            /**
             * Read as a double, so a fractional average such as 3.5 survives; a missing key gives
             * 0.0.
             */
            @SerializedName("average_rating")
            private double averageRating;
            @SerializedName("my_ratings")
            private EventPostRating myRatings;
            @SerializedName("user")
            private EventPostUser user;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getImage() {
                return image;
            }

            public String getDate() {
                return date;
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

            public EventPostRating getMyRatings() {
                return myRatings;
            }

            public EventPostUser getUser() {
                return user;
            }

            /**
             * EventPostUser carries only a first name and a picture reference and no id, so this
             * record alone cannot tell apart two users who share a first name.
             */
            public static class EventPostUser {

                @SerializedName("first_name")
                private String firstName;
                @SerializedName("picture")
                private String picture;

                public String getFirstName() {
                    return firstName;
                }

                public String getPicture() {
                    return picture;
                }
            }

            public static class EventPostRating {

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
}
