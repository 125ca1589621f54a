/*
 * Same mapping as AuthStringResponse: the "auth" key as one string.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class AuthTokenResponse {

    @SerializedName("auth")
    private String token;

    public String getToken() {
        return token;
    }
}
