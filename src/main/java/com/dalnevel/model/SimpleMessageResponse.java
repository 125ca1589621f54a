/*
 * Holds only the top-level "message" string, left null if that key is missing.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class SimpleMessageResponse {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
