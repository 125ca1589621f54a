/*
 * Reads the "auth" key as one plain string token, null when absent.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class AuthStringResponse {

    @SerializedName("auth")
    private String token;

    public String getToken() {
        return token;
    }
}
