/*
 * Describes a post for Gson serialization, with every value, including the public flag and
 * identifiers, sent as a JSON string. The two constructors differ only in whether delete_image is
 * set.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class PostRequest {
    @SerializedName("title")
    String title;
    @SerializedName("description")
    String description;
    @SerializedName("is_public_post")
    String isPublicPost;
    @SerializedName("oem_id")
    String oemId;
    @SerializedName("category_id")
    String categoryId;
    @SerializedName("web_link")
    String webLink;
    @SerializedName("local_timezone")
    String localTimezone;
    @SerializedName("delete_image")
    String deleteImage;

    /**
     * Here deleteImage comes before localTimezone in the arguments, the reverse of the field
     * order, so callers must pass them in this order.
     */
    public PostRequest(String title, String description, String isPublicPost, String oemId, String categoryId, String webLink, String deleteImage, String localTimezone) {
        this.title = title;
        this.description = description;
        this.isPublicPost = isPublicPost;
        this.oemId = oemId;
        this.categoryId = categoryId;
        this.webLink = webLink;
        this.deleteImage = deleteImage;
        this.localTimezone = localTimezone;
    }

    /**
     * Leaves deleteImage null, so Gson's default settings omit the delete_image key.
     */
    public PostRequest(String title, String description, String isPublicPost, String oemId, String categoryId, String webLink, String localTimezone) {
        this.title = title;
        this.description = description;
        this.isPublicPost = isPublicPost;
        this.oemId = oemId;
        this.categoryId = categoryId;
        this.webLink = webLink;
        this.localTimezone = localTimezone;
    }
}
