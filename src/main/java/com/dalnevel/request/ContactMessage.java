/*
 * Carries a contact message body whose subject and description are serialized by Gson under keys
 * of the same names.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class ContactMessage {
    @SerializedName("subject")
    String subject;
    @SerializedName("description")
    String description;

    public ContactMessage(String subject, String description) {
        this.subject = subject;
        this.description = description;
    }

}
