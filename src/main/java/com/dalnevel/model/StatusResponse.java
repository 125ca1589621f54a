/*
 * Maps a reply holding an int under "status" and a string under "personalinfo", the key
 * PersonalInfoResponse reads as an object.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("personalinfo")
    private String personalInfo;

    public int getStatus() {
        return status;
    }

    public String getPersonalInfo() {
        return personalInfo;
    }
}
