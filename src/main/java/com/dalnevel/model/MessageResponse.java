/*
 * Maps a reply whose only read value is the string under "message", which stays null if absent.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class MessageResponse {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
