/*
 * Reassembles a payload of known length from a list of numbered BLE frames, as an RxJava map step.
 * apply walks the frames in list order, drops the two-byte frame number from each and copies the
 * rest into one array. It returns as soon as exactly the expected length is filled. A negative
 * length, a frame that overflows it, a later frame shorter than two bytes, or a list that runs out
 * first fails with a bad-message SegProtocolException.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception.SegProtocolException;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * A mapper implementation based on {@link Function} to convert a {@code List<byte[]>} into {@code byte[]}.
 * It also takes the first two bytes (indicating the frame number) off each sub-frame in the list
 */
public class PacketBuffer implements Function<List<byte[]>, byte[]> {

    private final int length;

    public PacketBuffer(int length) {
        this.length = length;
    }

    /**
     * Frame number 1, as the big-endian bytes 00 01, marks the first frame.
     */
    private static boolean isFirstFrame(byte[] subFrame) {
        return subFrame[0] == 0x0 && subFrame[1] == 0x1;
    }


    @Override
    public byte[] apply(List<byte[]> frames) {
        if (length < 0) {
            throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
        }
        byte[] payload = new byte[length];

        int nextFrameIndex = 0;
        for (byte[] actualValue : frames) {
            // A first frame restarts the copy at offset 0, so anything copied before it is
            // overwritten. Example: length 5, frames 00 01 a b c then 00 02 d e: three bytes land
            // at 0, two at 3, and the total of 5 returns the array.
            if (isFirstFrame(actualValue)) {
                if (actualValue.length - 2 > length) {
                    throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
                }
                System.arraycopy(actualValue, 2, payload, 0, actualValue.length - 2);
                nextFrameIndex = actualValue.length - 2;

                if (nextFrameIndex == length) {
                    return payload;
                }
                continue;
            }

            // Numbers of later frames are not checked, so only their order in the list sets where
            // their bytes go.
            if (actualValue.length < 2 || actualValue.length - 2 > length - nextFrameIndex) {
                throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
            }
            System.arraycopy(actualValue, 2, payload, nextFrameIndex, actualValue.length - 2);
            nextFrameIndex += actualValue.length - 2;

            if (nextFrameIndex == length) {
                return payload;
            }
        }

        // Reached when the frames ran out before the expected length was filled.
        throw new SegProtocolException(SegProtocolError.BAD_MESSAGE);
    }
}
