/*
 * Gson target for a JSON object whose email key fills getEmail.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class EmailResponse {
    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }
}
