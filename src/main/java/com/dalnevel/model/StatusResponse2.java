/*
 * Gson target that reads one numeric status, which is 0 if the key is absent.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class StatusResponse2 {
    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
