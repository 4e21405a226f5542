package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.net.json.VirtualKeyJson;
import com.google.gson.annotations.SerializedName;

@Keep
public class RevokeVirtualKeyJsonResponse extends BaseJsonResponse {

    /**
     * Same shape as the create and update responses: a single "virtualKey" object.
     */
    @SerializedName("virtualKey")
    private VirtualKeyJson virtualKeysJson;

    public VirtualKeyJson getVirtualKey() {
        return virtualKeysJson;
    }
}
