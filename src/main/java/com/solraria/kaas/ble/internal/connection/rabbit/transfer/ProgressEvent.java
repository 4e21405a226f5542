/*
 * Mutable record of a framed transfer's progress: frame counts, maximum frame size, a progress
 * value, total payload length and bytes handled so far. Every field has a plain setter except
 * bytesHandled, whose setter caps the value at the current payload length; the six-argument
 * constructor stores its values without that cap.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

public class ProgressEvent {
    private int currentFrameNumber;
    private int maxFrameSize;
    private int totalFrameNumber;
    private int progress;
    private long payloadLength;
    private long bytesHandled;


    public long getBytesHandled() {
        return bytesHandled;
    }

    public int getCurrentFrameNumber() {
        return currentFrameNumber;
    }

    public int getMaxFrameSize() {
        return maxFrameSize;
    }

    public long getPayloadLength() {
        return payloadLength;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotalFrameNumber() {
        return totalFrameNumber;
    }

    /**
     * Clamps against payloadLength as it stands now, so set the payload length first: with
     * payloadLength 100, setBytesHandled(150) stores 100; on a fresh instance payloadLength is 0,
     * so any positive value becomes 0.
     */
    public void setBytesHandled(long bytesHandled) {
        if (bytesHandled > payloadLength) {
            this.bytesHandled = payloadLength;
        } else {
            this.bytesHandled = bytesHandled;
        }
    }

    public void setCurrentFrameNumber(int currentFrameNumber) {
        this.currentFrameNumber = currentFrameNumber;
    }

    public void setMaxFrameSize(int maxFrameSize) {
        this.maxFrameSize = maxFrameSize;
    }

    public void setPayloadLength(long payloadLength) {
        this.payloadLength = payloadLength;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTotalFrameNumber(int totalFrameNumber) {
        this.totalFrameNumber = totalFrameNumber;
    }

    public ProgressEvent(int progress,
                         long payloadLength,
                         long bytesHandled,
                         int totalFrameNumber,
                         int currentFrameNumber,
                         int maxFrameSize) {
        this.progress = progress;
        this.payloadLength = payloadLength;
        this.bytesHandled = bytesHandled;
        this.totalFrameNumber = totalFrameNumber;
        this.currentFrameNumber = currentFrameNumber;
        this.maxFrameSize = maxFrameSize;
    }

    /**
     * Leaves every field at zero until the setters fill it.
     */
    public ProgressEvent() {
    }
}
