/*
 * Maps a JSON reply whose "Attendeeslist" array Gson reads into a list of Attendee objects, each
 * holding a picture reference, a first and last name and a public id as plain strings. A missing
 * key leaves the matching field null.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AttendeesResponse implements Serializable {

    /**
     * Null, not an empty list, when the "Attendeeslist" key is absent.
     */
    @SerializedName("Attendeeslist")
    private List<Attendee> attendees;

    public List<Attendee> getAttendees() {
        return attendees;
    }

    public static class Attendee implements Serializable {

        @SerializedName("user_picture")
        private String userPicture;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("public_id")
        private String publicId;

        public String getUserPicture() {
            return userPicture;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getPublicId() {
            return publicId;
        }
    }
}
