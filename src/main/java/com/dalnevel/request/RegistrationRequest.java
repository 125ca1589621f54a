/*
 * Gathers everything sent to register an account into one Gson body: name, personal and official
 * email, mobile number with country code, password, Google unique id, oem id, promotional email
 * choice and device details. Every field is a string.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

/**
 * Class for Registration request
 */
public class RegistrationRequest {
    @SerializedName("first_name")
    String firstName;
    @SerializedName("last_name")
    String lastName;
    @SerializedName("email")
    String email;
    @SerializedName("official_email_id")
    String officialEmailId;
    @SerializedName("mobile_number")
    String mobileNumber;
    @SerializedName("password")
    String password;
    @SerializedName("google_unique_id")
    String googleUniqueId;
    @SerializedName("oem_id")
    String oemId;
    @SerializedName("country_code")
    String countryCode;
    /**
     * Typed as String, so the promotional email choice is sent as a JSON string rather than a
     * boolean.
     */
    @SerializedName("promotional_email_enable")
    String promotionalEmailEnable;
    @SerializedName("device_id")
    String deviceId;
    @SerializedName("device_token")
    String deviceToken;
    @SerializedName("device_type")
    String deviceType;

    /**
     * The argument order differs from the field order: mobile number comes before email, and
     * deviceType comes before deviceId and deviceToken, so callers must follow this signature
     * rather than the field list.
     */
    public RegistrationRequest(String firstName, String lastName, String mobileNumber, String email, String officialEmailId,
                               String password, String googleUniqueId, String oemId, String countryCode, String promotionalEmailEnable, String deviceType,
                               String deviceId, String deviceToken) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.officialEmailId = officialEmailId;
        this.mobileNumber = mobileNumber;
        this.password = password;
        this.googleUniqueId = googleUniqueId;
        this.oemId = oemId;
        this.countryCode = countryCode;
        this.promotionalEmailEnable = promotionalEmailEnable;
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
        this.deviceType = deviceType;
    }
}
