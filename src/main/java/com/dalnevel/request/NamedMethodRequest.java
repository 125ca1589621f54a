/*
 * Sends a name, optionally with a _method value; the one-argument constructor leaves method null,
 * so Gson's default settings omit the _method key.
 */
package com.dalnevel.request;

import com.google.gson.annotations.SerializedName;

public class NamedMethodRequest {
    @SerializedName("name")
    String name;
    @SerializedName("_method")
    String method;

    public NamedMethodRequest(String name, String method) {
        this.name = name;
        this.method = method;
    }

    public NamedMethodRequest(String name) {
        this.name = name;
    }
}
