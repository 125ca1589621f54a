package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

/**
 * class to request new data from particular time
 */
public class SyncRequest {

    @SerializedName("last_sync_time")
    String lastSyncTime;

    /**
     * The time is passed as preformatted text. This class does no date conversion.
     */
    public SyncRequest(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
}
