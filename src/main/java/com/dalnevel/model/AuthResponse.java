/*
 * Maps an authentication reply with Gson: the signed-in user's details under "auth" and a token
 * string under "access_token". Every field is read-only after parsing, and any key absent from the
 * JSON leaves its field null, or 0 for the int id.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class AuthResponse {

    @SerializedName("auth")
    private AuthUser auth;

    /**
     * Kept as the raw string from the reply; nothing in this class checks, trims or stores it
     * elsewhere.
     */
    @SerializedName("access_token")
    private String accessToken;

    public AuthUser getAuth() {
        return auth;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public static class AuthUser {

        @SerializedName("country_code")
        private String countryCode;

        @SerializedName("email")
        private String email;

        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        @SerializedName("mobile_number")
        private String mobileNumber;

        @SerializedName("official_email_id")
        private String officialEmailId;

        @SerializedName("id")
        private int id;

        /**
         * The JSON key is "picture" but the Java name is profileImage, so renaming the field is
         * harmless while changing the annotation breaks the mapping.
         */
        @SerializedName("picture")
        private String profileImage;

        public String getCountryCode() {
            return countryCode;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getOfficialEmailId() {
            return officialEmailId;
        }

        public int getId() {
            return id;
        }

        public String getProfileImage() {
            return profileImage;
        }
    }
}
