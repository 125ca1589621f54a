/*
 * Holds one int event id that Gson writes under the key event_id.
 */
package events;

import com.google.gson.annotations.SerializedName;

public class EventIdRequest {

    @SerializedName("event_id")
    int eventId;

    public EventIdRequest(int eventId) {
        this.eventId = eventId;
    }
}
