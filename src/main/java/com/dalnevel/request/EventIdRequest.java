/*
 * Wraps an event identifier, serialized by Gson as a number under event_id.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class EventIdRequest {
    @SerializedName("event_id")
    int eventId;

    public EventIdRequest(int eventId) {
        this.eventId = eventId;
    }
}
