/*
 * Carries one work experience entry for Gson serialization, with company, title, location, dates
 * and description as strings.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

/**
 * class to add work experience record
 */
public class WorkExperience {
    @SerializedName("company")
    String company;
    @SerializedName("title")
    String title;
    @SerializedName("location")
    String location;
    @SerializedName("start")
    String start;
    @SerializedName("end")
    String end;
    @SerializedName("description")
    String description;
    /**
     * An int rather than a boolean, so Gson sends it as a JSON number; it is always written, even
     * when 0.
     */
    @SerializedName("current_working")
    int currentWorking;

    public WorkExperience(String company, String title, String location, String start, String end, String description, int currentWorking) {
        this.company = company;
        this.title = title;
        this.location = location;
        this.start = start;
        this.end = end;
        this.description = description;
        this.currentWorking = currentWorking;
    }
}
