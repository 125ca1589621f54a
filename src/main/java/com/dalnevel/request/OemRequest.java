/*
 * Wraps a numeric oem_id, serialized by Gson as a JSON number.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class OemRequest {
    @SerializedName("oem_id")
    int oemId;

    public OemRequest(int oemId) {
        this.oemId = oemId;
    }
}
