/*
 * Reads the "notification_status" boolean, which stays false when the key is absent.
 */
package com.dalnevel.model;

import com.google.gson.annotations.SerializedName;

public class NotificationStatusResponse {

    @SerializedName("notification_status")
    private boolean notificationStatus;

    public boolean getNotificationStatus() {
        return notificationStatus;
    }
}
