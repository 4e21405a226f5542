/*
 * Encodes and decodes the fixed header of segmented-transfer messages, shared by requests and
 * responses. The value constructor stores fields, and getBytes packs them into nine fixed bytes
 * followed by the resource bytes. The byte-array constructor unpacks the same layout from a
 * received message. Encoding always uses PROTOCOL_VERSION, while decoding reads the version from
 * the message.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.solraria.kaas.ble.Utils;

import java.util.Arrays;

/**
 * Segmented Transfer Protocol (SPROT) message header, base of {@link SegRequest} and {@link SegResponse}.
 * Layout:
 * <pre>
 * byte 0..1 : 0x00 0x00
 * byte 2    : version (upper 3 bits) | code (lower 5 bits)
 * byte 3    : request id
 * byte 4..7 : payload length, big endian
 * byte 8    : resource length - 1
 * byte 9..  : resource bytes
 * </pre>
 */
abstract class SegHeader {

    private static final int MASK_BIT_POSITION_FIVE = 0x10;
    private static final int MASK = 0xFF;
    private static final int MASK_FIVE_BITS = 0x1F;
    private static final int MASK_FOUR_BITS = 0x0F;

    private static final int POSITION_PAYLOAD_LENGTH_ONE = 4;
    private static final int POSITION_PAYLOAD_LENGTH_TWO = 5;
    private static final int POSITION_PAYLOAD_LENGTH_THREE = 6;
    private static final int POSITION_PAYLOAD_LENGTH_FOUR = 7;
    private static final int POSITION_INDEX_ONE = 0;
    private static final int POSITION_INDEX_TWO = 1;
    private static final int POSITION_REQUEST_ID = 3;
    private static final int POSITION_CODE = 2;
    private static final int POSITION_RESOURCE_LENGTH = 8;
    private static final int POSITION_VERSION = 2;

    static final byte TYPE_REQUEST = 0;
    private static final int FRAME_LENGTH_WITHOUT_RESOURCE = 9;
    private static final int PROTOCOL_VERSION = 1;

    private static final byte EMPTY_BYTE = 0x0;

    protected final int version;
    protected final SegCode code;
    protected final int requestId;
    protected final int payloadLength;
    protected final int resourceLength;
    protected final String resource;

    SegHeader(SegCode code, int requestId, int payloadLength, int resourceLength, String resource) {
        this.version = PROTOCOL_VERSION;
        this.code = code;
        this.requestId = requestId;
        this.payloadLength = payloadLength;
        // The resource length is encoded as length - 1 in getBytes()
        this.resourceLength = resourceLength;
        this.resource = resource;
    }

    /**
     * Returns the length of the resource string, or 0 when there is none.
     */
    static int getResourceLength(String resource) {
        // Counts encoded bytes in the platform default charset, not characters, so the count
        // matches what getBytes copies.
        if (resource == null) {
            return 0;
        }

        return resource.getBytes().length;
    }

    /**
     * Returns a byte sequence describing this message. Can be used to send messages over BLE
     */
    public byte[] getBytes() {
        // Nine fixed bytes plus the resource, so "abc" gives 12.
        byte[] payload = new byte[FRAME_LENGTH_WITHOUT_RESOURCE + getResourceLength(resource)];

        Arrays.fill(payload, EMPTY_BYTE);

        payload[POSITION_INDEX_ONE] = EMPTY_BYTE;
        payload[POSITION_INDEX_TWO] = EMPTY_BYTE;
        // Version 1 shifted left by 5 is 0x20, and ORed with REQUEST_WRITE 0x01 it gives 0x21.
        payload[POSITION_CODE] = (byte) (MASK_FOUR_BITS & version);
        payload[POSITION_CODE] = (byte) (payload[POSITION_CODE] << 5);
        payload[POSITION_CODE] = (byte) (payload[POSITION_CODE] | (code.getCode()));
        payload[POSITION_REQUEST_ID] = (byte) requestId;
        // Big-endian, so a length of 300 is written as 00 00 01 2C.
        payload[POSITION_PAYLOAD_LENGTH_ONE] = (byte) (payloadLength >> 24);
        payload[POSITION_PAYLOAD_LENGTH_TWO] = (byte) (payloadLength >> 16);
        payload[POSITION_PAYLOAD_LENGTH_THREE] = (byte) (payloadLength >> 8);
        payload[POSITION_PAYLOAD_LENGTH_FOUR] = (byte) payloadLength;
        // "abc" has length 3 and is written as 2.
        payload[POSITION_RESOURCE_LENGTH] = (byte) (resourceLength - 1);

        if (resource != null) {
            byte[] aux = resource.getBytes();
            for (int i = FRAME_LENGTH_WITHOUT_RESOURCE; i < aux.length + FRAME_LENGTH_WITHOUT_RESOURCE; i++) {
                payload[i] = aux[i - FRAME_LENGTH_WITHOUT_RESOURCE];
            }
        }

        return payload;
    }

    protected SegCode getCode() {
        return code;
    }

    protected int getPayloadLength() {
        return payloadLength;
    }

    protected int getRequestId() {
        return requestId;
    }

    protected String getResource() {
        return resource;
    }

    protected int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Calls getBytes on every call to show the raw bytes.
        return "{" +
                "version=" + version +
                ", code=" + code +
                ", requestId=" + requestId +
                ", payloadLength=" + payloadLength +
                ", resourceLength=" + resourceLength +
                ", resource='" + resource + '\'' +
                ", payload=" + Utils.byteArrayToHexString(getBytes()) +
                '}';
    }

    protected int getResourceLength() {
        return resourceLength;
    }

    /**
     * The message must hold at least nine bytes, because byte 8 is always read.
     */
    SegHeader(byte[] message) {
        // Masking with 0xFF before the shift stops a negative byte from sign-extending, so 0x21
        // yields version 1.
        this.version = (message[POSITION_VERSION] & MASK) >> 5;
        // Codes with no matching constant become SegCode.UNKNOWN.
        this.code = SegCode.valueOf(message[POSITION_VERSION] & MASK_FIVE_BITS);
        this.requestId = message[POSITION_REQUEST_ID] & MASK;
        // A top byte of 0x80 or more gives a negative int, which receivePayload and PacketBuffer
        // reject as a bad message.
        this.payloadLength =
                ((message[POSITION_PAYLOAD_LENGTH_ONE] & MASK) << 24) |
                        ((message[POSITION_PAYLOAD_LENGTH_TWO] & MASK) << 16) |
                        ((message[POSITION_PAYLOAD_LENGTH_THREE] & MASK) << 8) |
                        (message[POSITION_PAYLOAD_LENGTH_FOUR]) & MASK;
        // Only five bits are read, so the decoded length is between 1 and 32.
        this.resourceLength = (message[POSITION_RESOURCE_LENGTH] & MASK_FIVE_BITS) + 1;

        // Arrays.copyOfRange pads with zero bytes when the message ends before the resource does.
        byte[] aux = Arrays.copyOfRange(
                message,
                FRAME_LENGTH_WITHOUT_RESOURCE,
                FRAME_LENGTH_WITHOUT_RESOURCE + (message[POSITION_RESOURCE_LENGTH] & MASK_FIVE_BITS) + 1
        );

        // Uses the platform default charset, as the encoding side does.
        this.resource = new String(aux);
    }
}
