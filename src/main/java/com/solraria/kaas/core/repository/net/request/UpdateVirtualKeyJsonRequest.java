/*
 * Builds the JSON body for updating a virtual key. The Builder has two constructors that differ
 * only in how the key is identified: one takes a numeric id and leaves integrator_id null, the
 * other takes a String integrator id and leaves id null. build() copies the builder's values into
 * the immutable request. shared_device_id is always null here and the csm_* values start null in
 * the builder, so with Gson's default settings those keys are left out of the output.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

@Keep
public class UpdateVirtualKeyJsonRequest {

    /**
     * Written as vk_version; either constructor passes it in without checks, so a null version is
     * omitted under Gson defaults.
     */
    @SerializedName("vk_version")
    private final Integer version;
    @SerializedName("integrator_id")
    private final String integratorId;
    /**
     * A numeric id, unlike integrator_id, which is a String; getId() returns null when the
     * integrator-id constructor was used.
     */
    @SerializedName("id")
    private final Long id;
    /**
     * Declared as Long here, while the create request uses a String for the same key.
     */
    @SerializedName("shared_device_id")
    private final Long sharedDeviceId;
    @SerializedName("validity_start_date")
    private final DateTime validityStartDate;
    @SerializedName("validity_end_date")
    private final DateTime validityEndDate;
    @SerializedName("client_device_number_of_actions_allowed")
    private final Long accessDeviceNumberOfActionsAllowed;
    @SerializedName("client_device_actions_allowed")
    private final String accessDeviceActionsAllowed;
    @SerializedName("client_device_public_key_online_flag")
    private final Boolean flagAccessDevicePublicKeyOnline;
    @SerializedName("csm_freeze_security_counter_flag")
    private final Boolean csmFreezeSecurityCounterFlag;
    @SerializedName("csm_increment_security_counter_flag")
    private final Boolean csmIncrementSecurityCounterFlag;
    @SerializedName("csm_client_data")
    private final String csmClientData;
    @SerializedName("csm_client_security_data")
    private final String csmClientSecurityData;
    @SerializedName("csm_client_security_code")
    private final String csmClientSecurityCode;

    public Long getId() {
        return id;
    }

    /**
     * Sets sharedDeviceId to null whatever the builder holds, since the builder has no such field.
     */
    private UpdateVirtualKeyJsonRequest(Builder builder) {
        this.version = builder.version;

        this.integratorId = builder.integratorId;
        this.id = builder.id;
        this.sharedDeviceId = null;
        this.validityStartDate = builder.validityStartDate;
        this.validityEndDate = builder.validityEndDate;
        this.accessDeviceNumberOfActionsAllowed = builder.accessDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed = builder.accessDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline = builder.flagAccessDevicePublicKeyOnline;
        this.csmFreezeSecurityCounterFlag = builder.csmFreezeSecurityCounterFlag;
        this.csmIncrementSecurityCounterFlag = builder.csmIncrementSecurityCounterFlag;
        this.csmClientData = builder.csmClientData;
        this.csmClientSecurityData = builder.csmClientSecurityData;
        this.csmClientSecurityCode = builder.csmClientSecurityCode;
    }

    @Keep
    public static class Builder {
        // Only mandatory fields here
        private final Long accessDeviceNumberOfActionsAllowed;
        private final String accessDeviceActionsAllowed;
        private final Boolean flagAccessDevicePublicKeyOnline;
        private final Long id;
        private final String integratorId;
        private final DateTime validityStartDate;
        private final DateTime validityEndDate;
        /**
         * Not final, but only the constructors assign it; the csm fields below it are assigned by
         * no constructor.
         */
        private Integer version;
        private Boolean csmFreezeSecurityCounterFlag;
        private Boolean csmIncrementSecurityCounterFlag;
        private String csmClientData;
        private String csmClientSecurityData;
        private String csmClientSecurityCode;

        /**
         * Each call creates a new request from the builder's current values.
         */
        public UpdateVirtualKeyJsonRequest build() {
            return new UpdateVirtualKeyJsonRequest(this);
        }

        /**
         * Identifies the key by numeric id. A call whose first argument is a bare null literal
         * matches both constructors and fails to compile as ambiguous; cast it to Long or String
         * to choose one.
         */
        public Builder(
                final Long id,
                final Integer version,
                final DateTime validityStartDate,
                final DateTime validityEndDate,
                final Long accessDeviceNumberOfActionsAllowed,
                final String accessDeviceActionsAllowed,
                final Boolean flagAccessDevicePublicKeyOnline
        ) {
            this.id = id;
            this.integratorId = null;

            this.version = version;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;
            this.accessDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
            this.accessDeviceActionsAllowed = accessDeviceActionsAllowed;
            this.flagAccessDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
        }

        /**
         * Identifies the key by integrator id; a null integratorId here leaves both identifying
         * keys null, so the request names no key at all.
         */
        public Builder(
                final String integratorId,
                final Integer version,
                final DateTime validityStartDate,
                final DateTime validityEndDate,
                final Long accessDeviceNumberOfActionsAllowed,
                final String accessDeviceActionsAllowed,
                final Boolean flagAccessDevicePublicKeyOnline
        ) {
            this.id = null;
            this.integratorId = integratorId;

            this.version = version;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;
            this.accessDeviceNumberOfActionsAllowed = accessDeviceNumberOfActionsAllowed;
            this.accessDeviceActionsAllowed = accessDeviceActionsAllowed;
            this.flagAccessDevicePublicKeyOnline = flagAccessDevicePublicKeyOnline;
        }
    }
}
