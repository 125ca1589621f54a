/*
 * Carries feedback text plus a type and a numeric id, serialized by Gson under text, type and id.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class FeedbackRequest {
    @SerializedName("text")
    String text;
    @SerializedName("type")
    String type;
    @SerializedName("id")
    int id;

    public FeedbackRequest(String text, String type, int id) {
        this.text = text;
        this.type = type;
        this.id = id;
    }
}
