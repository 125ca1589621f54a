/*
 * Pairs a numeric event identifier with a string OTP code, serialized by Gson under event_id and
 * otp_code.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class EventOtpRequest {
    @SerializedName("event_id")
    int eventId;
    @SerializedName("otp_code")
    String otpCode;

    public EventOtpRequest(int eventId, String otpCode) {
        this.eventId = eventId;
        this.otpCode = otpCode;
    }
}
