/*
 * Holds an integer "status", read as 0 if missing, and a "message" string read as null if missing.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class StatusMessageResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
