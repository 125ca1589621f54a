/*
 * Carries an event id, oem_id and description, optionally with an image, as a Gson body; all four
 * values are strings.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class EventRequest {
    @SerializedName("event_id")
    String eventId;
    @SerializedName("oem_id")
    String oemId;
    @SerializedName("description")
    String description;
    @SerializedName("image")
    String image;

    /**
     * Leaves image null, so under Gson's default settings the image key is omitted.
     */
    public EventRequest(String eventId, String oemId, String description) {
        this.eventId = eventId;
        this.oemId = oemId;
        this.description = description;
    }

    public EventRequest(String eventId, String oemId, String description, String image) {
        this.eventId = eventId;
        this.oemId = oemId;
        this.description = description;
        this.image = image;
    }
}
