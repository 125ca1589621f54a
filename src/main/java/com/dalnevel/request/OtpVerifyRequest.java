/*
 * Pairs a numeric user_id with the OTP string to verify; Gson writes userId as a number and otp as
 * a string.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

/**
 * class for OTP verification request
 */
public class OtpVerifyRequest {

    @SerializedName("user_id")
    int userId;
    @SerializedName("otp")
    String otp;

    public OtpVerifyRequest(int userId, String otp) {
        this.userId = userId;
        this.otp = otp;
    }
}
