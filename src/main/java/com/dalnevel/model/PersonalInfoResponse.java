/*
 * Maps a personal info reply with Gson: the root holds one "personalinfo" object with the user's
 * ids, names, contact details, location, birth date, bio and a notification flag. All values are
 * read-only after parsing; missing strings and Object fields are null, missing ints 0 and a
 * missing flag false.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class PersonalInfoResponse {

    @SerializedName("personalinfo")
    private PersonalInfo personalInfo;

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public static class PersonalInfo {

        /**
         * oemId and userId are ints, so comparing them with the String user_id in OemAuthResponse
         * needs a conversion.
         */
        @SerializedName("oem_id")
        private int oemId;

        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        @SerializedName("country_code")
        private String countryCode;

        @SerializedName("mobile_number")
        private String mobileNumber;

        @SerializedName("email")
        private String email;

        @SerializedName("official_email_id")
        private String officialEmailId;

        @SerializedName("picture")
        private String picture;

        /**
         * title, gender, address, state, city and country are typed Object, so each getter returns
         * whatever Gson built from the JSON value, such as a String for text, a Double for a
         * number, or null, and callers must check the type before casting.
         */
        @SerializedName("title")
        private Object title;

        @SerializedName("gender")
        private Object gender;

        @SerializedName("address")
        private Object address;

        /**
         * dob is kept as a raw string with no date parsing.
         */
        @SerializedName("dob")
        private String dob;

        @SerializedName("state")
        private Object state;

        @SerializedName("city")
        private Object city;

        @SerializedName("country")
        private Object country;

        @SerializedName("user_id")
        private int userId;

        @SerializedName("zip_code")
        private String zipCode;

        @SerializedName("bio")
        private String bio;

        /**
         * Gson's boolean adapter reads a JSON true or false and also a string such as "true", but
         * a number such as 1 makes parsing fail with an exception.
         */
        @SerializedName("notification_status")
        private boolean notificationStatus;

        public int getOemId() {
            return oemId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getEmail() {
            return email;
        }

        public String getOfficialEmailId() {
            return officialEmailId;
        }

        public String getPicture() {
            return picture;
        }

        public Object getTitle() {
            return title;
        }

        public Object getGender() {
            return gender;
        }

        public Object getAddress() {
            return address;
        }

        public String getDob() {
            return dob;
        }

        public Object getState() {
            return state;
        }

        public Object getCity() {
            return city;
        }

        public Object getCountry() {
            return country;
        }

        public int getUserId() {
            return userId;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getBio() {
            return bio;
        }

        public boolean getNotificationStatus() {
            return notificationStatus;
        }
    }
}
