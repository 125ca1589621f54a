/*
 * Maps the "projects" JSON array into Project entries, each with an integer id and string fields
 * for company, title, location, link, year, description and picture, kept as sent.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProjectsResponse implements Serializable {

    @SerializedName("projects")
    private List<Project> projects;

    public List<Project> getProjects() {
        return projects;
    }

    /**
     * Project is an inner class, not a static one, so Java code building one directly needs an
     * enclosing ProjectsResponse, as in response.new Project().
     */
    public class Project implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("company")
        private String company;
        @SerializedName("title")
        private String title;
        @SerializedName("location")
        private String location;
        @SerializedName("link")
        private String link;
        /**
         * year is a String, so Gson turns a JSON number here into its text form instead of
         * rejecting it.
         */
        @SerializedName("year")
        private String year;
        @SerializedName("description")
        private String description;
        @SerializedName("picture")
        private String picture;


        public int getId() {
            return id;
        }

        public String getCompany() {
            return company;
        }

        public String getTitle() {
            return title;
        }

        public String getLocation() {
            return location;
        }

        public String getLink() {
            return link;
        }

        public String getYear() {
            return year;
        }

        public String getDescription() {
            return description;
        }

        public String getPicture() {
            return picture;
        }
    }
}
