/*
 * Carries the email, OTP code and new password together in one Gson body, so all three reach the
 * server in a single request.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

/**
 * class to set new password after otp verification
 */
public class OtpResetRequest {
    @SerializedName("email")
    String email;
    @SerializedName("otp_code")
    String otpCode;
    @SerializedName("password")
    String password;

    public OtpResetRequest(String email, String otpCode, String password) {
        this.email = email;
        this.otpCode = otpCode;
        this.password = password;
    }
}
