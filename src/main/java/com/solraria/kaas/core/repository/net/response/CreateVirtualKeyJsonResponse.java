/*
 * Gson reply adding one SharedDeviceJson, read from the "virtualKey" field, to the base status;
 * the getter returns null when that field is absent.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.c.SharedDeviceJson;
import com.google.gson.annotations.SerializedName;

@Keep
public class CreateVirtualKeyJsonResponse extends BaseJsonResponse {

    @SerializedName("virtualKey")
    private SharedDeviceJson virtualKeysJson;

    public SharedDeviceJson getVirtualKey() {
        return virtualKeysJson;
    }
}
