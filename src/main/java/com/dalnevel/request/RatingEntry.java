/*
 * Pairs a rating type string with an int rating, serialized by Gson under type and rating.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class RatingEntry {
    @SerializedName("type")
    String type;
    @SerializedName("rating")
    int rating;

    public RatingEntry(String type, int rating) {
        this.type = type;
        this.rating = rating;
    }
}
