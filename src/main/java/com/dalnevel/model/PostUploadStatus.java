/*
 * Reads an integer "status", 0 when absent, and the "postuploads" key as a plain string, not as
 * the page object PostUploadsResponse reads under that key.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class PostUploadStatus {

    @SerializedName("status")
    private int status;

    @SerializedName("postuploads")
    private String postUploads;

    public int getStatus() {
        return status;
    }

    public String getPostUploads() {
        return postUploads;
    }
}
