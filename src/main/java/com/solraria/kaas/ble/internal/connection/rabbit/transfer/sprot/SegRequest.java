package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

/**
 * Message sent to the device when an action shall be performed (such as initiating a data transfer).
 * Besides the header fields described in {@link SegHeader} it carries the timeout, in milliseconds,
 * to wait for the device's response.
 */
public class SegRequest extends SegHeader {

    private final long timeout;

    public SegRequest(
            SegCode code,
            int requestId,
            int payloadLength,
            String resource,
            long timeout
    ) {
        super(code, requestId, payloadLength, SegHeader.getResourceLength(resource), resource);
        this.timeout = timeout;
    }

    @Override
    protected SegCode getCode() {
        return super.getCode();
    }

    @Override
    protected int getPayloadLength() {
        return super.getPayloadLength();
    }

    @Override
    protected int getRequestId() {
        return super.getRequestId();
    }

    @Override
    protected String getResource() {
        return super.getResource();
    }

    @Override
    protected int getResourceLength() {
        return super.getResourceLength();
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        return "SegRequest=" + super.toString();
    }
}
