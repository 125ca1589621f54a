/*
 * Holds an announcement's text, audience type and duration for Gson. Each field is written under
 * its annotated key, so description goes out as decripition. Hours and minutes are strings such as
 * "2" and "30", not numbers.
 */
package events;

import com.google.gson.annotations.SerializedName;

public class AnnouncementRequest {

    @SerializedName("oem_id")
    String oemId;

    @SerializedName("decripition")
    String description;

    @SerializedName("announcement_type")
    String announcementType;

    @SerializedName("hours")
    String hours;

    @SerializedName("minutes")
    String minutes;

    public AnnouncementRequest(String oemId, String description, String announcementType, String hours, String minutes) {
        this.oemId = oemId;
        this.description = description;
        this.announcementType = announcementType;
        this.hours = hours;
        this.minutes = minutes;
    }
}
