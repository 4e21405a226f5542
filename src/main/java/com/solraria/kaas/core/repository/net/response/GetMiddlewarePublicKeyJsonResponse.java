/*
 * Gson reply adding two strings to the base status, read from "public_key" and
 * "public_key_signature"; each getter returns null when its field is absent.
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class GetMiddlewarePublicKeyJsonResponse extends BaseJsonResponse {

    @SerializedName("public_key")
    private String publicKey;

    @SerializedName("public_key_signature")
    private String publicKeySignature;

    public String getPublicKey() {
        return publicKey;
    }

    public String getPublicKeySignature() {
        return publicKeySignature;
    }
}
