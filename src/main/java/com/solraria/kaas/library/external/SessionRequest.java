package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

/**
 * Datastructure to encapsulate and deliver the encoded token of a session request.
 */
@Keep
public class SessionRequest {

    /**
     * The token representing the request.
     */
    private final String token;

    public SessionRequest(String token) {
        this.token = token;
    }

    /**
     * Returns the encapsulated token.
     *
     * @return the encapsulated token
     */
    public String getToken() {
        return token;
    }
}
