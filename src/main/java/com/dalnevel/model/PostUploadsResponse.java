/*
 * Maps a paginated reply: the "postuploads" object carries the "data" array of uploads, with the
 * next and previous page URLs kept beside it as Object values. Each upload holds a title and
 * description, an Object link, an image reference, a date string, counts, an average rating, a
 * my_ratings rating object and a user record with an id, names, picture, public id and a
 * registered flag. Gson fills every field by reflection; nothing here issues requests or follows
 * the page URLs itself.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostUploadsResponse {

    @SerializedName("postuploads")
    private PostUploadsPage postUploads;

    public PostUploadsPage getPostUploads() {
        return postUploads;
    }

    public static class PostUploadsPage {

        /**
         * Declared as Object, so Gson keeps a JSON null as null and a string URL as a String; a
         * caller checks for null and casts before treating it as a page address.
         */
        @SerializedName("next_page_url")
        private Object nextPageUrl;

        @SerializedName("prev_page_url")
        private Object prevPageUrl;

        /**
         * Null when "data" is absent, while an empty JSON array yields an empty list, so the two
         * cases can be told apart.
         */
        @SerializedName("data")
        private List<PostUpload> data;

        public Object getNextPageUrl() {
            return nextPageUrl;
        }

        public Object getPrevPageUrl() {
            return prevPageUrl;
        }

        public List<PostUpload> getData() {
            return data;
        }

        public static class PostUpload {

            @SerializedName("id")
            private int id;
            @SerializedName("title")
            private String title;
            /**
             * A primitive int, so a missing "oem_id" reads as 0.
             */
            @SerializedName("oem_id")
            private int oemId;
            @SerializedName("description")
            private String description;
            /**
             * link is an Object as well: a JSON string arrives as a String, a number as a Double
             * and an object as a map, so the getter's result needs a type check.
             */
            @SerializedName("link")
            private Object link;
            @SerializedName("image")
            private String image;
            @SerializedName("date")
            private String date;
            @SerializedName("comments_count")
            private int commentsCount;
            @SerializedName("ratings_count")
            private int ratingsCount;
            @SerializedName("average_rating")
            private double averageRating;
            @SerializedName("my_ratings")
            private UploadRating myRatings;

            @SerializedName("user")
            private UploadUser user;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getOemId() {
                return oemId;
            }

            public String getDescription() {
                return description;
            }

            public Object getLink() {
                return link;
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

            public UploadRating getMyRatings() {
                return myRatings;
            }

            public UploadUser getUser() {
                return user;
            }

            /**
             * UploadUser keeps a numeric id beside the public_id; PostUser in PostDetailsResponse
             * has the other keys but no id, so publicId is the one identifier both carry.
             */
            public static class UploadUser {

                @SerializedName("id")
                private int id;
                @SerializedName("first_name")
                private String firstName;
                @SerializedName("last_name")
                private String lastName;
                @SerializedName("picture")
                private String picture;
                @SerializedName("public_id")
                private String publicId;
                @SerializedName("has_registered")
                private boolean hasRegistered;

                public String getPublicId() {
                    return publicId;
                }

                public int getId() {
                    return id;
                }

                public String getFirstName() {
                    return firstName;
                }

                public String getLastName() {
                    return lastName;
                }

                public String getPicture() {
                    return picture;
                }

                public boolean getHasRegistered() {
                    return hasRegistered;
                }
            }

            /**
             * UploadRating has the same four keys as PostRating in PostDetailsResponse but is a
             * separate type, so one cannot be passed where the other is expected.
             */
            public static class UploadRating {

                @SerializedName("id")
                private int id;

                @SerializedName("user_id")
                private int userId;

                @SerializedName("rating")
                private int rating;
                @SerializedName("created_at")
                private String createdAt;

                public int getId() {
                    return id;
                }

                public int getUserId() {
                    return userId;
                }

                public int getRating() {
                    return rating;
                }

                public String getCreatedAt() {
                    return createdAt;
                }
            }
        }
    }
}
