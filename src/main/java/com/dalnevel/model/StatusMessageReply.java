/*
 * Same two keys as StatusMessageAnswer, integer "status" and string "message", in a separate type.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class StatusMessageReply {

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
