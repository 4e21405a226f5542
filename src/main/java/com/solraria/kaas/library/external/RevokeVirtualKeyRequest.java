package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

/**
 * <p>The {@link RevokeVirtualKeyRequest} should contain the identifier for the virtual key to be revoked.</p>
 */
@Keep
public class RevokeVirtualKeyRequest {

    /**
     * <p>The {@link RevokeVirtualKeyRequest.Builder} class can be used to build a new {@link RevokeVirtualKeyRequest} instance.</p>
     *
     * <p>Example:</p>
     *
     * <pre><code>RevokeVirtualKeyRequest rvkReq = new RevokeVirtualKeyRequest.Builder(virtualKey.getId())
     *         .build();
     * </code></pre>
     */
    @Keep
    public static class Builder {
        private final String id;

        /**
         * The id is stored as given; a null id is not rejected and reaches getId unchanged.
         */
        public Builder(String id) {
            this.id = id;
        }

        /**
         * <p>Builds the {@link RevokeVirtualKeyRequest} based on the information that was set.</p>
         *
         * @return The {@link RevokeVirtualKeyRequest} based on the information that was set
         */
        public RevokeVirtualKeyRequest build() {
            // Each call returns a new request; the builder's id is final, so repeated builds carry
            // the same id.
            return new RevokeVirtualKeyRequest(this);
        }
    }

    /**
     * <p>The identifier of the {@link VirtualKey} that should be revoked.</p>
     *
     * @return The identifier of the {@link VirtualKey} that should be revoked or {@code null}
     */
    public String getId() {
        return id;
    }

    /**
     * <p>The identifier of the {@link VirtualKey} that should be revoked.</p>
     */
    private final String id;

    private RevokeVirtualKeyRequest(Builder builder) {
        id = builder.id;
    }

    /**
     * Multi-line form. A null id prints as id='null', because string concatenation renders null as
     * the text null.
     */
    public String toString() {
        return "RevokeVirtualKeyRequest{\n" +
                "\tid='" + id + '\'' +
                "\n}";
    }
}
