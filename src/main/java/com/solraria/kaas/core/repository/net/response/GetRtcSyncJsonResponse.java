/*
 * Gson reply adding a single EcuCommandPrivate, read from "ecu_message", to the base status; here
 * that field is one object, not a list, and is null when absent.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.c.EcuCommandPrivate;
import com.google.gson.annotations.SerializedName;

@Keep
public class GetRtcSyncJsonResponse extends BaseJsonResponse {

    @SerializedName("ecu_message")
    private EcuCommandPrivate ecuMessageJson;

    public EcuCommandPrivate getEcuMessageJson() {
        return ecuMessageJson;
    }
}
