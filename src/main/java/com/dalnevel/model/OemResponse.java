/*
 * Maps the "Oem" object into OemInfo, holding an integer id, a name and two image references, logo
 * and cover_image, kept as strings exactly as sent. getOem returns null when the "Oem" key is
 * absent.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class OemResponse {

    @SerializedName("Oem")
    private OemInfo oem;

    public OemInfo getOem() {
        return oem;
    }

    public static class OemInfo {

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        @SerializedName("logo")
        private String logo;

        @SerializedName("cover_image")
        private String coverImage;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getCoverImage() {
            return coverImage;
        }
    }
}
