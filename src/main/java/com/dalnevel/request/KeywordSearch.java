/*
 * Carries a search keyword and an optional oem_id; the one-argument constructor leaves oemId at 0,
 * which Gson still writes because an int cannot be null.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

/**
 * Class to send keyword request
 */
public class KeywordSearch {

    @SerializedName("keyword")
    String keyword;

    @SerializedName("oem_id")
    int oemId;

    public KeywordSearch(String keyword) {
        this.keyword = keyword;
    }

    public KeywordSearch(String keyword, int oemId) {
        this.keyword = keyword;
        this.oemId = oemId;
    }
}
