/*
 * Sends an int rating for an item picked by type and id; Gson writes both ints even when they are
 * 0.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class RatingRequest {
    @SerializedName("rating")
    int rating;
    @SerializedName("type")
    String type;
    @SerializedName("id")
    int id;

    public RatingRequest(int rating, String type, int id) {
        this.rating = rating;
        this.type = type;
        this.id = id;
    }
}
