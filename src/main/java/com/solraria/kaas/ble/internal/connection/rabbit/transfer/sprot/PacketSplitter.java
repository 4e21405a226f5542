/*
 * Splits a byte array into BLE frames of at most maxFrameSize bytes, each starting with a two-byte
 * big-endian frame number counted from 1. The constructor fixes the frame count, and getData uses
 * that count to size its output.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import java.nio.ByteBuffer;

public class PacketSplitter {

    private final ByteBuffer data;
    private final int maxFrameSize;
    private final int frameNumber;

    public PacketSplitter(byte[] data, int maxFrameSize) {
        this.data = ByteBuffer.wrap(data);
        this.maxFrameSize = maxFrameSize;
        this.frameNumber = calculateExpectedFrameNumberToReceive(this.data.capacity(), maxFrameSize);
    }

    /**
     * Each frame carries frame size minus 2 data bytes, so 10 bytes with a frame size of 6 give
     * ceil(10 / 4) = 3.
     */
    private static int calculateExpectedFrameNumberToReceive(int payloadLength, int maxBleMTUSize) {
        return (int) Math.ceil(payloadLength / (double) (maxBleMTUSize - SegProtocol.HEADER_FRAME_NUMBER_SIZE));
    }

    public byte[] getData() {
        // Two bytes per frame plus the data: for the example, 3 * 2 + 10 = 16, laid out as 00 01
        // and 4 bytes, 00 02 and 4 bytes, then 00 03 and 2 bytes.
        ByteBuffer bufferAllData = ByteBuffer.allocate(frameNumber * 2 + data.capacity());
        int counter = 0;

        // Reads the wrapped buffer to its end, so a later call finds nothing left and returns an
        // array of zeros.
        while (data.hasRemaining()) {
            int remaining = Math.min(data.remaining(), maxFrameSize - 2);
            if (remaining > 0) {
                counter++;
                byte[] temporaryBuffer = new byte[remaining];
                data.get(temporaryBuffer);

                byte[] frameNumber = new byte[]{(byte) (counter >> 8), (byte) counter};
                bufferAllData.put(frameNumber);
                bufferAllData.put(temporaryBuffer);
            }
        }
        return bufferAllData.array();
    }

    public int getFrameNumber() {
        return this.frameNumber;
    }
}
