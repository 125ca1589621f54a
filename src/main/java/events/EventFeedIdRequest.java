/*
 * Holds one int event feed id that Gson writes under the key event_feed_id.
 */
package events;

import com.google.gson.annotations.SerializedName;

public class EventFeedIdRequest {

    @SerializedName("event_feed_id")
    int eventFeedId;

    public EventFeedIdRequest(int eventFeedId) {
        this.eventFeedId = eventFeedId;
    }
}
