/*
 * Pairs an oem code with an OTP code, both strings serialized by Gson under oem_code and otp_code.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class OemOtpRequest {

    @SerializedName("oem_code")
    String oemCode;
    @SerializedName("otp_code")
    String otpCode;

    public OemOtpRequest(String oemCode, String otpCode) {
        this.oemCode = oemCode;
        this.otpCode = otpCode;
    }
}
