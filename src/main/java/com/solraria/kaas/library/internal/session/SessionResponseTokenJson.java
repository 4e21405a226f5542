/*
 * Receives the session response as Gson-mapped fields: backend key and signatures, account and
 * device identifiers, a seed, and both a nested clear-text message object and an encrypted message
 * string.
 */
package com.solraria.kaas.library.internal.session;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The type Session response token json.
 */
@Keep
public class SessionResponseTokenJson {

    /**
     * The type Session response body json.
     */
    @Keep
    public class SessionResponseBodyJson {
        @SerializedName("url")
        public String url;
        @SerializedName("apiKey")
        public String apiKey;
        @SerializedName("secretKey")
        public String secretKey;
    }

    @SerializedName("version")
    public Integer version;

    @SerializedName("backendPublicKey")
    public String backendPublicKey;

    @SerializedName("backendPublicKeySignature")
    public String backendPublicKeySignature;

    @SerializedName("accountId")
    public String accountId;

    @SerializedName("seed")
    public String seed;

    @SerializedName("signature")
    public String signature;

    /**
     * Parsed from a nested JSON object with url, apiKey and secretKey keys, whereas
     * encryptedMessage stays one string.
     */
    @SerializedName("clearTextMessage")
    public SessionResponseBodyJson clearTextMessage;

    @SerializedName("encryptedMessage")
    public String encryptedMessage;

    @SerializedName("clientDeviceId")
    public String clientDeviceId;

}
