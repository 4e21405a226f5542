/*
 * Gson reply adding the "timestamp" field to the base status, kept as a raw string and never
 * parsed here.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ServerTimeJsonResponse extends BaseJsonResponse {

    @SerializedName("timestamp")
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }
}
