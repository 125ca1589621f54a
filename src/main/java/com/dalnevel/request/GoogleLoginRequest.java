/*
 * Holds the email, Google unique id and device type sent for a Google login, each serialized by
 * Gson as a string under its snake_case key.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

/**
 * class to request google login API
 */
public class GoogleLoginRequest {
    @SerializedName("email")
    String email;
    @SerializedName("google_unique_id")
    String googleUniqueId;
    @SerializedName("device_type")
    String deviceType;

    public GoogleLoginRequest(String email, String googleUniqueId, String deviceType) {
        this.email = email;
        this.googleUniqueId = googleUniqueId;
        this.deviceType = deviceType;
    }
}
