/*
 * Holds one company link entry for Gson serialization; the four constructor arguments map
 * one-to-one onto the JSON keys company, title, link and description.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class CompanyLink {
    @SerializedName("company")
    String company;
    @SerializedName("title")
    String title;
    @SerializedName("link")
    String link;
    @SerializedName("description")
    String description;

    public CompanyLink(String company, String title, String link, String description) {
        this.company = company;
        this.title = title;
        this.link = link;
        this.description = description;
    }

}
