/*
 * Gson reply with the same shape as the create and update replies: base status plus one
 * SharedDeviceJson from "virtualKey", or null when absent.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.c.SharedDeviceJson;
import com.google.gson.annotations.SerializedName;

@Keep
public class RevokeVirtualKeyJsonResponse extends BaseJsonResponse {

    @SerializedName("virtualKey")
    private SharedDeviceJson virtualKeysJson;

    public SharedDeviceJson getVirtualKey() {
        return virtualKeysJson;
    }
}
