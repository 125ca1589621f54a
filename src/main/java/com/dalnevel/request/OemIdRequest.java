/*
 * Wraps a numeric oem_id; Gson reads the private field directly, so no getter is needed.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class OemIdRequest {
    @SerializedName("oem_id")
    private int oemId;

    public OemIdRequest(int oemId) {
        this.oemId = oemId;
    }
}
