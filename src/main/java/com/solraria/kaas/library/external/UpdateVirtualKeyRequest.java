/*
 * Immutable holder of the fields a virtual key update carries. The constructor stores each
 * argument as given, and the getters return them unchanged, with no validation, so any field may
 * be null.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

import org.joda.time.DateTime;

/**
 * KaaS virtual key update request object: the key is named by its id or, without one, by its
 * integrator id.
 */
@Keep
public class UpdateVirtualKeyRequest {

    /**
     * Nothing here checks that id or integratorId is set; both may be null, and the class does not
     * choose between them.
     */
    private final String id;
    private final String integratorId;
    private final Integer version;
    /**
     * The start and end of the validity window are not checked against each other.
     */
    private final DateTime validityStartDate;
    private final DateTime validityEndDate;
    /**
     * These fields are boxed, so a caller that unboxes a null value gets NullPointerException.
     */
    private final Long accessDeviceNumberOfActionsAllowed;
    private final String accessDeviceActionsAllowed;
    private final Boolean flagAccessDevicePublicKeyOnline;

    /**
     * Joda DateTime objects are immutable, so the stored date references cannot change after
     * construction.
     */
    public UpdateVirtualKeyRequest(String id,
                                   String integratorId,
                                   Integer version,
                                   DateTime validityStartDate,
                                   DateTime validityEndDate,
                                   Long accessDeviceNumberOfActionsAllowed,
                                   String accessDeviceActionsAllowed,
                                   Boolean flagAccessDevicePublicKeyOnline) {
        this.id = id;
        this.integratorId = integratorId;
        this.version = version;
        this.validityStartDate = validityStartDate;
        this.validityEndDate = validityEndDate;
        this.accessDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed = accessDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
    }

    public String getId() {
        return id;
    }

    public String getIntegratorId() {
        return integratorId;
    }

    public Integer getVersion() {
        return version;
    }

    public DateTime getValidityStartDate() {
        return validityStartDate;
    }

    public DateTime getValidityEndDate() {
        return validityEndDate;
    }

    public Long getAccessDeviceNumberOfActionsAllowed() {
        return accessDeviceNumberOfActionsAllowed;
    }

    public String getAccessDeviceActionsAllowed() {
        return accessDeviceActionsAllowed;
    }

    public Boolean getFlagAccessDevicePublicKeyOnline() {
        return flagAccessDevicePublicKeyOnline;
    }
}
