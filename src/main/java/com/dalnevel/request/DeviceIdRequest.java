/*
 * Wraps a single device identifier, serialized by Gson under the device_id key.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class DeviceIdRequest {

    @SerializedName("device_id")
    String deviceId;

    public DeviceIdRequest(String deviceId) {
        this.deviceId = deviceId;
    }
}
