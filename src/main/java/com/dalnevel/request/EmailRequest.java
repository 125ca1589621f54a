/*
 * Wraps a single email address, serialized by Gson under the email key.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class EmailRequest {
    @SerializedName("email")
    String email;

    public EmailRequest(String email) {
        this.email = email;
    }

}
