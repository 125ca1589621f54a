/*
 * Gson target for one post's detail under a postdetails key: its ids, text, image, date, rating
 * totals, the caller's rating and its comments. Nested static classes mirror the nested JSON, and
 * all of them implement Serializable, so the filled graph can go through Java serialization. A
 * missing key leaves 0, 0.0, false or null.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PostDetailsResponse2 implements Serializable {

    /**
     * The key is all lowercase and matched case-sensitively; the field is null when the key is
     * absent.
     */
    @SerializedName("postdetails")
    private PostDetails postDetails;

    public PostDetails getPostDetails() {
        return postDetails;
    }

    public static class PostDetails implements Serializable {
        @SerializedName("id")
        private int id;

        @SerializedName("title")
        private String title;

        /**
         * Links the post to an event, a user and an oem by numeric id. An absent id reads as 0.
         */
        @SerializedName("event_id")
        private int eventId;

        @SerializedName("user_id")
        private int userId;

        @SerializedName("oem_id")
        private int oemId;

        @SerializedName("description")
        private String description;

        /**
         * Typed Object so Gson accepts any JSON value here: a string stays a String, a number
         * becomes a Double, and an object becomes a map.
         */
        @SerializedName("web_link")
        private Object webLink;

        @SerializedName("image")
        private String image;

        /**
         * The date stays as the raw string sent and is not parsed here.
         */
        @SerializedName("date")
        private String date;

        /**
         * Counts and average are copied as sent; nothing recomputes them from postComments.
         */
        @SerializedName("comments_count")
        private int commentsCount;

        @SerializedName("ratings_count")
        private int ratingsCount;

        @SerializedName("average_rating")
        private double averageRating;

        @SerializedName("my_ratings")
        private PostRating myRatings;

        /**
         * Null rather than empty when missing. The getter returns Gson's list itself.
         */
        @SerializedName("post_comments")
        private List<PostComment> postComments;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getEventId() {
            return eventId;
        }

        public int getUserId() {
            return userId;
        }

        public int getOemId() {
            return oemId;
        }

        public String getDescription() {
            return description;
        }

        public Object getWebLink() {
            return webLink;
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

        public PostRating getMyRatings() {
            return myRatings;
        }

        public List<PostComment> getPostComments() {
            return postComments;
        }

        /**
         * Slimmer than the event rating: only the rating's id and its int value are read.
         */
        public static class PostRating implements Serializable {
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

        public static class PostComment implements Serializable {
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
             * The author has only a first name and a picture; Gson ignores other keys in the JSON
             * user object.
             */
            public static class CommentAuthor implements Serializable {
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
        }
    }
}
