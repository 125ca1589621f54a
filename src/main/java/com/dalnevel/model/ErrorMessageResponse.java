/*
 * Reads the top-level "message" string; null when the key is absent.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class ErrorMessageResponse {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
