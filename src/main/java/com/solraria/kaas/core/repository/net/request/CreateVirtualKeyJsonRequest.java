/*
 * Holds the JSON body for creating a virtual key: a Builder collects the values, and build()
 * copies them into an immutable request whose fields Gson writes under the snake_case keys given
 * by @SerializedName. The Builder constructor sets seven values. The five csm_* fields start as
 * null in the builder and are copied unchanged. With Gson's default settings a null field is left
 * out of the output, so those keys are absent unless something assigns them before build().
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

@Keep
public class CreateVirtualKeyJsonRequest {

    @SerializedName("integrator_id")
    private final String id;
    @SerializedName("shared_device_id")
    private final String sharedDeviceId;
    @SerializedName("validity_start_date")
    private final DateTime validityStartDate;
    @SerializedName("validity_end_date")
    private final DateTime validityEndDate;
    /**
     * These keys are client_device_* in JSON while the Java field names say accessDevice; the
     * constructor maps the builder's clientDevice* values onto them.
     */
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

    /**
     * Private, so instances come only from Builder.build(). Each builder field is copied by
     * reference, so reassigning a builder field later does not change a request already built.
     */
    private CreateVirtualKeyJsonRequest(Builder builder) {
        this.id = builder.id;
        this.sharedDeviceId = builder.sharedDeviceId;
        this.validityStartDate = builder.validityStartDate;
        this.validityEndDate = builder.validityEndDate;
        this.accessDeviceNumberOfActionsAllowed = builder.clientDeviceNumberOfActionsAllowed;
        this.accessDeviceActionsAllowed = builder.clientDeviceActionsAllowed;
        this.flagAccessDevicePublicKeyOnline = builder.flagClientDevicePublicKeyOnline;
        this.csmFreezeSecurityCounterFlag = builder.csmFreezeSecurityCounterFlag;
        this.csmIncrementSecurityCounterFlag = builder.csmIncrementSecurityCounterFlag;
        this.csmClientData = builder.csmClientData;
        this.csmClientSecurityData = builder.csmClientSecurityData;
        this.csmClientSecurityCode = builder.csmClientSecurityCode;
    }

    @Keep
    public static class Builder {
        // Only mandatory fields here
        private final String sharedDeviceId;
        private final DateTime validityStartDate;
        private final DateTime validityEndDate;
        private final Long clientDeviceNumberOfActionsAllowed;
        private final String clientDeviceActionsAllowed;
        private final Boolean flagClientDevicePublicKeyOnline;
        private String id;
        /**
         * The constructor does not set this field or the four csm fields after it, so they hold
         * null when build() runs.
         */
        private Boolean csmFreezeSecurityCounterFlag;
        private Boolean csmIncrementSecurityCounterFlag;
        private String csmClientData;
        private String csmClientSecurityData;
        private String csmClientSecurityCode;

        /**
         * Stores all seven arguments without checks; a null argument passes through to the request
         * and, with Gson defaults, drops its key from the JSON.
         */
        public Builder(
                final String id,
                final String sharedDeviceId,
                final DateTime validityStartDate,
                final DateTime validityEndDate,
                final Long clientDeviceNumberOfActionsAllowed,
                final String clientDeviceActionsAllowed,
                final Boolean flagClientDevicePublicKeyOnline
        ) {
            this.id = id;
            this.sharedDeviceId = sharedDeviceId;
            this.validityStartDate = validityStartDate;
            this.validityEndDate = validityEndDate;
            this.clientDeviceNumberOfActionsAllowed = clientDeviceNumberOfActionsAllowed;
            this.clientDeviceActionsAllowed = clientDeviceActionsAllowed;
            this.flagClientDevicePublicKeyOnline = flagClientDevicePublicKeyOnline;
        }

        /**
         * Each call returns a new request holding the builder's current values.
         */
        public CreateVirtualKeyJsonRequest build() {
            return new CreateVirtualKeyJsonRequest(this);
        }
    }
}
