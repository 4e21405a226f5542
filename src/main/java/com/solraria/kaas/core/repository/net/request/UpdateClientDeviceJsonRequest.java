/*
 * Holds one push identifier for a client device update, serialized as {"pushId": ...}; the Builder
 * takes it in its constructor, and build() copies it into the immutable request.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UpdateClientDeviceJsonRequest {

    @SerializedName("pushId")
    private final String pushId;

    public String getPushId() {
        return pushId;
    }

    private UpdateClientDeviceJsonRequest(Builder builder) {
        this.pushId = builder.pushId;
    }

    @Keep
    public static class Builder {
        private String pushId;

        public Builder(String pushId) {
            this.pushId = pushId;
        }

        public UpdateClientDeviceJsonRequest build() {
            return new UpdateClientDeviceJsonRequest(this);
        }
    }
}
