/*
 * Carries one identifier, serialized as {"id": ...}; the Builder takes it in its constructor, and
 * build() copies it into an immutable request that exposes it through getId().
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RevokeVirtualKeyJsonRequest {

    @SerializedName("id")
    private final String id;

    public String getId() {
        return id;
    }

    private RevokeVirtualKeyJsonRequest(Builder builder) {
        this.id = builder.id;
    }

    @Keep
    public static class Builder {
        private final String id;

        public Builder(final String id) {
            this.id = id;
        }

        public RevokeVirtualKeyJsonRequest build() {
            return new RevokeVirtualKeyJsonRequest(this);
        }
    }
}
