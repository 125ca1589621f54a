package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

/**
 * class for changing old password to new password
 */
public class PasswordChangeRequest {
    @SerializedName("password")
    String password;
    @SerializedName("old_password")
    String oldPassword;

    /**
     * The old password comes first in the arguments although the password field is declared first;
     * swapping the arguments would send each value under the other key.
     */
    public PasswordChangeRequest(String oldPassword, String password) {
        this.password = password;
        this.oldPassword = oldPassword;
    }
}
