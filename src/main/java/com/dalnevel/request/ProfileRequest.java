/*
 * Carries a user's personal details as a JSON request body, with each field written under the
 * snake_case key given by its @SerializedName. The thirteen-argument constructor assigns every
 * detail field. The fourteen-argument one calls it first and then sets only deletePicture, so the
 * two forms differ in that one key.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

/**
 * class to send the personal info without a new picture
 */
public class ProfileRequest {
    /**
     * Every value is stored exactly as passed; nothing here checks, trims or formats it, dob
     * included.
     */
    @SerializedName("title")
    String title;
    @SerializedName("first_name")
    String firstName;
    @SerializedName("last_name")
    String lastName;
    @SerializedName("country_code")
    String countryCode;
    @SerializedName("mobile_number")
    String mobileNumber;
    @SerializedName("email")
    String email;
    @SerializedName("official_email_id")
    String officialEmailId;
    @SerializedName("address")
    String address;
    @SerializedName("city")
    String city;
    @SerializedName("state")
    String state;
    @SerializedName("country")
    String country;
    @SerializedName("gender")
    String gender;
    @SerializedName("dob")
    String dob;
    /**
     * Only the fourteen-argument constructor gives this a value.
     */
    @SerializedName("delete_picture")
    String deletePicture;

    /**
     * Leaves deletePicture null, so with Gson's defaults no "delete_picture" key is sent.
     */
    public ProfileRequest(String title, String firstName, String lastName, String countryCode, String mobileNumber, String email, String officialEmailId, String address, String city, String state, String country, String gender, String dob) {
        this.title = title;
        this.firstName = firstName;
        this.lastName = lastName;
        this.countryCode = countryCode;
        this.mobileNumber = mobileNumber;
        this.email = email;
        this.officialEmailId = officialEmailId;
        this.address = address;
        this.city = city;
        this.state = state;
        this.country = country;
        this.gender = gender;
        this.dob = dob;
    }

    /**
     * Passing null as deletePicture produces the same body as the shorter constructor.
     */
    public ProfileRequest(String title, String firstName, String lastName, String countryCode, String mobileNumber, String email, String officialEmailId, String address, String city, String state, String country, String gender, String dob, String deletePicture) {
        this(title, firstName, lastName, countryCode, mobileNumber, email, officialEmailId, address, city, state, country, gender, dob);
        this.deletePicture = deletePicture;
    }
}
