/*
 * Gson reply adding a list of EcuCommandPrivate entries, read from the "ecu_message" array, to the
 * base status fields; the getter returns null when the field is absent.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.c.EcuCommandPrivate;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class GetEcuMessagesJsonResponse extends BaseJsonResponse {

    @SerializedName("ecu_message")
    private List<EcuCommandPrivate> ecuMessages;

    public List<EcuCommandPrivate> getEcuMessages() {
        return ecuMessages;
    }
}
