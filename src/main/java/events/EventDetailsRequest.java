/*
 * Holds an event's details for Gson: seven strings and an int speaker, each written under its
 * annotated snake_case key. The fields are package-private and set only by the constructor. Its
 * parameter order follows the field order, so callers pass startTime before eventId and
 * localTimezone, all as strings.
 */
package events;

import com.google.gson.annotations.SerializedName;

public class EventDetailsRequest {

    @SerializedName("title")
    String title;
    @SerializedName("location")
    String location;
    @SerializedName("start_time")
    String startTime;
    @SerializedName("event_id")
    String eventId;
    @SerializedName("local_timezone")
    String localTimezone;
    @SerializedName("description")
    String description;
    @SerializedName("purpose")
    String purpose;
    @SerializedName("speaker")
    int speaker;

    public EventDetailsRequest(String title, String location, String startTime, String eventId, String localTimezone, String description, String purpose, int speaker) {
        this.title = title;
        this.location = location;
        this.startTime = startTime;
        this.eventId = eventId;
        this.localTimezone = localTimezone;
        this.description = description;
        this.purpose = purpose;
        this.speaker = speaker;
    }
}
