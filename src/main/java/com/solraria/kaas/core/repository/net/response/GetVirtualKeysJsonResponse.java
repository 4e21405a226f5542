/*
 * Gson reply adding a list of SharedDeviceJson records, read from the "virtualKeys" array, to the
 * base status fields; the getter returns null when the field is absent.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.c.SharedDeviceJson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class GetVirtualKeysJsonResponse extends BaseJsonResponse {

    @SerializedName("virtualKeys")
    private List<SharedDeviceJson> virtualKeysJsons;

    public List<SharedDeviceJson> getVirtualKeys() {
        return virtualKeysJsons;
    }
}
