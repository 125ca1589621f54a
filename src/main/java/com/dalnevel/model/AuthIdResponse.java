/*
 * Reads the "auth" key as a JSON object and keeps only its integer "id", which stays 0 when
 * absent.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class AuthIdResponse {

    @SerializedName("auth")
    private AuthInfo auth;

    public AuthInfo getAuth() {
        return auth;
    }

    public static class AuthInfo {

        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }
    }
}
