/*
 * Pairs an oem_id with an event_id, both sent as JSON strings by Gson.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class OemEventRequest {
    @SerializedName("oem_id")
    String oemId;
    @SerializedName("event_id")
    String eventId;

    public OemEventRequest(String oemId, String eventId) {
        this.oemId = oemId;
        this.eventId = eventId;
    }

}
