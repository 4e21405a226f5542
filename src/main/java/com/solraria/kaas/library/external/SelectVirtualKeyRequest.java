package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

/**
 * <p>A {@link SelectVirtualKeyRequest} is used to select a virtual key.</p>
 *
 * <p>It should contain the {@link VirtualKey} or the virtual key identifier to be selected.</p>
 */
@Keep
public class SelectVirtualKeyRequest {
    /**
     * <p>Creates a {@link SelectVirtualKeyRequest} from a {@link VirtualKey}.</p>
     *
     * @param virtualKey The virtual key that should be used as base for the new {@link SelectVirtualKeyRequest}
     * @return The built {@link SelectVirtualKeyRequest}
     */
    public static SelectVirtualKeyRequest fromVirtualKey(VirtualKey virtualKey) {
        // Passing null yields a request with both fields null, the same as the public no-argument
        // constructor.
        return new SelectVirtualKeyRequest(virtualKey);
    }

    /**
     * <p>Creates a {@link SelectVirtualKeyRequest} from the identifier of a {@link VirtualKey}.</p>
     *
     * @param virtualKeyId The identifier of the virtual key that should be used as base for the new {@link SelectVirtualKeyRequest}
     * @return The built {@link SelectVirtualKeyRequest}
     */
    public static SelectVirtualKeyRequest fromVirtualKeyId(String virtualKeyId) {
        // A null id likewise leaves both fields null. The named factories also avoid the ambiguity
        // a literal null would cause between the two private single-argument constructors.
        return new SelectVirtualKeyRequest(virtualKeyId);
    }

    /**
     * <p>Creates a request that contains the {@link VirtualKey} to be used.</p>
     */
    private SelectVirtualKeyRequest(VirtualKey virtualKey) {
        this.virtualKey = virtualKey;
        // Clearing the other field keeps the rule that at most one of the two is set.
        virtualKeyId = null;
    }

    /**
     * <p>Creates a request that contains the identifier of the {@link VirtualKey} to be used.</p>
     */
    private SelectVirtualKeyRequest(String virtualKeyId) {
        this.virtualKeyId = virtualKeyId;
        // Same rule as the other constructor: only the identifier is set here.
        virtualKey = null;
    }

    /**
     * Creates a request with neither a {@link VirtualKey} nor an identifier.
     */
    public SelectVirtualKeyRequest() {
        // Both null; callers must treat this as a request that names no key.
        virtualKey = null;
        virtualKeyId = null;
    }

    /**
     * <p>At most one of {@link #getVirtualKey()} and {@link #getVirtualKeyId()} is set, the other will be {@code null}.</p>
     */
    private final VirtualKey virtualKey;

    /**
     * <p>Get the virtual key.</p>
     *
     * @return The virtual key or {@code null} if the {@link #getVirtualKeyId()} is not {@code null}.
     */
    public VirtualKey getVirtualKey() {
        return virtualKey;
    }

    /**
     * <p>Get the virtual key identifier.</p>
     *
     * @return The virtual key id or {@code null} if the {@link #getVirtualKey()} is not {@code null}.
     */
    public String getVirtualKeyId() {
        return virtualKeyId;
    }

    /**
     * <p>At most one of {@link #getVirtualKey()} and {@link #getVirtualKeyId()} is set, the other will be {@code null}.</p>
     */
    private final String virtualKeyId;

    public String toString() {
        return "SelectVirtualKeyRequest{\n" +
                "\tvirtualKey=" + virtualKey +
                ",\n\tvirtualKeyId='" + virtualKeyId + '\'' +
                "\n}";
    }
}
