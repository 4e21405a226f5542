/*
 * Builds the JSON body for an RTC sync call from a request id and a shared device id, plus an
 * optional function code set through a chainable setter. The Java field rtcRequestId is written
 * under the key rtcRequest, not under its own name.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class RtcSyncJsonRequest {

    @SerializedName("rtcRequest")
    private final String rtcRequestId;
    @SerializedName("sharedDeviceId")
    private final String sharedDeviceId;
    @SerializedName("functionCode")
    private final Integer functionCode;

    public Integer getFunctionCode() {
        return functionCode;
    }

    public String getRtcRequestId() {
        return rtcRequestId;
    }

    public String getSharedDeviceId() {
        return sharedDeviceId;
    }

    private RtcSyncJsonRequest(Builder builder) {
        this.rtcRequestId = builder.rtcRequestId;
        this.sharedDeviceId = builder.sharedDeviceId;
        this.functionCode = builder.functionCode;
    }

    @Keep
    public static class Builder {
        private final String sharedDeviceId;
        private final String rtcRequestId;
        /**
         * Stays null unless setFunctionCode is called before build(); a call after build() does
         * not affect a request already built.
         */
        private Integer functionCode;

        public Builder(String rtcRequestId, String sharedDeviceId) {
            this.rtcRequestId = rtcRequestId;
            this.sharedDeviceId = sharedDeviceId;
        }

        public RtcSyncJsonRequest build() {
            return new RtcSyncJsonRequest(this);
        }

        /**
         * Returns this so calls chain, e.g. new Builder(r, d).setFunctionCode(2).build() gives a
         * request whose functionCode is 2.
         */
        public Builder setFunctionCode(Integer functionCode) {
            this.functionCode = functionCode;
            return this;
        }
    }
}
