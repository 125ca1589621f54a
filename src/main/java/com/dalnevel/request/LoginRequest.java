/*
 * Holds the credentials and device details sent for a login, each a string serialized by Gson
 * under its snake_case key.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

/**
 * Login request class
 */
public class LoginRequest {

    @SerializedName("email")
    String email;
    @SerializedName("password")
    String password;
    @SerializedName("device_type")
    String deviceType;
    @SerializedName("device_token")
    String deviceToken;
    @SerializedName("device_id")
    String deviceId;

    /**
     * Arguments follow the field order, so callers must pass the device type before the token and
     * the id.
     */
    public LoginRequest(String email, String password, String deviceType, String deviceToken, String deviceId) {
        this.email = email;
        this.password = password;
        this.deviceType = deviceType;
        this.deviceToken = deviceToken;
        this.deviceId = deviceId;
    }
}
