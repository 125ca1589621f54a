/*
 * Maps the sign-in reply for an oem account with Gson: an "auth" object holding only an id, an
 * "oem" object with that oem's profile, and a token string under "access_token". All types are
 * read-only after parsing, and a missing object leaves its getter returning null.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class OemAuthResponse {

    @SerializedName("auth")
    private AuthRef auth;

    @SerializedName("oem")
    private OemInfo oem;

    /**
     * Raw token string; nothing in this class stores or refreshes it.
     */
    @SerializedName("access_token")
    private String accessToken;

    public AuthRef getAuth() {
        return auth;
    }

    public OemInfo getOem() {
        return oem;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Only the id of the signed-in account is mapped; Gson ignores any other keys inside "auth".
     */
    public static class AuthRef {

        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class OemInfo {

        @SerializedName("id")
        private int id;

        /**
         * user_id is parsed as a String even though id is an int, so comparing it with
         * AuthRef.getId() needs a conversion, e.g. "15" against 15.
         */
        @SerializedName("user_id")
        private String userId;

        @SerializedName("name")
        private String name;

        @SerializedName("email")
        private String email;

        @SerializedName("domain")
        private String domain;

        /**
         * logo and coverImage hold the values as sent, with no path building here.
         */
        @SerializedName("logo")
        private String logo;

        @SerializedName("oem_code")
        private String oemCode;

        @SerializedName("cover_image")
        private String coverImage;

        /**
         * active is an int read straight from the JSON; a missing key gives 0.
         */
        @SerializedName("active")
        private int active;

        @SerializedName("description")
        private String description;

        @SerializedName("phone")
        private String phone;

        @SerializedName("city")
        private String city;

        @SerializedName("address")
        private String address;

        @SerializedName("country")
        private String country;

        @SerializedName("website")
        private String website;

        public int getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getDomain() {
            return domain;
        }

        public String getLogo() {
            return logo;
        }

        public String getOemCode() {
            return oemCode;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public int getActive() {
            return active;
        }

        public String getDescription() {
            return description;
        }

        public String getPhone() {
            return phone;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getCountry() {
            return country;
        }

        public String getWebsite() {
            return website;
        }
    }
}
