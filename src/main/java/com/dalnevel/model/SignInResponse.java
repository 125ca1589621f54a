/*
 * Maps a sign-in reply with Gson: the account under "auth" and a token string under
 * "access_token". SignInUser repeats the contact fields of AuthResponse.AuthUser and adds a role
 * id and four int status codes, but carries no picture.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class SignInResponse {

    @SerializedName("auth")
    private SignInUser auth;

    @SerializedName("access_token")
    private String accessToken;

    public SignInUser getAuth() {
        return auth;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public static class SignInUser {

        @SerializedName("id")
        private int id;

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

        /**
         * roleId and the four status fields below are raw ints from the JSON; no constants or
         * meanings are defined here, and a missing key reads as 0, indistinguishable from a real
         * 0.
         */
        @SerializedName("role_id")
        private int roleId;

        @SerializedName("status")
        private int status;

        /**
         * emailVerified is an int, not a boolean, so a JSON true or false here makes Gson fail
         * instead of mapping to 1 or 0.
         */
        @SerializedName("email_verified")
        private int emailVerified;

        @SerializedName("profile_status")
        private int profileStatus;

        @SerializedName("subscription_status")
        private int subscriptionStatus;

        public int getId() {
            return id;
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

        public int getRoleId() {
            return roleId;
        }

        public int getStatus() {
            return status;
        }

        public int getEmailVerified() {
            return emailVerified;
        }

        public int getProfileStatus() {
            return profileStatus;
        }

        public int getSubscriptionStatus() {
            return subscriptionStatus;
        }
    }
}
