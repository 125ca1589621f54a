/*
 * Wraps a single oem code string, serialized by Gson under oem_code.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class OemCodeRequest {

    @SerializedName("oem_code")
    String oemCode;

    public OemCodeRequest(String oemCode) {
        this.oemCode = oemCode;
    }
}
