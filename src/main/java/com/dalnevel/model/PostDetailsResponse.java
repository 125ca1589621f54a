/*
 * Maps the "postdetails" object of a reply into PostDetails, one post with its title and
 * description, an image reference, a date string, counts, an average rating, a my_ratings rating
 * object, a category, a user record, a list of shared users and a list of comments whose entries
 * each nest a small author record. Gson fills every field by reflection through the
 * @SerializedName keys, and none of these classes has setters. Missing keys leave objects and
 * lists null and numbers at 0 or 0.0. Every type here implements Serializable, so a parsed post
 * can be passed on whole.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PostDetailsResponse implements Serializable {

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
         * userId and oemId are plain ints read from their own keys; userId is not taken from the
         * nested user object, which has no numeric id of its own.
         */
        @SerializedName("user_id")
        private int userId;
        @SerializedName("oem_id")
        private int oemId;
        @SerializedName("description")
        private String description;
        /**
         * Declared as Object, so Gson stores whatever JSON type arrives: null, a String for a
         * string, a Double for a number or a map for an object; callers check the type before
         * casting.
         */
        @SerializedName("web_link")
        private Object webLink;
        @SerializedName("image")
        private String image;
        @SerializedName("date")
        private String date;
        /**
         * The counts are read as sent and are not recomputed from postComments; a missing key
         * gives 0.
         */
        @SerializedName("comments_count")
        private int commentsCount;
        @SerializedName("ratings_count")
        private int ratingsCount;
        @SerializedName("average_rating")
        private double averageRating;
        @SerializedName("my_ratings")
        private PostRating myRatings;
        @SerializedName("category")
        private PostCategory category;
        @SerializedName("user")
        private PostUser user;

        public PostUser getUser() {
            return user;
        }

        /**
         * sharedUsers and postComments keep the JSON array order, and their getters return these
         * same lists, so a caller that edits one changes what later calls see.
         */
        @SerializedName("shared_users")
        private List<SharedUser> sharedUsers;


        @SerializedName("post_comments")
        private List<PostComment> postComments;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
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

        public PostCategory getCategory() {
            return category;
        }

        public List<SharedUser> getSharedUsers() {
            return sharedUsers;
        }

        public List<PostComment> getPostComments() {
            return postComments;
        }

        /**
         * These fields are package-private, unlike the private fields of the sibling types, so
         * code in com.dalnevel.model can read them directly.
         */
        public static class PostUser implements Serializable {

            @SerializedName("public_id")
            String publicId;
            @SerializedName("first_name")
            String firstName;
            @SerializedName("last_name")
            String lastName;
            @SerializedName("picture")
            String picture;
            /**
             * hasRegistered is a primitive boolean, so an absent key reads as false, the same as
             * an explicit false.
             */
            @SerializedName("has_registered")
            boolean hasRegistered;

            public String getPublicId() {
                return publicId;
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
         * Mirrors the category object; id is 0 and title null when those keys are missing.
         */
        public static class PostCategory implements Serializable {

            @SerializedName("id")
            int id;
            @SerializedName("title")
            String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * SharedUser is the only user type in this reply with an email; it keeps an integer id but
         * no picture or public_id, so it cannot be matched to PostUser or CommentUser by a shared
         * key.
         */
        public static class SharedUser implements Serializable {

            @SerializedName("id")
            private int id;
            @SerializedName("first_name")
            private String firstName;
            @SerializedName("last_name")
            private String lastName;
            @SerializedName("email")
            private String email;

            public int getId() {
                return id;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getLastName() {
                return lastName;
            }

            public String getEmail() {
                return email;
            }
        }

        /**
         * created_at stays a raw string and rating is an int, so a JSON rating is read only when
         * it is a whole number.
         */
        public static class PostRating implements Serializable {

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

        public static class PostComment implements Serializable {

            @SerializedName("text")
            private String text;
            @SerializedName("created_at")
            private String createdAt;
            @SerializedName("user")
            private CommentUser user;

            public String getText() {
                return text;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public CommentUser getUser() {
                return user;
            }

            /**
             * CommentUser has the public_id, first_name and picture keys of PostUser but not
             * last_name or has_registered, and its fields are private, so they are read only
             * through getters.
             */
            public static class CommentUser implements Serializable {

                @SerializedName("public_id")
                private String publicId;
                @SerializedName("first_name")
                private String firstName;
                @SerializedName("picture")
                private String picture;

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
    }
}
