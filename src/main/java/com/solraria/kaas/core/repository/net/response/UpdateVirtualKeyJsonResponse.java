/*
 * Gson reply adding one SharedDeviceJson, read from "virtualKey", to the base status, using the
 * same field and type as the create and revoke replies.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.c.SharedDeviceJson;
import com.google.gson.annotations.SerializedName;

@Keep
public class UpdateVirtualKeyJsonResponse extends BaseJsonResponse {

    @SerializedName("virtualKey")
    private SharedDeviceJson virtualKeysJson;

    public SharedDeviceJson getVirtualKey() {
        return virtualKeysJson;
    }
}
