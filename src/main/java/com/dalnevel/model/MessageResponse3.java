/*
 * Gson target that reads only the message key and ignores all other keys.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class MessageResponse3 {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
