/*
 * Carries one certification entry as a Gson-serializable body, with each field sent under the JSON
 * key named in its annotation. Every value, including the year, is a string.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

/**
 * class to add certification record
 */
public class CertificationRecord {
    @SerializedName("company")
    String company;
    @SerializedName("title")
    String title;
    @SerializedName("location")
    String location;
    @SerializedName("link")
    String link;
    @SerializedName("year")
    String year;
    @SerializedName("description")
    String description;
    @SerializedName("picture")
    String picture;

    public CertificationRecord(String company, String title, String location, String link, String year, String description, String picture) {
        this.company = company;
        this.title = title;
        this.location = location;
        this.link = link;
        this.year = year;
        this.description = description;
        this.picture = picture;
    }

    /**
     * Leaves picture null, so under Gson's default settings the picture key is omitted from the
     * JSON rather than sent empty.
     */
    public CertificationRecord(String company, String title, String location, String link, String year, String description) {
        this.company = company;
        this.title = title;
        this.location = location;
        this.link = link;
        this.year = year;
        this.description = description;

    }
}
