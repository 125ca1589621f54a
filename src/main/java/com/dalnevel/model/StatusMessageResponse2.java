/*
 * Gson target for a status number and message text; absent keys leave 0 and null.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class StatusMessageResponse2 {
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
