package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

/**
 * Datastructure to encapsulate and deliver a {@link SessionResponse}.
 */
@Keep
public class SessionResponse {

    /**
     * Factory method for {@link SessionResponse}.
     *
     * @param token the token which should be encapsulated in the object
     * @return the created {@link SessionResponse}
     */
    public static SessionResponse with(String token) {
        // The token is stored as given; null is not rejected. Object creation goes only through
        // this method because the constructor is private.
        return new SessionResponse(token);
    }
    private SessionResponse(String token) {
        this.token = token;
    }

    /**
     * The token representing the response.
     */
    private final String token;

    /**
     * Returns the encapsulated token.
     *
     * @return the encapsulated token
     */
    public String getToken() {
        return token;
    }
}
