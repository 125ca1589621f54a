/*
 * Reads an integer "status", 0 when absent, and a "message" string, null when absent.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class StatusMessageAnswer {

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
