/*
 * Request for creating a virtual key, assembled only through the nested Builder. The builder's
 * constructor takes the seven mandatory values, and build() passes the builder to the private
 * constructor, which copies every builder field into a final field of the new request. The
 * builder's clientDevice… values land in the request's accessDevice… fields one-to-one. After that
 * the request only exposes getters and a multi-line toString.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

import org.joda.time.DateTime;

/**
 * KaaS virtual key creation request object.
 */
@Keep
public class CreateVirtualKeyRequest {

	private final String id;
	private final String sharedDeviceId;
	private final DateTime validityStartDate;
	private final DateTime validityEndDate;
	/**
	 * These boxed Long and Boolean fields may be null, since the builder passes values through
	 * unchecked; a caller unboxing them can then get a NullPointerException.
	 */
	private final Long accessDeviceNumberOfActionsAllowed;
	private final String accessDeviceActionsAllowed;
	private final Boolean flagAccessDevicePublicKeyOnline;
	private final Boolean csmFreezeSecurityCounterFlag;
	private final Boolean csmIncrementSecurityCounterFlag;
	private final String csmClientData;
	private final String csmClientSecurityData;
	private final String csmClientSecurityCode;

	public String getAccessDeviceActionsAllowed() {
		return accessDeviceActionsAllowed;
	}

	public Long getAccessDeviceNumberOfActionsAllowed() {
		return accessDeviceNumberOfActionsAllowed;
	}

	public String getCsmClientData() {
		return csmClientData;
	}

	public String getCsmClientSecurityCode() {
		return csmClientSecurityCode;
	}

	public String getCsmClientSecurityData() {
		return csmClientSecurityData;
	}

	public Boolean getCsmFreezeSecurityCounterFlag() {
		return csmFreezeSecurityCounterFlag;
	}

	public Boolean getCsmIncrementSecurityCounterFlag() {
		return csmIncrementSecurityCounterFlag;
	}

	public Boolean getFlagAccessDevicePublicKeyOnline() {
		return flagAccessDevicePublicKeyOnline;
	}

	public String getId() {
		return id;
	}

	public String getSharedDeviceId() {
		return sharedDeviceId;
	}

	public DateTime getValidityEndDate() {
		return validityEndDate;
	}

	public DateTime getValidityStartDate() {
		return validityStartDate;
	}

	@Override
	public String toString() {
		// Each field goes on its own tab-indented line. String fields are single-quoted, so a null
		// String prints as 'null' inside quotes, while dates, numbers and flags print bare. The
		// last field line also ends with a comma before the closing brace.
		return "CreateVirtualKeyRequest{\n" +
				"\tid='" + id + "',\n" +
				"\tsharedDeviceId='" + sharedDeviceId + "',\n" +
				"\tvalidityStartDate=" + validityStartDate + ",\n" +
				"\tvalidityEndDate=" + validityEndDate + ",\n" +
				"\taccessDeviceNumberOfActionsAllowed=" + accessDeviceNumberOfActionsAllowed + ",\n" +
				"\taccessDeviceActionsAllowed='" + accessDeviceActionsAllowed + '\'' + ",\n" +
				"\tflagAccessDevicePublicKeyOnline=" + flagAccessDevicePublicKeyOnline + ",\n" +
				"\tcsmFreezeSecurityCounterFlag=" + csmFreezeSecurityCounterFlag + ",\n" +
				"\tcsmIncrementSecurityCounterFlag=" + csmIncrementSecurityCounterFlag + ",\n" +
				"\tcsmClientData='" + csmClientData + '\'' + ",\n" +
				"\tcsmClientSecurityData='" + csmClientSecurityData + '\'' + ",\n" +
				"\tcsmClientSecurityCode='" + csmClientSecurityCode + '\'' + ",\n" +
				'}';
	}

	/**
	 * Private, so Builder.build() is the only way to make a request; fields are copied straight
	 * across with no checks.
	 */
	private CreateVirtualKeyRequest(Builder builder) {
		id = builder.id;
		sharedDeviceId = builder.sharedDeviceId;
		validityStartDate = builder.validityStartDate;
		validityEndDate = builder.validityEndDate;
		accessDeviceNumberOfActionsAllowed = builder.clientDeviceNumberOfActionsAllowed;
		accessDeviceActionsAllowed = builder.clientDeviceActionsAllowed;
		flagAccessDevicePublicKeyOnline = builder.flagClientDevicePublicKeyOnline;
		csmFreezeSecurityCounterFlag = builder.csmFreezeSecurityCounterFlag;
		csmIncrementSecurityCounterFlag = builder.csmIncrementSecurityCounterFlag;
		csmClientData = builder.csmClientData;
		csmClientSecurityData = builder.csmClientSecurityData;
		csmClientSecurityCode = builder.csmClientSecurityCode;
	}

	/**
	 * Collects the values for one request; the mandatory ones are fixed at construction and the
	 * optional csm… ones are read as they stand when build() runs.
	 */
	@Keep
	public static class Builder {

		// Mandatory fields
		private String id;
		/**
		 * Final, unlike id, which is the only mandatory field left non-final.
		 */
		private final String sharedDeviceId;
		private final DateTime validityStartDate;
		private final DateTime validityEndDate;
		private final Long clientDeviceNumberOfActionsAllowed;
		private final String clientDeviceActionsAllowed;
		private final Boolean flagClientDevicePublicKeyOnline;

		// Optional fields
		private Boolean csmFreezeSecurityCounterFlag;
		private Boolean csmIncrementSecurityCounterFlag;
		private String csmClientData;
		private String csmClientSecurityData;
		private String csmClientSecurityCode;

		/**
		 * Arguments run in the order id, sharedDeviceId, start date, end date, number of actions,
		 * allowed actions, public-key-online flag. Nothing is validated, so nulls or an end date
		 * before the start date are accepted as given.
		 */
		public Builder(String id,
					   String sharedDeviceId,
					   DateTime validityStartDate,
					   DateTime validityEndDate,
					   Long clientDeviceNumberOfActionsAllowed,
					   String clientDeviceActionsAllowed,
					   Boolean flagClientDevicePublicKeyOnline) {
			this.id = id;
			this.sharedDeviceId = sharedDeviceId;
			this.validityStartDate = validityStartDate;
			this.validityEndDate = validityEndDate;
			this.clientDeviceNumberOfActionsAllowed = clientDeviceNumberOfActionsAllowed;
			this.clientDeviceActionsAllowed = clientDeviceActionsAllowed;
			this.flagClientDevicePublicKeyOnline = flagClientDevicePublicKeyOnline;
		}

		/**
		 * Each call makes a new request from the builder's current fields, so one builder can
		 * produce several requests with equal values.
		 */
		public CreateVirtualKeyRequest build() {
			return new CreateVirtualKeyRequest(this);
		}

	}
}
