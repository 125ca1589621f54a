/*
 * Reads an integer "status", 0 when absent, and the "eventpostuploads" value as one string rather
 * than a list.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class EventPostUploadStatus {

    @SerializedName("status")
    private int status;

    @SerializedName("eventpostuploads")
    private String eventPostUploads;

    public int getStatus() {
        return status;
    }

    public String getEventPostUploads() {
        return eventPostUploads;
    }
}
