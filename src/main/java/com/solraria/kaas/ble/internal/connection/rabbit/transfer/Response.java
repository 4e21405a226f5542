/*
 * Result of a transfer: a SegProtocolError code, the resource path it concerns and optional
 * content bytes. The two-argument constructor leaves content null, which
 * TransferServiceImpl.observeResource uses for announcements that carry no body.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import androidx.annotation.Keep;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;

@Keep
public class Response {

    private final SegProtocolError errorCode;
    private final byte[] content;
    private final String resource;

    public Response(SegProtocolError errorCode, String path, byte[] content) {
        this.errorCode = errorCode;
        this.content = content;
        this.resource = path;
    }

    public byte[] getContent() {
        return content;
    }

    public SegProtocolError getErrorCode() {
        return errorCode;
    }

    public String getResource() {
        return resource;
    }

    public Response(SegProtocolError errorCode, String path) {
        this(errorCode, path, null);
    }
}
