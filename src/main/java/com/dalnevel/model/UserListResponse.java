/*
 * Maps the "user" array into UserSelection entries which, unlike the other models in this package,
 * have setters, so callers can change a parsed entry in place.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserListResponse implements Serializable {

    @SerializedName("user")
    private List<UserSelection> users;

    public List<UserSelection> getUsers() {
        return users;
    }

    public static class UserSelection implements Serializable {

        @SerializedName("id")
        private int id;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("email")
        private String email;
        /**
         * Read from an "isSelected" key when the reply sends one, otherwise false; setSelected
         * later overwrites it locally, and nothing here sends that change anywhere.
         */
        @SerializedName("isSelected")
        private boolean isSelected;


        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        /**
         * Joins the two names with one space, so "Jo" and "Park" give "Jo Park"; a null part is
         * printed as the text null, as in "Jo null".
         */
        public String getName() {
            return firstName + " " + lastName;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
