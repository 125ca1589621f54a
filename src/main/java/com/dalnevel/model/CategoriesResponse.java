/*
 * Maps the "categoris" array into Category objects holding an integer id and a title; the Java
 * field name differs from that key, so only the annotation links them.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesResponse {

    @SerializedName("categoris")
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }

    public static class Category {

        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
