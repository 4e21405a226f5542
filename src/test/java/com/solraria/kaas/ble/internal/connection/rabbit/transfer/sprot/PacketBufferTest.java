/*
 * Feeds PacketBuffer lists of frames and checks either the rebuilt payload or a BAD_MESSAGE error,
 * and runs PacketSplitter output back through PacketBuffer to show the two agree. The buffer gets
 * the expected payload length up front and judges the frames against it.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception.SegProtocolException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Segmented transfer: frames carry a two-byte frame number before their payload. */
public class PacketBufferTest {

    @Test
    public void joinsThePayloadsOfTheFramesWithoutTheirFrameNumbers() {
        // Frame numbers 1 and 2 sit in the first two bytes; payloads of 3 and 2 bytes add up to
        // the 5 announced.
        List<byte[]> frames = Arrays.asList(new byte[]{0, 1, 10, 11, 12}, new byte[]{0, 2, 13, 14});

        assertArrayEquals(new byte[]{10, 11, 12, 13, 14}, new PacketBuffer(5).apply(frames));
    }

    @Test
    public void refusesFramesThatOverrunOrFallShortOfTheAnnouncedLength() {
        // 4 payload bytes against 3 announced overruns, 3 against 2 overruns, 2 against 4 falls
        // short, and a negative length with no frames is refused too.
        assertBadMessage(new PacketBuffer(3), Arrays.asList(new byte[]{0, 1, 10, 11}, new byte[]{0, 2, 12, 13}));
        assertBadMessage(new PacketBuffer(2), Arrays.asList(new byte[]{0, 1, 10, 11, 12}));
        assertBadMessage(new PacketBuffer(4), Arrays.asList(new byte[]{0, 1, 10, 11}));
        assertBadMessage(new PacketBuffer(-1), Arrays.<byte[]>asList());
    }

    @Test
    public void theFramesOfTheSplitterReassembleToTheirPayload() {
        byte[] payload = new byte[500];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) i;
        }
        int maxFrameSize = 20;
        PacketSplitter splitter = new PacketSplitter(payload, maxFrameSize);
        byte[] written = splitter.getData();
        // The long write sends these bytes in batches of maxFrameSize: one frame each.
        List<byte[]> frames = new ArrayList<>();
        // Cutting every maxFrameSize bytes rebuilds the frames, the last one shorter.
        for (int i = 0; i < written.length; i += maxFrameSize) {
            frames.add(Arrays.copyOfRange(written, i, Math.min(i + maxFrameSize, written.length)));
        }

        // With a two-byte frame number each 20-byte frame carries 18 payload bytes, so 500 bytes
        // need 28 frames: 27 full ones (486 bytes) and a last one with 14.
        assertEquals(SprotUtils.calculateExpectedFrameNumberToReceive(payload.length, maxFrameSize), frames.size());
        assertEquals(frames.size(), splitter.getFrameNumber());
        assertArrayEquals(payload, new PacketBuffer(payload.length).apply(frames));
    }

    /**
     * Relies on SegProtocolException equality with a fresh BAD_MESSAGE instance; any other
     * exception type escapes and fails the test.
     */
    private static void assertBadMessage(PacketBuffer buffer, List<byte[]> frames) {
        try {
            buffer.apply(frames);
            fail("expected a bad message");
        } catch (SegProtocolException e) {
            assertEquals(new SegProtocolException(SegProtocolError.BAD_MESSAGE), e);
        }
    }
}
