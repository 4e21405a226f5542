package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

/**
 * Message describing the device's response to an action the mobile application has requested.
 * Its fields follow the layout described in {@link SegHeader}.
 */
public class SegResponse extends SegHeader {


    public SegResponse(SegCode code, int requestId, String resource) {
        // Payload length is 0 for a response built without payload
        super(code, requestId, 0, SegHeader.getResourceLength(resource), resource);
    }

    SegResponse(byte[] message) {
        super(message);
    }

    public SegResponse(SegCode code, int requestId, int payloadLength, String resource) {
        super(code, requestId, payloadLength, SegHeader.getResourceLength(resource), resource);
    }

    @Override
    public SegCode getCode() {
        return super.getCode();
    }

    @Override
    public int getPayloadLength() {
        return super.getPayloadLength();
    }

    @Override
    public int getRequestId() {
        return super.getRequestId();
    }

    @Override
    public String getResource() {
        return super.getResource();
    }

    @Override
    public int getVersion() {
        return super.getVersion();
    }

    @Override
    public String toString() {
        return "SegResponse=" + super.toString();
    }
}
